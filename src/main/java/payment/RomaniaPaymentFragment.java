/*
 * A concrete payment sheet that inflates its own layout, binds the views the base class uses and
 * returns to the main screen once payment is done. loadData sets the title and prepares the
 * WebView, then calls loadPaymentState, which either shows the gateway page or sends the request.
 */
package payment;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;

import app.util2.AnalyticsTracker;
import app.util2.DateHelper;
import app.util2.DisplayHelper;
import app.util2.Logger;

public class RomaniaPaymentFragment extends NetopiaVerifyFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.add_romania_payment_fragment_layout, container, false);
    }

    @Override
    protected void loadData() {
        // Records when this screen started loading; here it is only logged.
        createDate = DateHelper.getInstance().getCurrentDate();
        Logger.getInstance().log("apiCreateDate " + createDate.toString());

        setTitle();
        // Must run before loadPaymentState, because showWebView may load the page at once and the
        // script bridge has to exist by then.
        setupWebView();

        loadPaymentState();

        AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.enterCreditCardEvent, null);
    }

    @Override
    protected void initViews() {
        generalLayout = rootView.findViewById(R.id.general_layout);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);

        backgroundLayout = rootView.findViewById(R.id.background_layout);

        loadingLayout = rootView.findViewById(R.id.loading_layout);

        backButton = rootView.findViewById(R.id.back_button_imageview);
        // The host swallows the hardware back key; this button is the way out (its onBackAction).
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHostActivity().onBackPressed();
            }
        });

        retryButton = rootView.findViewById(R.id.retry_button);
        titleText = rootView.findViewById(R.id.mobile_payment_title);
        descriptionText = rootView.findViewById(R.id.mobile_payment_description);
        paymentWebView = rootView.findViewById(R.id.payment_webview);
        loadingText = rootView.findViewById(R.id.mobile_payment_loading_description);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is redrawn for the new configuration before the base class handles the
        // change.
        updateBackground(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with recycleBackground in onStop, so the background is set up again each time the
        // sheet returns.
        updateBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();

        recycleBackground();
    }

    @Override
    protected void onPaymentSuccess() {
        // Stops polling first so no late reply or timeout acts after the sheet is left.
        stopWaiting();
        Intent intent = new Intent(getHostActivity(), MainActivity.class);
        // CLEAR_TOP returns to a MainActivity already in the task by closing the activities above
        // it, and the host is then finished as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }
}
