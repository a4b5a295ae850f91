package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.syratro.syratro.activity.main.MainActivity;
import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;
import wallet.NetopiaPaymentFragment;

/**
 * NetopiaPaymentActivity (nothing in the app starts it; started by its intent): the server starts
 * a card payment, the gateway page opens in the WebView, and the app waits for the transaction.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletCardPaymentTest {

    @Test
    public void paymentStaysUnpaidUntilTheGatewayIsPaidThenGoesBackToMain() throws Exception {
        AppDriver driver = new AppDriver();
        WalletScreens.signedIn(driver);

        Activity screen = WalletScreens.cardPayment(driver);
        WebView web = screen.findViewById(R.id.payment_webview);
        assertTrue(WalletScreens.waitFor(driver, () -> web.getVisibility() == View.VISIBLE));
        BackendState.WalletTransaction payment = WalletScreens.lastPayment(driver);
        assertEquals(1, WalletScreens.requests(driver, "/pay/create_tran_netopia_verify"));
        assertEquals("1", payment.currencyId);
        assertEquals(driver.server.baseUrl() + "/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web).getJavascriptInterface("MyAndroid") instanceof NetopiaPaymentFragment.PaymentJsInterface);
        assertTrue(WalletScreens.gatewayPage(web).contains("Payment not completed"));

        // Two polls of the transactions (reload from the config) while it stays unpaid.
        assertTrue(WalletScreens.waitFor(driver, () -> WalletScreens.requests(driver, "/pay/get_tran") >= 2));
        assertNull(driver.nextStarted());

        driver.server.state.markPaid(payment.bid);
        Intent next = WalletScreens.started(driver);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}
