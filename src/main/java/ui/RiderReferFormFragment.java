/*
 * Concrete fragment for the refer form: it inflates the layout, binds each widget to the fields
 * that the form bases drive, then wires listeners and starts the first load. The network request
 * and submit come from RiderReferNetworkForm.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;

import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class RiderReferFormFragment extends RiderReferNetworkForm {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned view is not added to container here.
        return inflater.inflate(ResourceIdsSecondary.riderReferFragment, container, false);
    }

    @Override
    protected void loadData() {
        applyWindowInsets(contentLayout2, true, true, true, true);

        // Relies on initViews having assigned the fields. Listeners are wired before the load
        // starts, so the title works once the first step appears.
        bindListeners();
        loadInitialData();
    }

    @Override
    protected void initViews() {
        // Each id below must exist in the inflated layout; otherwise findViewById returns null and
        // the first use of that field throws.
        contentLayout2 = rootView.findViewById(ResourceIdsPrimary.referContent);
        // The title field is bound to the next button view, which is why title clicks advance the
        // form.
        titleText = (FontTextView) rootView.findViewById(ResourceIdsPrimary.nextButton);
        backgroundLayout = rootView.findViewById(ResourceIdsPrimary.background);
        closeButton2 = rootView.findViewById(ResourceIdsPrimary.closeButton);
        firstPanel = (ScrollView) rootView.findViewById(ResourceIdsPrimary.stepOnePanel);
        messageText = (FontTextView) rootView.findViewById(ResourceIdsPrimary.stepOneMessage);
        infoTable = (TableLayout) rootView.findViewById(ResourceIdsPrimary.rulesTable);
        errorText = (FontTextView) rootView.findViewById(ResourceIdsPrimary.rulesError);
        secondPanel = (ScrollView) rootView.findViewById(ResourceIdsPrimary.stepTwoPanel);
        driverIdInput = rootView.findViewById(ResourceIdsPrimary.driverIdInput);
        thirdPanel = (ScrollView) rootView.findViewById(ResourceIdsPrimary.stepThreePanel);
        licenseInput = rootView.findViewById(ResourceIdsPrimary.licenseInput);
        thirdMessage = (FontTextView) rootView.findViewById(ResourceIdsPrimary.stepThreeMessage);
        fourthPanel = (ScrollView) rootView.findViewById(ResourceIdsPrimary.stepFourPanel);
        successText = (FontTextView) rootView.findViewById(ResourceIdsPrimary.stepFourMessage);
        submitButton = (GhostButton) rootView.findViewById(ResourceIdsPrimary.doneButton);
        loadingLayout = rootView.findViewById(ResourceIdsPrimary.loadingLayout);
        footerLayout = rootView.findViewById(ResourceIdsPrimary.supportLayout);
        deviceText = rootView.findViewById(ResourceIdsPrimary.supportText);
    }
}
