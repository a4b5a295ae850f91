package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallet.NetopiaPaymentFragment;

/** The card payment that stays unpaid: the timeout from the config, then the retries. */
@RunWith(RobolectricTestRunner.class)
public class WalletCardPaymentRetryTest {

    @Test
    public void unpaidPaymentTimesOutToRetryAndEachRetryStartsANewPayment() throws Exception {
        AppDriver driver = new AppDriver();
        WalletScreens.signedIn(driver);
        Activity screen = WalletScreens.cardPayment(driver);
        WebView web = screen.findViewById(R.id.payment_webview);
        View retry = screen.findViewById(R.id.retry_button);
        assertTrue(WalletScreens.waitFor(driver, () -> web.getVisibility() == View.VISIBLE));
        String firstForm = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertEquals(View.GONE, retry.getVisibility());

        driver.settle(121000);
        assertEquals(View.VISIBLE, retry.getVisibility());
        driver.settle(11000);
        long polls = WalletScreens.requests(driver, "/pay/get_tran");
        driver.settle(11000);
        assertEquals(polls, WalletScreens.requests(driver, "/pay/get_tran"));

        driver.click(screen, R.id.retry_button);
        assertTrue(WalletScreens.waitFor(driver, () -> !firstForm.equals(shadowOf(web).getLastLoadDataWithBaseURL().data)));
        assertEquals(2, WalletScreens.requests(driver, "/pay/create_tran_netopia_verify"));
        String secondForm = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(WalletScreens.gatewayPage(web).contains("MyAndroid.retryPayment()"));

        // The gateway page's own retry button calls the JS bridge.
        ((NetopiaPaymentFragment.PaymentJsInterface) shadowOf(web).getJavascriptInterface("MyAndroid")).retryPayment();
        assertTrue(WalletScreens.waitFor(driver, () -> !secondForm.equals(shadowOf(web).getLastLoadDataWithBaseURL().data)));
        assertEquals(3, WalletScreens.requests(driver, "/pay/create_tran_netopia_verify"));
        assertEquals(View.GONE, retry.getVisibility());
    }
}
