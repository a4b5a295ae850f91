package com.syratro.syratro;

import static com.syratro.syratro.MainScreens.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.fragment.dialog.BannerDialogueDialogFragment;
import com.teldevik.syratro.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push messages on the main screen. A message the rider opened from the system tray
 * reaches main through the splash and shows as an in-app alert; a banner sent while main is in
 * front reaches it through the screen's handler and its button opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPushAlertTest {

    /** FCM data pairs as the device hands them to the app (a launch's extras or a broadcast's). */
    static Intent fcm(Intent intent, String... pairs) {
        intent.putExtra("from", "1000200030004");
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    /** The dialog of the type shown over main (shown without a tag: its show first removes it). */
    static DialogFragment dialog(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void anOpenedMessageShowsAsAnAlertAndABannerInFrontOpensItsLink() {
        AppDriver driver = new AppDriver();
        mainScreen(driver, "alert@example.com");

        driver.start(fcm(new Intent(driver.app(), SplashScreenActivity.class), "action", "notification",
                "notification_id", "5001", "fcm_title", "Typhoon signal 8", "fcm_description", "Fares are higher tonight"));
        Intent next = driver.waitForStarted(30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = (MainActivity) driver.start(next);
        DialogFragment alert = dialog(main, AlertDialogFragment.class);
        assertNotNull(alert);
        assertTrue(AppDriver.visibleText(alert.getDialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("Typhoon signal 8", "Fares are higher tonight")));

        driver.app().sendBroadcast(fcm(new Intent("com.google.android.c2dm.intent.RECEIVE"), "action", "banner_dialogue",
                "notification_id", "5002", "banner_inapp_display", "0", "dialogue_display", "1",
                "dialogue_title_display", "1", "dialogue_title", "Weekend offer",
                "yes_btn_display", "1", "yes_btn_text", "Read more", "yes_btn_color", "000000",
                "yes_btn_goto_type", "http", "yes_btn_goto_value", "https://www.example.com/offer"));
        MainScreens.waitFor(driver, () -> dialog(main, BannerDialogueDialogFragment.class) != null);
        DialogFragment banner = dialog(main, BannerDialogueDialogFragment.class);
        assertTrue(AppDriver.visibleText(banner.getDialog().getWindow().getDecorView()).contains("Weekend offer"));
        banner.getDialog().findViewById(R.id.positive_button).performClick();
        driver.settle(300);
        Intent link = driver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/offer", link.getDataString());
        assertNull(banner.getDialog());
    }
}
