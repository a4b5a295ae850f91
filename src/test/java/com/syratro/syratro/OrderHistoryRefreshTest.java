package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratro.syratro.activity.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;

/** MainActivity page 1 reloads itself while an order waits for a driver, and only then. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryRefreshTest {

    @Test
    public void aWaitingOrderIsReloadedUntilADriverTakesIt() throws Exception {
        AppDriver driver = new AppDriver();
        BackendState.User user = OrderScreens.rider(driver);
        driver.server.state.orderReadsPerStep = 1000;
        JSONObject order = OrderScreens.placeOrder(driver, user);
        driver.server.state.moveOrder(order, "11");
        MainActivity main = OrderScreens.signIn(driver);
        OrderScreens.openMenu(driver, main, 1);
        assertTrue(OrderScreens.waitForText(driver, main, "Searching"), OrderScreens.text(main).contains("Searching"));

        // a driver takes it: the next reload shows him
        driver.server.state.moveOrder(order, "14");
        OrderScreens.waitFor(driver, 15000, () -> OrderScreens.text(main).contains("Driver accepted"));
        assertTrue(OrderScreens.text(main), OrderScreens.text(main).contains("Driver accepted"));

        int reloads = OrderScreens.requests(driver, "/book/user_book").size();
        driver.settle(25000);
        assertEquals("no reload once nobody waits", reloads, OrderScreens.requests(driver, "/book/user_book").size());
    }
}
