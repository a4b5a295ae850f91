package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIdsPrimary;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.wallet.RecordTransactionActivity;
import com.teldevik.syratro.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendState;

/** Page 4 of MainActivity: the user's wallets, one per currency, from the pay server. */
@RunWith(RobolectricTestRunner.class)
public class WalletBalanceTest {

    @Test
    public void balancePageShowsEachCurrencyWalletAndATapOpensThatCurrencysTransactions() {
        AppDriver driver = new AppDriver();
        MainActivity main = WalletScreens.signedIn(driver);
        BackendState state = driver.server.state;
        BackendState.User user = WalletScreens.user(driver);

        // The drawer's PAYMENT handler (MenuActionActivity.onPaymentSelected) does this; nothing adds that item.
        main.selectPage(4, true);
        driver.settle(300);
        View empty = main.findViewById(ResourceIdsPrimary.empty_view);
        assertTrue(WalletScreens.waitFor(driver, () -> empty.getVisibility() == View.VISIBLE));

        state.addWalletTransaction(user, "1", "1", "-100.00", true);
        state.addWalletTransaction(user, "1", "2", "30.50", true);
        state.addWalletTransaction(user, "2", "1", "-20.00", true);
        state.addWalletTransaction(user, "2", "1", "-5.00", false);
        BackendState.User other = state.userByIdentity("8", "google:someone-else");
        state.newToken(other);
        state.addWalletTransaction(other, "1", "1", "-7.00", true);
        // Back on the page (as from the transaction screen): it reloads on resume.
        for (ActivityController<?> controller : driver.started) {
            if (controller.get() == main) {
                controller.pause().resume();
            }
        }
        RecyclerView list = main.findViewById(ResourceIdsPrimary.recycler_view);
        assertTrue(WalletScreens.waitFor(driver, () -> list.getAdapter().getItemCount() == 2));
        driver.settle(300);

        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(AppDriver.visibleText(main).containsAll(List.of("HKD", "69.5", "RON", "20.0")));
        View ron = list.getChildAt(1);
        assertEquals("RON", ((TextView) ron.findViewById(ResourceIdsPrimary.T0)).getText().toString());
        ron.findViewById(ResourceIdsPrimary.o3).performClick();
        Intent next = driver.nextStarted();
        assertEquals(RecordTransactionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("CURRENCY_ID"));
    }

    @Test
    public void aFailedBalanceRequestHidesTheSpinnerAndShowsTheError() {
        AppDriver driver = new AppDriver();
        MainActivity main = WalletScreens.signedIn(driver);
        driver.server.state.walletOutage = true;

        main.selectPage(4, true);
        assertTrue(WalletScreens.waitFor(driver, () -> WalletScreens.dialogText(main) != null));
        assertEquals(main.getString(R.string.connect_fail_description), WalletScreens.dialogText(main));
        View page = (View) main.findViewById(ResourceIdsPrimary.empty_view).getParent();
        assertEquals(View.GONE, page.findViewById(ResourceIdsPrimary.loading_layout).getVisibility());
    }
}
