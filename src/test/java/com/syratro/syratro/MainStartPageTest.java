package com.syratro.syratro;

import static com.syratro.syratro.MainScreens.mainScreen;
import static com.syratro.syratro.MainScreens.tapMenu;
import static com.syratro.syratro.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.resources2.AppState;
import app.session.AppSession;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.fragment.hk.main.fleet.FleetFragment;
import com.syratro.syratro.fragment.hk.main.history.OrderHistoryFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;

/** The page the main screen starts on, and the order detail's result coming back to it. */
@RunWith(RobolectricTestRunner.class)
public class MainStartPageTest {

    @Test
    public void anActiveOrderStartsOnHistoryAndItsDetailThenAFinishedOneBringsBackTheFleet() throws Exception {
        AppDriver driver = new AppDriver();
        MainActivity main = mainScreen(driver, "history@example.com");
        BackendState.User user = driver.server.state.userByToken(AppSession.getInstance().getAccessToken());
        JSONObject order = driver.server.state.placeOrder(user, new JSONObject()
                .put("pickup_address", "IFC Mall, 8 Finance Street, Central").put("pickup_lat", "22.2849").put("pickup_lon", "114.1587")
                .put("dropoff1_address", "Harbour City, 3 Canton Road").put("dropoff1_lat", "22.2950").put("dropoff1_lon", "114.1685")
                .put("ct", "1"));
        driver.server.state.orderReadsPerStep = 1000;
        driver.server.state.moveOrder(order, "14");
        tapMenu(driver, main, "My rides");
        waitFor(driver, () -> AppSession.getInstance().getCurrentOrder() != null);

        // the next start of the app opens on history, which opens the running order
        driver.launch();
        Intent next = driver.waitForStarted(30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity again = (MainActivity) driver.start(next);
        assertTrue(again.getFragment() instanceof OrderHistoryFragment);
        Intent detail = driver.waitForStarted(3000);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.getString("id"), AppState.getInstance().getDetailOrder().getId());

        // meanwhile the ride ended: the detail closes (3001) and main goes back to the fleet page
        driver.server.state.moveOrder(order, "51");
        OrderDetailActivity screen = (OrderDetailActivity) driver.start(detail);
        waitFor(driver, screen::isFinishing);
        assertEquals(3001, shadowOf(screen).getResultCode());
        shadowOf(again).receiveResult(detail, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        driver.settle(300);
        assertTrue(again.getFragment() instanceof FleetFragment);
    }
}
