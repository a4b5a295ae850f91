package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card payment whose start fails: the error, then retry. */
@RunWith(RobolectricTestRunner.class)
public class WalletCardPaymentErrorTest {

    @Test
    public void failedPaymentRequestShowsTheErrorAndRetryReachesTheGateway() {
        AppDriver driver = new AppDriver();
        WalletScreens.signedIn(driver);
        driver.server.state.walletOutage = true;

        Activity screen = WalletScreens.cardPayment(driver);
        assertTrue(WalletScreens.waitFor(driver, () -> WalletScreens.dialogText(screen) != null));
        assertEquals(screen.getString(R.string.connect_fail_description), WalletScreens.dialogText(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retry_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.payment_webview).getVisibility());

        driver.server.state.walletOutage = false;
        driver.click(screen, R.id.retry_button);
        assertTrue(WalletScreens.waitFor(driver,
                () -> screen.findViewById(R.id.payment_webview).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.retry_button).getVisibility());
    }
}
