package com.syratro.syratro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;

/** RecordTransactionActivity: the user's transactions in one currency, from getTranPath. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransactionsTest {

    @Test
    public void transactionsOfTheChosenCurrencyAreListed() {
        AppDriver driver = new AppDriver();
        WalletScreens.signedIn(driver);
        BackendState state = driver.server.state;
        BackendState.User user = WalletScreens.user(driver);
        state.addWalletTransaction(user, "1", "1", "-100.00", true);
        state.addWalletTransaction(user, "1", "2", "30.50", true).bid = "8500";
        state.addWalletTransaction(user, "2", "1", "-20.00", true);

        Activity screen = WalletScreens.transactions(driver, "1");

        List<String> shown = List.of("Top-up", "HKD 100", "Payment for booking 8500", "HKD -30.5");
        assertTrue(AppDriver.visibleText(screen).toString(),
                WalletScreens.waitFor(driver, () -> AppDriver.visibleText(screen).containsAll(shown)));
        assertFalse(AppDriver.visibleText(screen).contains("RON 20"));
    }
}
