package com.syratro.syratro;

import static com.syratro.syratro.MainPushAlertTest.dialog;
import static com.syratro.syratro.MainPushAlertTest.fcm;
import static com.syratro.syratro.MainScreens.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.fragment.dialog.BannerDialogueDialogFragment;
import com.syratro.syratro.fragment.hk.main.fleet.FleetFragment;
import com.syratro.syratro.fragment.hk.main.history.OrderHistoryFragment;
import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A banner the rider opened from the system tray brings main up on the page the banner
 * names (the order pages: history) with the banner over it; its button opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPushBannerTest {

    @Test
    public void anOpenedBannerShowsOverItsPageAndItsButtonOpensTheFleet() {
        AppDriver driver = new AppDriver();
        mainScreen(driver, "banner@example.com");

        driver.start(fcm(new Intent(driver.app(), SplashScreenActivity.class), "action", "banner_dialogue",
                "notification_id", "5003", "banner_goto_type", "screen", "banner_goto_value", "book_detail",
                "dialogue_display", "1", "dialogue_desc_display", "1", "dialogue_desc", "Rate your last ride",
                "no_btn_display", "1", "no_btn_text", "Book again", "no_btn_color", "000000",
                "no_btn_goto_type", "screen", "no_btn_goto_value", "home_page"));
        MainActivity main = (MainActivity) driver.start(driver.waitForStarted(30000));
        assertTrue(main.getFragment() instanceof OrderHistoryFragment);
        DialogFragment banner = dialog(main, BannerDialogueDialogFragment.class);
        assertTrue(AppDriver.visibleText(banner.getDialog().getWindow().getDecorView()).contains("Rate your last ride"));
        // The banner names no description colour: the text keeps the layout's colour, not transparent.
        TextView description = banner.getDialog().findViewById(R.id.dialog_description);
        assertNotEquals(0, Color.alpha(description.getCurrentTextColor()));

        banner.getDialog().findViewById(R.id.negative_button).performClick();
        driver.settle(300);
        assertTrue(main.getFragment() instanceof FleetFragment);
        assertEquals(null, banner.getDialog());
    }
}
