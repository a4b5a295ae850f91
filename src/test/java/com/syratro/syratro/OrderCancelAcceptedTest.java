package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syratro.syratro.activity.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;
import stubserver.BackendState;

/** Cancelling once a driver has taken the order goes to the user-cancel path, not the plain cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelAcceptedTest {

    @Test
    public void anOrderADriverTookIsCancelledThroughTheUserCancelPath() throws Exception {
        AppDriver driver = new AppDriver();
        BackendState.User user = OrderScreens.rider(driver);
        driver.server.state.orderReadsPerStep = 1000;
        JSONObject order = OrderScreens.placeOrder(driver, user);
        driver.server.state.moveOrder(order, "21");
        MainActivity main = OrderScreens.signIn(driver);
        OrderScreens.openMenu(driver, main, 1);
        OrderScreens.waitForText(driver, main, "Order #");
        Activity detail = OrderScreens.openDetail(driver, main, 0);

        driver.click(detail, ResourceIdsPrimary.historyLayout);
        OrderScreens.clickInDialog(driver, ResourceIdsPrimary.confirm_button);

        String text = OrderScreens.waitForText(driver, detail, "You cancelled after the driver accepted.");
        assertTrue(text, text.contains("You cancelled after the driver accepted."));
        assertEquals(0, OrderScreens.requests(driver, "/book/cancel").size());
        assertEquals(order.getString("id"), OrderScreens.requests(driver, "/book/user_cancel").get(0).get("bid"));
        assertEquals("24", order.getString("status"));
    }
}
