package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.layout.IconEditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ResourceIdsPrimary;
import stubserver.BackendState;

/**
 * MainActivity page 2, feedback without an order: the general complaint types; a form without a
 * description is refused before anything is sent; with one it is filed and followed up.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainPageTest {

    @Test
    public void feedbackWithoutAnOrderNeedsADescription() throws Exception {
        AppDriver driver = new AppDriver();
        BackendState.User user = OrderScreens.rider(driver);
        MainActivity main = OrderScreens.signIn(driver);
        OrderScreens.openMenu(driver, main, 2);

        RecyclerView types = main.findViewById(ResourceIdsPrimary.B0);
        assertEquals("Problem with the app | Suggestion", OrderScreens.text(types));
        OrderScreens.row(types, 1).itemView.performClick();
        driver.settle(300);
        driver.click(main, ResourceIdsPrimary.b5);

        assertEquals("Please describe what happened.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIdsPrimary.dialog_description)).getText().toString());
        assertTrue(OrderScreens.requests(driver, "/user/add_user_complain").isEmpty());

        ((IconEditText) main.findViewById(ResourceIdsPrimary.v1)).setText("Add a night tariff");
        driver.click(main, ResourceIdsPrimary.b5);
        Intent whatsApp = driver.waitForStarted(30000);

        JSONObject filed = driver.server.state.complaints.get(0);
        assertEquals("7008", filed.getString("complain_type_id"));
        assertTrue(filed.toString(), !filed.has("bid"));
        assertEquals("Complaint " + filed.getString("complain_id") + "\nCustomer: " + user.id
                + "\nBooking: N/A\nType: Suggestion > Add a night tariff", whatsApp.getData().getQueryParameter("text"));
    }
}
