package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;

/** Cancelling once a driver has taken the order goes to the user-cancel path, not the plain cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelAcceptedTest {

    @Test
    public void anOrderADriverTookIsCancelledThroughTheUserCancelPath() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = OrderScreens.openOrder(driver, "21");
        JSONObject order = driver.server.state.orders.get(0);

        driver.click(detail, ResourceIdsPrimary.historyLayout);
        OrderScreens.clickInDialog(driver, ResourceIdsPrimary.confirm_button);

        String text = OrderScreens.waitForText(driver, detail, "You cancelled after the driver accepted.");
        assertTrue(text, text.contains("You cancelled after the driver accepted."));
        assertEquals(0, OrderScreens.requests(driver, "/book/cancel").size());
        assertEquals(order.getString("id"), OrderScreens.requests(driver, "/book/user_cancel").get(0).get("bid"));
        assertEquals("24", order.getString("status"));
    }
}
