package com.syratro.syratro;

import static com.syratro.syratro.MainScreens.mainScreen;
import static com.syratro.syratro.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syratro.syratro.activity.main.MainActivity;
import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main page 6, the driver the rider referred, or the id of one to refer. */
@RunWith(RobolectricTestRunner.class)
public class DriverReferralTest {

    @Test
    public void riderRefersAKnownDriverByIdAfterAnEmptyAndAnUnknownOne() {
        AppDriver driver = new AppDriver();
        MainActivity main = mainScreen(driver, "referral@example.com");
        driver.server.state.drivers.put("7301", "HK123456");

        // The drawer's REFERRAL_DRIVER handler (MenuActionActivity.onReferralDriverSelected) does this; nothing adds that item.
        main.selectPage(6, true);
        driver.settle(300);
        TextView referred = main.findViewById(R.id.referred_driver_text);
        TextView message = main.findViewById(R.id.referral_message_text);
        EditText id = main.findViewById(R.id.referral_driver_id_input);
        waitFor(driver, () -> referred.getText().toString().equals("You have not referred a driver yet."));

        driver.click(main, R.id.referral_submit_button);
        assertEquals("Please enter the driver ID.", message.getText().toString());
        assertTrue(MainScreens.sent(driver, "/add_user_referral_driver").isEmpty());
        id.setText("9999");
        driver.click(main, R.id.referral_submit_button);
        waitFor(driver, () -> message.getText().toString().equals("No driver has this ID (2601)"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.referral_input_layout).getVisibility());

        id.setText("7301");
        driver.click(main, R.id.referral_submit_button);
        waitFor(driver, () -> message.getText().toString().equals("Thank you for your referral."));
        assertEquals(View.GONE, main.findViewById(R.id.referral_input_layout).getVisibility());
        assertEquals("7301", driver.server.state.driverReferrals.get(WalletScreens.user(driver).id));
        // opened again, the page shows the server's referred driver
        main.selectPage(0, true);
        main.selectPage(6, true);
        driver.settle(300);
        TextView again = main.findViewById(R.id.referred_driver_text);
        waitFor(driver, () -> again.getText().toString().equals("You referred driver 7301."));
    }
}
