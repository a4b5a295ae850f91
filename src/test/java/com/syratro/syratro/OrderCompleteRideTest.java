package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syratro.syratro.activity.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;
import stubserver.BackendState;

/**
 * Once the driver has waited at the pickup longer than warning_driver_arrive_pickup_mins (5), the
 * detail offers to complete the ride, and doing so ends the order on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCompleteRideTest {

    @Test
    public void afterTheArrivalWaitTheRiderCompletesTheRide() throws Exception {
        AppDriver driver = new AppDriver();
        BackendState.User user = OrderScreens.rider(driver);
        driver.server.state.orderReadsPerStep = 1000;
        JSONObject order = OrderScreens.placeOrder(driver, user);
        driver.server.state.moveOrder(order, "31");
        order.put("date_acc", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 6 * 60000)));
        MainActivity main = OrderScreens.signIn(driver);
        OrderScreens.openMenu(driver, main, 1);
        OrderScreens.waitForText(driver, main, "Order #");
        Activity detail = OrderScreens.openDetail(driver, main, 0);

        String text = OrderScreens.waitForText(driver, detail, "Complete ride");
        assertTrue(text, text.contains("The waiting time is over. You can complete the ride now."));
        driver.click(detail, ResourceIdsPrimary.contactButton);

        text = OrderScreens.waitForText(driver, detail, "Trip completed");
        assertTrue(text, text.contains("Trip completed"));
        assertEquals(order.getString("did"), OrderScreens.requests(driver, "/book/book_complete_ride").get(0).get("did"));
        assertEquals("51", order.getString("status"));
    }
}
