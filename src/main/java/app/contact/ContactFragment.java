/*
 * Concrete contact sheet built on ContactBaseFragment. It inflates its layout, binds the views the
 * base class needs, then sets up the recycler and loads the hotlines. The city background is
 * applied on resume and on configuration change, and released on stop.
 */
package app.contact;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.syratro.R;

import app.util2.DisplayHelper;

public class ContactFragment extends ContactBaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.contact_fragment_layout, container, false);
    }

    @Override
    protected void loadData() {
        // setupRecycler creates the adapter, so it must run before loadHotlines fills it.
        setupRecycler();
        loadHotlines();
    }

    @Override
    protected void initViews() {
        generalLayout = rootView.findViewById(R.id.general_layout);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);
        backgroundLayout = rootView.findViewById(R.id.background_layout);
        recyclerView = rootView.findViewById(R.id.contact_list_recyclerview);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        applyBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Passing null gives the background no specific configuration to use.
        applyBackground(null);
    }
    @Override
    public void onStop() {
        super.onStop();
        // The background is released when the sheet stops and loaded again in onResume.
        recycleBackground();
    }

}
