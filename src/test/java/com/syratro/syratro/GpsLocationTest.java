package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import app.resources2.AppState;
import app.tracking.GpsStarter;

import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.broadcastReceiver.StartGpsAlarmReceiver;
import com.syratro.syratro.model.OrderItem;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import session.AppSession;
import stubserver.BackendState;

/**
 * Background location: the order screen schedules the GPS alarm, whose receiver takes a
 * fix and reports it for the booking; the receiver's skip rules; the GPS timer of the world-taxi
 * screen, once a minute outside a booking's slot (WorldGpsTimerTest covers the slot's pace).
 */
@RunWith(RobolectricTestRunner.class)
public class GpsLocationTest {

    /** How many fixes the server holds for the booking ("" = sent without one). */
    static int fixes(AppDriver driver, String bid) {
        int n = 0;
        for (BackendState.LocationFix fix : driver.server.state.userLocations) {
            if (fix.bid.equals(bid)) {
                n++;
            }
        }
        return n;
    }

    /** Lets the app run until the server holds n fixes for the booking (see AppDriver.settleUntil). */
    static int awaitFixes(AppDriver driver, String bid, int n) {
        driver.settleUntil(() -> fixes(driver, bid) >= n, 30000);
        return fixes(driver, bid);
    }

    @Test
    public void orderScreenSchedulesTheAlarmWhichReportsTheRidersLocationForTheBooking() throws Exception {
        AppDriver driver = new AppDriver();
        Activity main = PushMessageTest.mainScreen(driver);
        JSONObject order = PushMessageTest.orderOnTheWay(driver);
        String bid = order.getString("id");

        // As the order list opens a detail.
        OrderItem detail = new OrderItem();
        detail.setId(bid);
        AppState.getInstance().setDetailOrder(detail);
        Activity screen = driver.start(new Intent(main, OrderDetailActivity.class));
        driver.settle(2000);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(10_000L, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(StartGpsAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(0, fixes(driver, bid));

        // The last fix is older than the alarm's interval, and no page is loading (the app state
        // is a process singleton that outlives earlier tests in this JVM).
        AppSession.getInstance().setLastGpsUpdateTime(new Date(System.currentTimeMillis() - 60_000L));
        AppState.getInstance().setLoading(false);
        alarm.operation.send();

        assertEquals(1, awaitFixes(driver, bid, 1));
        BackendState.LocationFix fix = driver.server.state.userLocations.get(driver.server.state.userLocations.size() - 1);
        assertEquals(AppSession.getInstance().getCustomer().getId(), fix.uid);
        assertEquals(22.2819, Double.parseDouble(fix.lat), 1e-6);
        assertEquals(114.1582, Double.parseDouble(fix.lon), 1e-6);
    }

    @Test
    public void alarmSkipsWhileTheLastFixIsRecentOrTheAppIsLoading() {
        AppDriver driver = new AppDriver();
        Activity main = PushMessageTest.mainScreen(driver);
        int start = fixes(driver, "");
        AppSession.getInstance().setLastGpsUpdateTime(new Date(System.currentTimeMillis() - 60_000L));
        AppState.getInstance().setLoading(false);

        GpsStarter.getInstance().startGps(main, null);
        assertEquals(start + 1, awaitFixes(driver, "", start + 1));

        // Within gps_update_accepted_book_sec (10 s) of the last one.
        GpsStarter.getInstance().startGps(main, null);
        driver.settle(1000);
        assertEquals(start + 1, fixes(driver, ""));

        // Long enough ago, but the app is loading.
        AppSession.getInstance().setLastGpsUpdateTime(new Date(System.currentTimeMillis() - 60_000L));
        AppState.getInstance().setLoading(true);
        GpsStarter.getInstance().startGps(main, null);
        driver.settle(1000);
        assertEquals(start + 1, fixes(driver, ""));

        AppState.getInstance().setLoading(false);
        GpsStarter.getInstance().startGps(main, null);
        assertEquals(start + 2, awaitFixes(driver, "", start + 2));
    }

    @Test
    public void gpsTimerOutsideABookingSlotReportsOnceAMinute() {
        AppDriver driver = new AppDriver();
        Activity main = PushMessageTest.mainScreen(driver);
        int start = fixes(driver, "");

        driver.start(new Intent(main, DortaliaActivity.class));
        assertEquals(start + 1, awaitFixes(driver, "", start + 1));
        driver.settle(30_000);
        assertEquals(start + 1, fixes(driver, ""));
        driver.settle(29_000);
        assertEquals(start + 2, awaitFixes(driver, "", start + 2));
    }
}
