/*
 * Concrete booking fragment that inflates its layout, binds views through the grouped helpers,
 * creates a fresh order and runs the page setup in a fixed order. On resume it re-runs the route
 * and quote only once an earlier quote has expired.
 */
package app.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.DortaliaOrderItem;

import app.ui.attrs.AppSession;
import app.util2.DateHelper;

public class WorldTaxiFragment extends CallTaxiController {
    
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.world_taxi_fragment_layout, container, false);
    }

    @Override
    protected void initOrder() {

        // When a new order may not start, order stays null and the page is not set up, so onResume
        // later returns at its null check.
        if (!AppSession.getInstance().canStartOrder(getHostActivity(), null)) {
            return;
        }
            
            // Created before setupPage because showCarGroupPage reads the order straight away.
            order = new DortaliaOrderItem();

            setupPage();

    }

    @Override
    protected void bindViews() {
        loadingLayout = rootView.findViewById(R.id.loading_layout);

        bindBottomSheetViews();

        bindMainViews();

        bindFareViews();

        bindLogoViews();

        bindCarGroupViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A running quote or a missing order also skips the refresh.
        if (quoteInProgress) {
            return;
        }

        if (getOrder() == null) {
            return;
        }

        // Only refresh when a quote exists and it has expired
        if (getOrder().getWorldCreateQuoteItem() == null || getOrder().getWorldCreateQuoteItem().getExpires_at() == null || DateHelper.getInstance().isBefore(DateHelper.getInstance().getCurrentDate(), getOrder().getWorldCreateQuoteItem().getExpires_at())) {
            return;
        }

        requestRouteIfReady();

    }

    
    /**
     * showCarGroupPage runs first, so views and order must already exist. The address lookup and
     * session token follow, before listeners, markers, car list, search fields and map are set up.
     */
    protected void setupPage() {
    
    showCarGroupPage();

    loadUserAddress();

    setupListeners();

    initMarkers();

    initCarGroupList();

    bindClickListeners();

    initSearchFields();

    initMapView();

    }


}
