package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.resources2.ResourceIdsPrimary;

import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RecordTransactionActivity's empty and error states. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransactionsStatesTest {

    @Test
    public void noTransactionsShowTheEmptyStateAndAFailedRequestTheError() {
        AppDriver driver = new AppDriver();
        WalletScreens.signedIn(driver);

        Activity empty = WalletScreens.transactions(driver, "2");
        assertTrue(WalletScreens.waitFor(driver,
                () -> empty.findViewById(ResourceIdsPrimary.transaction_empty_layout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, empty.findViewById(ResourceIdsPrimary.transaction_recycler_view).getVisibility());

        driver.server.state.walletOutage = true;
        Activity failed = WalletScreens.transactions(driver, "1");
        assertTrue(WalletScreens.waitFor(driver, () -> WalletScreens.dialogText(failed) != null));
        assertEquals(failed.getString(R.string.request_failed_message), WalletScreens.dialogText(failed));
    }
}
