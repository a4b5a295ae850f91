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

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.NetopiaItem;

import java.util.Date;

import app.ui.base.BottomPanelFragment;
import app.util2.DrawableResolver;
import app.util2.Logger;
import app.config2.AppPreferences;
import app.dao.ConfigKeyValueDao;

public abstract class NetopiaPaymentBaseFragment extends BottomPanelFragment {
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

    public class PaymentJsInterface {

        @JavascriptInterface
        public void successPayment() {
            onPaymentSuccess();
        }

        @JavascriptInterface
        public void retryPayment() {
            requestPayment();
        }
    }

    protected void loadPaymentState() {
        loadingLayout.setVisibility(View.VISIBLE);
        paymentWebView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void requestPayment();

    protected abstract void onPaymentSuccess();

    protected void updateBackground(Configuration newConfig) {
        if (AppPreferences.getInstance().getCustomer() != null && !TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getCityId())) {
            String bgName = "image_bg_city_" + AppPreferences.getInstance().getCustomer().getCityId();

            int resId = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), bgName);
            loadBackground(backgroundLayout, newConfig, resId);
        } else {
            loadBackground(backgroundLayout, newConfig, R.drawable.image_bg_01);
        }
    }
}
