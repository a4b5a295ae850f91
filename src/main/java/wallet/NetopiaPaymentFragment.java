package wallet;

import app.base2.BaseSheetFragment;
import app.helper.AnalyticsTracker;
import app.helper.AppRestarter;
import app.helper.DrawableResolver;
import app.helper.LayoutHelper;
import app.helper.Logger;
import app.localdb.CityDao;
import app.localdb.ConfigKeyValueDao;
import app.resources2.DateFormats;
import session.AppSession;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.wallet.NetopiaPaymentActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.NetopiaItem;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.WalletTranItem;
import com.teldevik.syratro.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import netopia.NetopiaRequest;
import org.json.JSONObject;

/**
 * Card payment through the Netopia gateway (written for the build, on the androidx base of the
 * live screens, after the older payment.RomaniaPaymentFragment and its bases NetopiaVerifyFragment,
 * PaymentRequestBaseFragment and NetopiaPaymentBaseFragment): asks the server for a card payment
 * (NetopiaRequest), opens the gateway page in the WebView with the "MyAndroid" bridge, and waits
 * for the transaction (getTranPath every wallet_get_tran_reload_sec, up to
 * wallet_get_tran_timeout_sec); a paid transaction or the page's successPayment goes back to
 * MainActivity, a failure shows the retry button.
 */
public class NetopiaPaymentFragment extends BaseSheetFragment {
    protected LinearLayout generalLayout;
    protected LinearLayout loadingLayout;

    protected ImageView backButton;

    protected TextView retryButton;
    protected FontTextView titleText;
    protected FontTextView descriptionText;
    protected WebView paymentWebView;
    protected FontTextView loadingText;

    protected NetopiaItem netopiaItem;
    protected ConfigKeyValueItem reloadConfig;
    protected ConfigKeyValueItem timeoutConfig;

    protected Date createDate;
    protected Handler reloadHandler = new Handler();
    protected Handler timeoutHandler = new Handler();

    protected String currentUrl = "";

    /**
     * True from startWaiting until the payment is done, times out or is asked again.
     */
    protected boolean waiting;

    /**
     * Called by the gateway page's script, on the WebView's own thread, so both calls move to the
     * main thread first.
     */
    public class PaymentJsInterface {

        @JavascriptInterface
        public void successPayment() {
            runOnHost(new Runnable() {
                @Override
                public void run() {
                    onPaymentSuccess();
                }
            });
        }

        @JavascriptInterface
        public void retryPayment() {
            runOnHost(new Runnable() {
                @Override
                public void run() {
                    requestPayment();
                }
            });
        }
    }

    /**
     * One instance is passed as both listeners of the payment request. Status 200, 964 and 965
     * carry the gateway data; any other status shows the server's message and the retry button.
     */
    protected class PaymentResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = DateFormats.GSON;

                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                } else {
                    if (responseStatus.getStatus_code().equals("200")
                            || responseStatus.getStatus_code().equals("964")
                            || responseStatus.getStatus_code().equals("965")) {
                        netopiaItem = gson.fromJson(response.getJSONObject("data").toString(), NetopiaItem.class);

                        showWebView();
                    } else {
                        ((NetopiaPaymentActivity) getHostActivity()).showErrorDialogWithCode(response.getString("message"), responseStatus.getStatus_code());

                        showRetryButton();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ((NetopiaPaymentActivity) getHostActivity()).showErrorDialog(getResources().getString(R.string.connect_fail_description));

            showRetryButton();
        }
    }

    /**
     * Hears getTranPath while the gateway page is open: the payment is done once the transaction
     * with this payment's bid has its date_done; otherwise the next reload is scheduled.
     */
    protected class TransactionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            if (!waiting) {
                return;
            }
            try {
                ResponseStatus status = DateFormats.GSON.fromJson(response.toString(), ResponseStatus.class);
                if (!status.tokenCheck()) {
                    stopWaiting();
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }
                if (status.getStatus_code().equals("200") && netopiaItem != null) {
                    List<WalletTranItem> tranItems = DateFormats.GSON.fromJson(response.getJSONArray("data").toString(),
                            new TypeToken<ArrayList<WalletTranItem>>() {
                            }.getType());
                    if (tranItems != null) {
                        for (WalletTranItem tranItem : tranItems) {
                            if (!TextUtils.isEmpty(netopiaItem.getBid()) && netopiaItem.getBid().equals(tranItem.getBid())
                                    && tranItem.getDate_done() != null) {
                                onPaymentSuccess();
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            scheduleReload();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.getInstance().log("get tran fail " + error);
            scheduleReload();
        }
    }

    private final Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            reloadTransaction();
        }
    };

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.getInstance().log("wallet get tran timeout " + timeoutConfig);
            stopWaiting();
            showRetryButton();
        }
    };

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.add_romania_payment_fragment_layout, container, false);
    }

    @Override
    protected void initViews() {
        generalLayout = rootView.findViewById(R.id.general_layout);
        LayoutHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);

        backgroundLayout = rootView.findViewById(R.id.background_layout);

        loadingLayout = rootView.findViewById(R.id.loading_layout);

        backButton = rootView.findViewById(R.id.back_button_imageview);

        retryButton = rootView.findViewById(R.id.retry_button);
        titleText = rootView.findViewById(R.id.mobile_payment_title);
        descriptionText = rootView.findViewById(R.id.mobile_payment_description);
        paymentWebView = rootView.findViewById(R.id.payment_webview);
        loadingText = rootView.findViewById(R.id.mobile_payment_loading_description);

        // The host swallows the hardware back key; this button is the way out (its onBackAction).
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHostActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void loadData() {
        createDate = new Date();
        Logger.getInstance().log("apiCreateDate " + createDate.toString());

        setTitle();
        setupWebView();

        loadPaymentState();

        AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.enterCreditCardEvent, null);
    }

    protected void loadPaymentState() {
        loadingLayout.setVisibility(View.VISIBLE);
        paymentWebView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        reloadConfig = ConfigKeyValueDao.getInstance().findConfigItem("wallet_get_tran_reload_sec", null, null, null);
        timeoutConfig = ConfigKeyValueDao.getInstance().findConfigItem("wallet_get_tran_timeout_sec", null, null, null);

        if (netopiaItem != null) {
            showWebView();
        } else {
            descriptionText.setText(getResources().getString(R.string.mobile_payment_netopia_verify_description));
            loadingText.setText(getResources().getString(R.string.mobile_payment_netopia_verify_checking));

            requestPayment();
        }
    }

    protected void setTitle() {
        titleText.setText(getResources().getString(R.string.mobile_payment_title));
    }

    protected void setupWebView() {
        paymentWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paymentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        paymentWebView.getSettings().setJavaScriptEnabled(true);
        paymentWebView.addJavascriptInterface(new PaymentJsInterface(), "MyAndroid");
        paymentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                currentUrl = url;
                Logger.getInstance().log("paymentWebView url " + currentUrl);
            }
        });
    }

    /**
     * Opens the gateway page with this payment's env_key and data, and starts waiting for the
     * transaction.
     */
    protected void showWebView() {
        try {
            paymentWebView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

            startWaiting();
            paymentWebView.loadDataWithBaseURL(NetopiaRequest.getInstance().getPaymentUrl(),
                    NetopiaRequest.getInstance().buildPaymentForm(netopiaItem), "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void requestPayment() {
        stopWaiting();
        retryButton.setVisibility(View.GONE);

        PaymentResponseListener responseListener = new PaymentResponseListener();
        NetopiaRequest.getInstance().send(responseListener, responseListener);
    }

    protected void showRetryButton() {
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPayment();
            }
        });
    }

    /**
     * Without both config rows nothing is polled, and only the page's own bridge can finish.
     */
    protected void startWaiting() {
        stopWaiting();
        if (reloadConfig == null || timeoutConfig == null) {
            return;
        }
        waiting = true;
        scheduleReload();
        timeoutHandler.postDelayed(timeoutTask, seconds(timeoutConfig) * 1000L);
    }

    protected void stopWaiting() {
        waiting = false;
        reloadHandler.removeCallbacks(reloadTask);
        timeoutHandler.removeCallbacks(timeoutTask);
    }

    protected void scheduleReload() {
        if (waiting && getHostActivity() != null) {
            reloadHandler.postDelayed(reloadTask, seconds(reloadConfig) * 1000L);
        }
    }

    /**
     * Asks for the transactions in the currency of the customer's city.
     */
    protected void reloadTransaction() {
        CityItem city = CityDao.getInstance().getCityById(AppSession.getInstance().getCity().getCityId());
        TransactionListener listener = new TransactionListener();
        WalletApi.getInstance().getTransactionRecord(city != null ? city.getCurrency_id() : "", listener, listener);
    }

    private int seconds(ConfigKeyValueItem config) {
        try {
            return Integer.parseInt(config.getConfig_value());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void runOnHost(Runnable task) {
        Activity host = getHostActivity();
        if (host != null) {
            host.runOnUiThread(task);
        }
    }

    protected void onPaymentSuccess() {
        stopWaiting();
        Intent intent = new Intent(getHostActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }

    protected void updateBackground(Configuration newConfig) {
        if (AppSession.getInstance().getCity() != null && !TextUtils.isEmpty(AppSession.getInstance().getCity().getCityId())) {
            String bgName = "image_bg_city_" + AppSession.getInstance().getCity().getCityId();

            int resId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), bgName);
            loadBackground(backgroundLayout, newConfig, resId);
        } else {
            loadBackground(backgroundLayout, newConfig, R.drawable.image_bg_01);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateBackground(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();

        recycleBackground();
    }

    @Override
    public void onDestroyView() {
        stopWaiting();
        super.onDestroyView();
    }
}
