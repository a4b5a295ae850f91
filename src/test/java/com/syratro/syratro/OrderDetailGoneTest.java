package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.fragment.hk.main.fleet.FleetFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;
import stubserver.BackendState;

/**
 * An order the server no longer has: the detail's next poll gets no book_detail, the detail
 * closes with result 3001, and the main screen goes back to booking (page 0).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailGoneTest {

    @Test
    public void anOrderTheServerDroppedClosesTheDetailAndMainGoesToBooking() throws Exception {
        AppDriver driver = new AppDriver();
        BackendState.User user = OrderScreens.rider(driver);
        driver.server.state.orderReadsPerStep = 1000;
        JSONObject order = OrderScreens.placeOrder(driver, user);
        MainActivity main = OrderScreens.signIn(driver);
        OrderScreens.openMenu(driver, main, 1);
        OrderScreens.waitForText(driver, main, "Order #");
        OrderScreens.row(main.findViewById(ResourceIdsPrimary.recycler_view), 0).itemView
                .findViewById(ResourceIdsPrimary.headerLayout).performClick();
        Intent request = driver.waitForStarted(2000);
        Activity detail = OrderScreens.startShowing(driver, request, "Order #");

        driver.server.state.orders.remove(order);
        OrderScreens.waitFor(driver, 30000, detail::isFinishing);

        assertEquals(3001, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        driver.settle(500);
        assertEquals(FleetFragment.class, main.getFragment().getClass());
    }
}
