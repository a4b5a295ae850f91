package com.syratro.syratro;

import static com.syratro.syratro.MainScreens.mainScreen;
import static com.syratro.syratro.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.riderRefer.RiderReferActivity;
import com.teldevik.syratro.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;

/** The rider-refer form, from the rules the rider's rides meet to the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class RiderReferTest {

    @Test
    public void riderWithRidesOnTwoDaysWithTwoDriversRefersADriverByIdAndLicence() throws Exception {
        AppDriver driver = new AppDriver();
        MainActivity main = mainScreen(driver, "refer@example.com");
        BackendState state = driver.server.state;
        BackendState.User user = WalletScreens.user(driver);
        state.drivers.put("7301", "HK123456");
        for (String day : new String[] {"2024-05-01 10:00:00", "2024-05-02 18:30:00"}) {
            JSONObject ride = state.placeOrder(user, new JSONObject());
            state.moveOrder(ride, "51");
            ride.put("date_cr", day);
        }

        // As MenuActionActivity.onRiderReferSelected starts it; no menu item of the live drawer does.
        Activity refer = driver.start(new Intent(main, RiderReferActivity.class));
        TextView next = refer.findViewById(R.id.next_button);
        waitFor(driver, () -> AppDriver.visibleText(refer).contains("2 / 2") && next.getVisibility() == View.VISIBLE);
        assertTrue(AppDriver.visibleText(refer).containsAll(java.util.List.of("Different drivers", "Days with rides", "0 / 3", "100 points after 30 days")));

        driver.click(refer, R.id.next_button);
        ((EditText) refer.findViewById(R.id.driver_id_input)).setText("7301");
        driver.click(refer, R.id.next_button);
        assertEquals("Submit", next.getText().toString());
        ((EditText) refer.findViewById(R.id.license_input)).setText("HK000000");
        driver.click(refer, R.id.next_button);
        TextView refused = refer.findViewById(R.id.step_three_message);
        waitFor(driver, () -> refused.getText().toString().equals("The licence number does not match this driver (2602)"));

        ((EditText) refer.findViewById(R.id.license_input)).setText("HK123456");
        driver.click(refer, R.id.next_button);
        TextView success = refer.findViewById(R.id.step_four_message);
        waitFor(driver, () -> success.isShown());
        assertEquals("Driver 7301 is referred. You will earn 100 points after 30 days.", success.getText().toString());
        assertEquals("7301", state.riderReferrals.get(0).getString("did"));
    }
}
