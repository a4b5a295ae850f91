/*
 * Fare detail screen that inflates its layout, binds its view fields, then sets up the list and
 * fills it with fare rows.
 */
package app.vellevia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class FareDetailFragment extends FareListBase {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.fragment_fare_detail, container, false);
    }

    @Override
    protected void loadData() {
        // Order matters here: setupViews dereferences the bound views, and loadFareItems needs the
        // adapter that setupRecyclerView creates.
        setupViews();
        setupRecyclerView();
        loadFareItems();
    }

    @Override
    protected void initViews() {
        rootLayout = rootView.findViewById(ResourceIdsPrimary.fare_detail_root_layout);
        backButton = rootView.findViewById(ResourceIdsPrimary.fare_detail_back_button);
        titleText = rootView.findViewById(ResourceIdsPrimary.fare_detail_title_text);
        recyclerView = rootView.findViewById(ResourceIdsPrimary.fare_detail_recycler_view);
        backLayout = rootView.findViewById(ResourceIdsPrimary.fare_detail_back_layout);
    }
}
