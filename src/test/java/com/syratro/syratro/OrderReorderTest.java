package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ResourceIdsPrimary;
import stubserver.StandInServer;

/**
 * While nobody takes the order, the rider re-orders with a higher tip: the busy-traffic dialog,
 * then the server's recreate, a new fleet fare with the tip and a new order the detail follows.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderReorderTest {

    @Test
    public void aWaitingOrderIsBookedAgainWithAHigherTip() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = OrderScreens.openOrder(driver, null);
        JSONObject order = driver.server.state.orders.get(0);
        // while the rider looks, the dispatch tells him no driver has taken it yet
        driver.server.state.moveOrder(order, "11");
        OrderScreens.waitForText(driver, detail, "Add tips and re-order");

        driver.click(detail, ResourceIdsPrimary.complainButton);
        NumberPicker tips = ShadowDialog.getLatestDialog().findViewById(ResourceIdsPrimary.number_picker);
        assertEquals("No tip", tips.getDisplayedValues()[0]);
        tips.setValue(1);
        OrderScreens.clickInDialog(driver, ResourceIdsPrimary.confirm_button);

        JSONObject[] renewed = new JSONObject[1];
        OrderScreens.waitFor(driver, 30000, () -> (renewed[0] = driver.server.state.orders.get(driver.server.state.orders.size() - 1)) != order);
        assertEquals("12", order.getString("status"));
        assertEquals(order.getString("id"), OrderScreens.requests(driver, "/book/recreate").get(0).get("bid"));
        StandInServer.Request fare = OrderScreens.requests(driver, "/fleet/fare").get(0);
        assertTrue(fare.body, fare.body.contains("{\"id\":41,\"value1\":10}"));
        assertTrue(renewed[0].getString("opt"), renewed[0].getString("opt").contains("41:10"));
        String text = OrderScreens.waitForText(driver, detail, "Order #" + renewed[0].getString("id"));
        assertTrue(text, text.contains("Looking for a driver"));
    }
}
