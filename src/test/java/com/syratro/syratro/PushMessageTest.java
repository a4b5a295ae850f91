package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resources2.AppState;

import com.google.firebase.messaging.FirebaseMessaging;
import com.syratro.syratro.activity.ResetAppActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.firebaseMessage.FirebaseTokenService;
import com.syratro.syratro.fragment.dialog.BannerDialogueDialogFragment;
import com.syratro.syratro.model.PushMessageItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;
import stubserver.StandInServer;

/**
 * Push messages: FCM data messages reach the app as the broadcasts its receiver
 * handles; in front a banner goes to the screen's handler, anything else becomes a notification
 * whose tap routes through ResetAppActivity and the splash; a new FCM token goes to the server at
 * the next registrations.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    static final String FCM_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    /** A phone-verified rider signed in up to the main screen, the device's GPS in Central. */
    static Activity mainScreen(AppDriver driver) {
        MainScreens.locate(driver, 22.2819, 114.1582);
        return MainScreens.mainScreen(driver, "push@example.com");
    }

    /** The signed-in rider's order, a driver already on the way (status 14). */
    static JSONObject orderOnTheWay(AppDriver driver) throws Exception {
        BackendState.User user = driver.server.state.userByToken(app.session.AppSession.getInstance().getAccessToken());
        JSONObject order = driver.server.state.placeOrder(user, new JSONObject()
                .put("pickup_address", "Central").put("pickup_lat", "22.2819").put("pickup_lon", "114.1582")
                .put("dropoff1_address", "Admiralty").put("dropoff1_lat", "22.2790").put("dropoff1_lon", "114.1650")
                .put("ct", "1").put("date_pickup", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        order.put("status", "14");
        return order;
    }

    /** An FCM data message as the broadcast the device hands the app: FCM's own keys plus the data pairs. */
    static Intent push(String... pairs) {
        Intent intent = new Intent(FCM_RECEIVE);
        intent.putExtra("from", "1000200030004");
        intent.putExtra("google.message_id", "0:" + UUID.randomUUID());
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    static List<BannerDialogueDialogFragment> banners(Activity activity) {
        List<BannerDialogueDialogFragment> out = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BannerDialogueDialogFragment) {
                out.add((BannerDialogueDialogFragment) fragment);
            }
        }
        return out;
    }

    static Notification notification(AppDriver driver, int id) {
        NotificationManager manager = (NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    static void drainStarted(AppDriver driver) {
        while (driver.nextStarted() != null) {
            // the screens the app asked for before this point
        }
    }

    @Test
    public void messageInFrontBecomesANotificationWhoseTapRoutesThroughTheSplashToTheOrder() throws Exception {
        AppDriver driver = new AppDriver();
        Activity main = mainScreen(driver);
        JSONObject order = orderOnTheWay(driver);
        String bid = order.getString("id");
        drainStarted(driver);

        driver.app().sendBroadcast(push("action", "system_notification", "notification_id", "10002",
                "fcm_title", "Your taxi is here", "fcm_description", "The driver is waiting",
                "banner_goto_type", "screen", "banner_goto_value", "book_detail",
                "gotoscreen", "book_detail", "text_yes_btn_action_data", bid));
        driver.settle(500);

        assertTrue(banners(main).isEmpty());
        Notification shown = notification(driver, 10002);
        assertEquals("Your taxi is here", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The driver is waiting", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("FLY_TAXI_IMPORTANT_ID", shown.getChannelId());
        assertEquals(120 * 60_000L, shown.getTimeoutAfter());

        // The tap: ResetAppActivity restarts the app at the splash (a fresh task) with the message.
        shown.contentIntent.send();
        Intent reset = driver.nextStarted();
        assertEquals(ResetAppActivity.class.getName(), reset.getComponent().getClassName());
        driver.start(reset);
        Intent splash = driver.waitForStarted(3000);
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                splash.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        driver.start(splash);
        Intent mainAgain = driver.waitForStarted(10000);
        assertEquals(MainActivity.class.getName(), mainAgain.getComponent().getClassName());
        PushMessageItem carried = mainAgain.getExtras().getParcelable("PUSH_MESSAGE_ITEM");
        assertEquals(bid, carried.getText_yes_btn_action_data());
        driver.start(mainAgain);
        Intent detail = driver.waitForStarted(5000);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bid, AppState.getInstance().getDetailOrder().getId());

        // The order screen in front takes the next banner itself, once (the receiver is registered
        // once).
        Activity detailScreen = driver.start(detail);
        driver.settle(1000);
        driver.app().sendBroadcast(push("action", "banner_dialogue", "notification_id", "10003",
                "dialogue_display", "1", "dialogue_title_display", "1", "dialogue_title", "Meet your driver",
                "dialogue_title_color", "000000"));
        driver.settle(500);
        assertEquals(1, banners(detailScreen).size());
        assertNull(notification(driver, 10003));
    }

    @Test
    public void receiverLeavesTheInAppBannerToANotificationOpensLinksAndIgnoresWhatItDoesNotHandle() throws Exception {
        AppDriver driver = new AppDriver();
        Activity main = mainScreen(driver);

        // A banner marked for display outside the app is a notification, not a dialog.
        driver.app().sendBroadcast(push("action", "banner_dialogue", "notification_id", "10004",
                "banner_inapp_display", "1", "dialogue_display", "1", "fcm_title", "Weekend offer"));
        // A message pointing at a web page opens it when tapped.
        driver.app().sendBroadcast(push("action", "notification", "notification_id", "10005",
                "fcm_title", "News", "banner_goto_type", "http", "banner_goto_value", "https://www.example.com/news"));
        // A message without an action is dropped.
        driver.app().sendBroadcast(push("notification_id", "10006", "fcm_title", "Nothing to do"));
        driver.settle(500);

        assertTrue(banners(main).isEmpty());
        assertEquals("Weekend offer", notification(driver, 10004).extras.getString(Notification.EXTRA_TITLE));
        Intent link = shadowOf(notification(driver, 10005).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/news", link.getDataString());
        assertNull(notification(driver, 10006));

        // In the background the receiver leaves every message alone.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = driver.app().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) driver.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        driver.app().sendBroadcast(push("action", "banner_dialogue", "notification_id", "10007",
                "dialogue_display", "1", "fcm_title", "Late banner"));
        driver.app().sendBroadcast(push("action", "system_notification", "notification_id", "10008",
                "fcm_title", "Late news"));
        driver.settle(500);
        assertTrue(banners(main).isEmpty());
        assertNull(notification(driver, 10007));
        assertNull(notification(driver, 10008));
    }

    @Test
    public void refreshedTokenIsStoredAndSentAtTheNextRegistrations() {
        AppDriver driver = new AppDriver();
        mainScreen(driver);

        // FCM replaces the token and starts the app's messaging service with it, as the system runs it.
        String fresh = FirebaseMessaging.getInstance().refreshToken(driver.app());
        Intent started = shadowOf(driver.app()).getNextStartedService();
        Robolectric.buildService(FirebaseTokenService.class, started).create().startCommand(0, 1).get().onNewToken("");

        // Two starts: the splash fetches the token again at each, and the new one stays.
        int before = driver.server.state.requests.size();
        driver.launch();
        driver.waitForStarted(10000);
        driver.launch();
        driver.waitForStarted(10000);
        List<String> sent = new ArrayList<>();
        List<StandInServer.Request> requests = driver.server.state.requests;
        for (int i = before; i < requests.size(); i++) {
            if (requests.get(i).path.endsWith("/user/reg")) {
                sent.add(requests.get(i).get("fcm_token"));
            }
        }
        assertEquals(List.of(fresh, fresh), sent);
    }
}
