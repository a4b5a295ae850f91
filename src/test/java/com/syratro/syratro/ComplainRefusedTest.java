package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syratro.syratro.layout.IconEditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ResourceIdsPrimary;

/** The server refuses a complaint: its message and code in the error dialog, the form back to fix. */
@RunWith(RobolectricTestRunner.class)
public class ComplainRefusedTest {

    @Test
    public void aRefusedComplaintShowsTheServersErrorAndKeepsTheForm() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = OrderScreens.openOrder(driver, "51");
        JSONObject order = driver.server.state.orders.get(0);
        OrderScreens.waitForText(driver, detail, "Trip completed");
        driver.click(detail, ResourceIdsPrimary.cancelButton3);
        Activity complain = driver.start(driver.nextStarted());
        OrderScreens.row(complain.findViewById(ResourceIdsPrimary.B0), 0).itemView.performClick();
        driver.settle(300);
        ((IconEditText) complain.findViewById(ResourceIdsPrimary.v1)).setText("Rude all the way");
        driver.server.state.orders.remove(order);

        driver.click(complain, ResourceIdsPrimary.b5);
        OrderScreens.waitFor(driver, 30000, () -> !OrderScreens.requests(driver, "/user/add_user_complain").isEmpty()
                && complain.findViewById(ResourceIdsPrimary.b5).getVisibility() == View.VISIBLE);

        TextView title = ShadowDialog.getLatestDialog().findViewById(ResourceIdsPrimary.dialog_title);
        TextView message = ShadowDialog.getLatestDialog().findViewById(ResourceIdsPrimary.dialog_description);
        assertEquals("no such order", message.getText().toString());
        assertEquals(true, title.getText().toString().contains("2202"));
        assertEquals("Rude all the way", ((IconEditText) complain.findViewById(ResourceIdsPrimary.v1)).getEditTextContent());
        assertFalse(complain.isFinishing());
        assertEquals(0, driver.server.state.complaints.size());
    }
}
