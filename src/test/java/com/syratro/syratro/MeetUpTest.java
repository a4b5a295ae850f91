package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.MapProbe;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.meetup.MeetUpActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;
import stubserver.BackendState;

/**
 * A "book_meetup" push reaches the open order detail as a banner; its button opens the meet-up
 * screen: the driver on the map with the pickup radius and the route,
 * then the warning once the driver cancels; a banner push there leads back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetUpTest {

    @Test
    public void theMeetUpPushOpensTheDriverOnTheMapUntilHeCancels() throws Exception {
        AppDriver driver = new AppDriver();
        JSONObject order = openOrderAtMeetUp(driver);

        Intent push = meetUpPush();
        driver.app().sendBroadcast(push);
        driver.settle(500);
        OrderScreens.clickInDialog(driver, ResourceIdsPrimary.positive_button);
        Intent meet = driver.nextStarted();
        assertEquals(MeetUpActivity.class.getName(), meet.getComponent().getClassName());

        Activity meetUp = OrderScreens.startShowing(driver, meet, "The driver is on the way to the pickup point.");
        OrderScreens.waitFor(driver, 5000, () -> MapProbe.of((FragmentActivity) meetUp).markers.size() == 3);
        MapProbe map = MapProbe.of((FragmentActivity) meetUp);
        java.util.List<String> markers = new java.util.ArrayList<>(map.markerPositions());
        assertTrue(markers.toString(), markers.remove("22.2869,114.1614") && markers.remove("22.2988,114.1722"));
        assertEquals("the driver's marker", 1, markers.size());
        assertEquals(1, map.circles.size());
        assertEquals(200.0, map.circles.get(0).getRadius(), 0);
        assertTrue("route lines", map.polylines.size() >= 1);

        driver.server.state.moveOrder(order, "22");
        String text = OrderScreens.waitForText(driver, meetUp, "This order is no longer active.");
        assertTrue(text, text.contains("This order is no longer active."));
        assertEquals(View.VISIBLE, meetUp.findViewById(ResourceIdsPrimary.meet_up_warning_text).getVisibility());

        // A banner push while the meet-up screen is open: its "screen" button goes back to main.
        push.putExtra("notification_id", "8");
        push.putExtra("gotoscreen", "book_detail");
        driver.app().sendBroadcast(push);
        driver.settle(500);
        OrderScreens.clickInDialog(driver, ResourceIdsPrimary.positive_button);
        assertEquals(MainActivity.class.getName(), driver.nextStarted().getComponent().getClassName());
        assertTrue(meetUp.isFinishing());
    }

    @Test
    public void aDriverWithNoPositionYetStillGetsTheMeetUpScreenPastLoading() throws Exception {
        AppDriver driver = new AppDriver();
        driver.server.state.driverNoPosition = true;
        openOrderAtMeetUp(driver);

        driver.app().sendBroadcast(meetUpPush());
        driver.settle(500);
        OrderScreens.clickInDialog(driver, ResourceIdsPrimary.positive_button);
        Activity meetUp = OrderScreens.startShowing(driver, driver.nextStarted(), "The driver is on the way to the pickup point.");

        // The driver has reported no position yet: the screen still leaves its loading layout.
        View loading = meetUp.findViewById(ResourceIdsPrimary.meet_up_loading_layout);
        OrderScreens.waitFor(driver, 5000, () -> loading.getVisibility() == View.GONE);
        assertEquals("loading layout", View.GONE, loading.getVisibility());
        assertTrue(OrderScreens.text(meetUp).contains("The driver is on the way to the pickup point."));
    }

    /** A rider's order, opened from the history page, that the dispatch then moves to the meet-up (14). */
    private static JSONObject openOrderAtMeetUp(AppDriver driver) throws Exception {
        BackendState.User user = OrderScreens.rider(driver);
        driver.server.state.orderReadsPerStep = 1000;
        JSONObject order = OrderScreens.placeOrder(driver, user);
        MainActivity main = OrderScreens.signIn(driver);
        OrderScreens.openMenu(driver, main, 1);
        OrderScreens.waitForText(driver, main, "Order #");
        OrderScreens.openDetail(driver, main, 0);
        driver.nextStarted();
        driver.server.state.moveOrder(order, "14");
        return order;
    }

    /** The dispatch's banner push whose button opens the meet-up screen. */
    private static Intent meetUpPush() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("action", "banner_dialogue");
        push.putExtra("notification_id", "7");
        push.putExtra("dialogue_display", "1");
        push.putExtra("dialogue_title_display", "1");
        push.putExtra("dialogue_title", "Your driver is coming");
        push.putExtra("yes_btn_display", "1");
        push.putExtra("yes_btn_text", "Meet");
        push.putExtra("yes_btn_goto_type", "screen");
        push.putExtra("gotoscreen", "book_meetup");
        return push;
    }
}
