package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;

/** Cancelling an order nobody has taken yet: the confirm dialog, the server's cancel, the banner. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest {

    @Test
    public void aWaitingOrderIsCancelledAfterTheConfirmDialog() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = OrderScreens.openOrder(driver, "11");
        JSONObject order = driver.server.state.orders.get(0);

        driver.click(detail, ResourceIdsPrimary.historyLayout);
        OrderScreens.clickInDialog(driver, ResourceIdsPrimary.confirm_button);

        String text = OrderScreens.waitForText(driver, detail, "You cancelled this order.");
        assertTrue(text, text.contains("Order cancelled"));
        assertEquals(1, OrderScreens.requests(driver, "/book/cancel").size());
        assertEquals(order.getString("id"), OrderScreens.requests(driver, "/book/cancel").get(0).get("bid"));
        assertEquals("12", order.getString("status"));
    }
}
