package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapProbe;
import com.google.android.gms.maps.MapView;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;
import stubserver.BackendState;

/** MainActivity page 1: the rider's orders from the server, a card each, a tap opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Test
    public void historyShowsOneCardPerOrderWithItsStatusAndOpensTheDetail() throws Exception {
        AppDriver driver = new AppDriver();
        BackendState.User user = OrderScreens.rider(driver);
        driver.server.state.orderReadsPerStep = 1000;
        JSONObject cancelled = OrderScreens.placeOrder(driver, user);
        driver.server.state.moveOrder(cancelled, "12");
        JSONObject accepted = OrderScreens.placeOrder(driver, user);
        driver.server.state.moveOrder(accepted, "14");
        JSONObject waiting = OrderScreens.placeOrder(driver, user);
        BackendState.User someoneElse = driver.server.state.userByIdentity("8", "google:someone-else");
        driver.server.state.newToken(someoneElse);
        OrderScreens.placeOrder(driver, someoneElse);

        MainActivity main = OrderScreens.signIn(driver);
        OrderScreens.openMenu(driver, main, 1);

        OrderScreens.waitForText(driver, main, "Order #");
        RecyclerView list = main.findViewById(ResourceIdsPrimary.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(OrderScreens.text(OrderScreens.row(list, 0).itemView).startsWith("Order #" + waiting.getString("id") + " | Searching"));
        assertTrue(OrderScreens.text(OrderScreens.row(list, 1).itemView).startsWith("Order #" + accepted.getString("id") + " | Driver accepted"));
        assertTrue(OrderScreens.text(OrderScreens.row(list, 2).itemView).startsWith("Order #" + cancelled.getString("id") + " | Cancelled | You cancelled this order."));

        MapProbe cardMap = MapProbe.of((MapView) OrderScreens.row(list, 1).itemView.findViewById(ResourceIdsPrimary.mapView));
        assertEquals(java.util.List.of("22.2869,114.1614", "22.2988,114.1722"), cardMap.markerPositions());

        Activity detail = OrderScreens.openDetail(driver, main, 1);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        assertTrue(OrderScreens.text(detail), OrderScreens.text(detail).contains("Order #" + accepted.getString("id")));
    }
}
