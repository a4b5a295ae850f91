package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.resources2.AppState;

import com.syratro.syratro.activity.announcement.AnnouncementActivity;
import com.syratro.syratro.activity.other.appUpdate.AppUpdateActivity;
import com.syratro.syratro.activity.other.notification.NotificationsPermissionActivity;
import com.syratro.syratro.activity.other.outdatedOS.OutdatedOSActivity;
import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gates the splash routes to: each host is registered and builds its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupGatesTest {

    @Test
    public void eachGateOpensWithItsScreen() {
        AppDriver driver = new AppDriver();
        AppState.getInstance().setWebUrl(driver.server.baseUrl() + "/announcement");
        for (Class<? extends Activity> gate : java.util.Arrays.asList(AppUpdateActivity.class,
                OutdatedOSActivity.class, NotificationsPermissionActivity.class, AnnouncementActivity.class)) {
            Activity screen = driver.start(new Intent(driver.app(), gate));
            ViewGroup container = screen.findViewById(R.id.fragment_container);
            assertEquals(gate.getSimpleName(), 1, container.getChildCount());
            assertTrue(gate.getSimpleName(), container.getChildAt(0).getVisibility() == android.view.View.VISIBLE);
        }
    }
}
