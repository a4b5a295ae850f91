/*
 * Base for sheet fragments that show a payment gateway page in a WebView and wait for it to
 * finish. loadPaymentState opens the page at once when netopiaItem is set, or calls the subclass's
 * requestPayment to obtain it. showWebView loads the page and starts polling: while waiting is
 * true, reloadTask fetches wallet transactions and TransactionListener schedules the next poll,
 * until timeoutTask shows the retry button. onPaymentSuccess is reached from the page's script
 * bridge or from a poll that finds the transaction done.
 */
package payment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.NetopiaItem;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.WalletTranItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.base2.BaseSheetFragment;
import app.util2.DrawableResolver;
import app.util2.Logger;
import app.config2.AppPreferences;
import app.dao.ConfigKeyValueDao;
import app.localdb.CityDao;
import app.ui.attrs.GsonHolder;
import app.util2.RestartHelper;
import netopia.NetopiaRequest;
import wallet.WalletApi;

public abstract class NetopiaPaymentBaseFragment extends BaseSheetFragment {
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
    /**
     * Both handlers are built without a Looper argument, so they post to the thread that creates
     * the fragment, and reloadTask and timeoutTask run there.
     */
    protected Handler reloadHandler = new Handler();
    protected Handler timeoutHandler = new Handler();

    protected String currentUrl = "";

    /**
     * True only between startWaiting and stopWaiting. It gates both scheduleReload and
     * TransactionListener, so a reply arriving after stopWaiting neither acts nor schedules
     * another poll.
     */
    protected boolean waiting;

    /**
     * Called by the gateway page's script on the WebView's own thread, so both calls move to the
     * main thread first.
     */
    public class PaymentJsInterface {

        @JavascriptInterface
        public void successPayment() {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onPaymentSuccess();
                }
            });
        }

        @JavascriptInterface
        public void retryPayment() {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestPayment();
                }
            });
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
                ResponseStatus status = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                // A failed token check ends polling before the app restarts, so no further poll is
                // posted.
                if (!status.tokenCheck()) {
                    stopWaiting();
                    RestartHelper.getInstance().restartApp(getHostActivity());
                    return;
                }
                if (status.getStatus_code().equals("200") && netopiaItem != null) {
                    List<WalletTranItem> tranItems = GsonHolder.gson.fromJson(response.getJSONArray("data").toString(),
                            new TypeToken<ArrayList<WalletTranItem>>() {
                            }.getType());
                    for (WalletTranItem tranItem : tranItems) {
                        // A match needs a non-empty bid equal to the transaction's and a set
                        // date_done. For bid "B1" and a list holding only B1 with no date_done,
                        // nothing matches and the next poll is scheduled.
                        if (!TextUtils.isEmpty(netopiaItem.getBid()) && netopiaItem.getBid().equals(tranItem.getBid())
                                && tranItem.getDate_done() != null) {
                            onPaymentSuccess();
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // A missing data array or a parse failure is only logged, and polling continues as
                // it would for a non-match.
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
            // When the customer's city isn't found locally, the poll still runs with an empty
            // currency id.
            CityItem city = CityDao.getInstance().getCityById(AppPreferences.getInstance().getCustomer().getCityId());
            TransactionListener listener = new TransactionListener();
            WalletApi.getInstance().getTransactionRecord(city != null ? city.getCurrency_id() : "", listener, listener);
        }
    };

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.getInstance().log("wallet get tran timeout " + timeoutConfig);
            // Stopping first means an in-flight poll reply is ignored and no pending poll fires
            // after the retry button appears.
            stopWaiting();
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPayment();
                }
            });
        }
    };

    protected void loadPaymentState() {
        loadingLayout.setVisibility(View.VISIBLE);
        paymentWebView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        // These rows are read again on each load. startWaiting, reached through showWebView, needs
        // both of them, so they must be read before the page is shown.
        reloadConfig = ConfigKeyValueDao.getInstance().findByKeyAndCity("wallet_get_tran_reload_sec", null, null, null);
        timeoutConfig = ConfigKeyValueDao.getInstance().findByKeyAndCity("wallet_get_tran_timeout_sec", null, null, null);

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
        // Required for the page's script to call PaymentJsInterface, which the script reaches
        // under the name MyAndroid.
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

    protected void showWebView() {
        try {
            paymentWebView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

            // The gateway page opens with this payment's env_key and data, and the transaction is
            // waited for.
            startWaiting();
            // The payment URL is passed as the base, so relative addresses in the built form
            // resolve against the gateway address.
            paymentWebView.loadDataWithBaseURL(NetopiaRequest.getInstance().getPaymentUrl(),
                    NetopiaRequest.getInstance().buildPaymentForm(netopiaItem), "text/html", "utf-8", null);
        } catch (Exception e) {
            // A failure is only logged; the WebView stays visible and the loading layout stays
            // hidden.
            e.printStackTrace();
        }
    }

    /**
     * Polls the transactions every wallet_get_tran_reload_sec until wallet_get_tran_timeout_sec;
     * without both config rows nothing is polled, and only the page's own bridge can finish.
     */
    protected void startWaiting() {
        // Clears any earlier poll and timeout first, so repeated calls don't stack timers. With
        // reload "5" and timeout "120", the first poll runs after 5000 ms and the timeout after
        // 120000 ms.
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
        // With no host activity the poll is not posted, which ends the chain while waiting stays
        // true.
        if (waiting && getHostActivity() != null) {
            reloadHandler.postDelayed(reloadTask, seconds(reloadConfig) * 1000L);
        }
    }

    /**
     * Any value that isn't an integer counts as 0 seconds, which makes the delay immediate. This
     * includes null, since Integer.parseInt throws NumberFormatException for it.
     */
    private int seconds(ConfigKeyValueItem config) {
        try {
            return Integer.parseInt(config.getConfig_value());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onDestroyView() {
        // Removes pending tasks so neither one runs against views that are being torn down.
        stopWaiting();
        super.onDestroyView();
    }

    /**
     * Must obtain netopiaItem and open the page. It is called from loadPaymentState, from the
     * page's retryPayment bridge and from each retry button.
     */
    protected abstract void requestPayment();

    /**
     * Called from the script bridge or when a poll finds the transaction done.
     */
    protected abstract void onPaymentSuccess();

    protected void updateBackground(Configuration newConfig) {
        // Uses a drawable named after the customer's city, so city id "7" looks up
        // image_bg_city_7. Without a customer or city id, image_bg_01 is used.
        if (AppPreferences.getInstance().getCustomer() != null && !TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getCityId())) {
            String bgName = "image_bg_city_" + AppPreferences.getInstance().getCustomer().getCityId();

            int resId = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), bgName);
            loadBackground(backgroundLayout, newConfig, resId);
        } else {
            loadBackground(backgroundLayout, newConfig, R.drawable.image_bg_01);
        }
    }
}
