/*
 * Concrete complaint screen: inflates its layout, binds every shared view field by id, then loads
 * data by wiring listeners before initData. The city background is applied on resume and on
 * configuration change, and released on stop.
 */
package app.complain2;

import app.resources2.ItemAction;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ComplainFragment extends ComplainSubmitBase {
    /**
     * Exposes the step last set by showStep, so callers can tell the type list from the content
     * form.
     */
    public ItemAction getCurrentStep() {
        return currentStep;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.o, container, false);
    }

    @Override
    protected void loadData() {
        // Order matters: bindListeners creates typeAdapter, and initData calls setItems on it.
        bindListeners();
        initData();
    }

    @Override
    protected void initViews() {
        rootLayout = rootView.findViewById(ResourceIdsPrimary.q2);
        backgroundLayout = rootView.findViewById(ResourceIdsPrimary.n);
        typeRecyclerView = rootView.findViewById(ResourceIdsPrimary.B0);
        contentScroll = rootView.findViewById(ResourceIdsPrimary.A0);
        titleText = rootView.findViewById(ResourceIdsPrimary.C0);
        firstOptionInput = rootView.findViewById(ResourceIdsPrimary.N1);
        secondOptionInput = rootView.findViewById(ResourceIdsPrimary.Y4);
        thirdOptionInput = rootView.findViewById(ResourceIdsPrimary.H5);
        remarkInput = rootView.findViewById(ResourceIdsPrimary.v1);
        loadingLayout2 = rootView.findViewById(ResourceIdsPrimary.c3);
        backButton = rootView.findViewById(ResourceIdsPrimary.l);
        headerText = rootView.findViewById(ResourceIdsPrimary.M5);
        submitButton = rootView.findViewById(ResourceIdsPrimary.b5);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is reloaded with the new configuration before the superclass handles the
        // change.
        applyBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the background on every resume because onStop recycles it.
        applyBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        recycleBackground();
    }
}
