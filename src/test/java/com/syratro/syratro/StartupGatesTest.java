package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syratro.syratro.activity.announcement.AnnouncementActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.other.appUpdate.AppUpdateActivity;
import com.syratro.syratro.activity.other.notification.NotificationsPermissionActivity;
import com.syratro.syratro.activity.other.outdatedOS.OutdatedOSActivity;
import com.teldevik.syratro.R;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;

/**
 * The gates the splash routes to, as the backend's operator sets them: a newer app version, the
 * notifications left off, an announcement (whose close opens main, which warns of a passed sunset
 * date). The OS gate's host is started as the system would: AppHelper.isSupported is always true.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupGatesTest {

    @Test
    public void eachGateOpensFromTheSplashAsTheOperatorSetsIt() {
        AppDriver driver = new AppDriver();
        BackendState state = driver.server.state;
        MainScreens.rider(driver, "gates@example.com");
        state.latestAppVersion = "193";
        driver.signInWithGoogle();
        Activity update = driver.start(driver.waitForStarted(20000));
        assertEquals(AppUpdateActivity.class, update.getClass());
        assertTrue(String.join("\n", AppDriver.visibleText(update)).contains("193"));

        state.latestAppVersion = "192";
        driver.launch();
        assertEquals(NotificationsPermissionActivity.class.getName(), driver.waitForStarted(20000).getComponent().getClassName());

        driver.allowNotifications();
        state.announcementLink = driver.server.baseUrl() + "/announcement";
        state.sunsetDate = new Date(System.currentTimeMillis() - 86_400_000L);
        driver.launch();
        Activity announcement = driver.start(driver.waitForStarted(20000));
        assertEquals(AnnouncementActivity.class, announcement.getClass());
        WebView page = announcement.findViewById(R.id.web_view);
        assertEquals(state.announcementLink, shadowOf(page).getLastLoadedUrl());
        View close = announcement.findViewById(R.id.close_image);
        assertTrue(driver.settleUntil(() -> close.getVisibility() == View.VISIBLE, 5000));
        close.performClick();
        Intent next = driver.waitForStarted(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = driver.start(next);
        assertTrue(driver.settleUntil(() -> PhoneVerifyFlowTest.shownDialogText(main) != null, 10000));
        assertTrue(PhoneVerifyFlowTest.shownDialogText(main).startsWith("This version stops working on"));

        Activity outdated = driver.start(new Intent(driver.app(), OutdatedOSActivity.class));
        ViewGroup container = outdated.findViewById(R.id.fragment_container);
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
    }
}
