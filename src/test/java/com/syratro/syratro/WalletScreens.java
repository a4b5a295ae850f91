package com.syratro.syratro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources2.ResourceIdsPrimary;
import app.session.AppSession;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.activity.wallet.NetopiaPaymentActivity;
import com.syratro.syratro.activity.wallet.RecordTransactionActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;

import extras.BundleFactory;
import stubserver.BackendState;

/** What the wallet tests share: a signed-in user, the wallet screens as the app starts them, the gateway, dialogs. */
final class WalletScreens {

    private WalletScreens() {
    }

    /**
     * Signs in with Google, the backend marks the phone verified, and the app starts again with its
     * stored token: returns the MainActivity it routes to.
     */
    static MainActivity signedIn(AppDriver driver) {
        driver.allowNotifications();
        driver.signInWithGoogle();
        started(driver);
        user(driver).telVerified = "1";
        AppSession.getInstance().setTelVerified("1");
        driver.start(new Intent(driver.app(), SplashScreenActivity.class));
        return (MainActivity) driver.start(started(driver));
    }

    /** The next activity the app starts, however long its server calls take. */
    static Intent started(AppDriver driver) {
        Intent[] next = new Intent[1];
        waitFor(driver, () -> next[0] != null || (next[0] = driver.nextStarted()) != null);
        return next[0];
    }

    static BackendState.User user(AppDriver driver) {
        return driver.server.state.userByToken(AppSession.getInstance().getAccessToken());
    }

    /** Starts the transaction screen as BalanceFragment.onItemSelected does for the currency. */
    static Activity transactions(AppDriver driver, String currencyId) {
        Intent intent = new Intent(driver.app(), RecordTransactionActivity.class);
        intent.putExtras(BundleFactory.getInstance().createCurrencyBundle(currencyId));
        return driver.start(intent);
    }

    /** Lets the app run until the condition holds (see AppDriver.settleUntil). */
    static boolean waitFor(AppDriver driver, BooleanSupplier condition) {
        return driver.settleUntil(condition, 60000);
    }

    /** Starts the card payment screen by its intent (nothing in the app starts it). */
    static Activity cardPayment(AppDriver driver) {
        return driver.start(new Intent(driver.app(), NetopiaPaymentActivity.class));
    }

    static BackendState.WalletTransaction lastPayment(AppDriver driver) {
        return driver.server.state.walletTransactions.get(driver.server.state.walletTransactions.size() - 1);
    }

    static long requests(AppDriver driver, String pathEnd) {
        return driver.server.state.requests.stream().filter(r -> r.path.endsWith(pathEnd)).count();
    }

    /** What the gateway answers to the form the WebView posts (the page the WebView would show). */
    static String gatewayPage(WebView web) throws Exception {
        String form = shadowOf(web).getLastLoadDataWithBaseURL().data;
        StringBuilder body = new StringBuilder();
        Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form);
        while (field.find()) {
            body.append(body.length() == 0 ? "" : "&").append(field.group(1)).append('=')
                    .append(URLEncoder.encode(field.group(2), StandardCharsets.UTF_8));
        }
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(form);
        action.find();
        HttpURLConnection http = (HttpURLConnection) new URL(action.group(1)).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The description of the alert dialog the screen shows, or null. */
    static String dialogText(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && ((DialogFragment) f).getDialog().isShowing()) {
                return ((TextView) ((DialogFragment) f).getDialog()
                        .findViewById(ResourceIdsPrimary.dialog_description)).getText().toString();
            }
        }
        return null;
    }
}
