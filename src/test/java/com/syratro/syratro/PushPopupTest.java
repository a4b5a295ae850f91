package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.resources2.ResourceIdsPrimary;
import app.webview.WebViewFragment;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.other.uberPopup.UberPopupActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.PushMessageItem;
import com.teldevik.syratro.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rider popup: the announcement page's button script calls the bridge its web view
 * registered (WebViewFragment.NativeBridge.openUberApp), which opens UberPopupActivity with the
 * announcement's push; Robolectric runs no page script, so the test calls that bridge object as the
 * page would. The popup shows its texts from the config database, its button opens the operator's
 * offer link, it counts down rider_popup_countdown_sec, and its close icon opens the main screen
 * with the push it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPopupTest {

    @Test
    public void announcementScriptOpensTheRiderPopupWhichCountsDownAndClosesToTheMainScreenWithItsPush() {
        AppDriver driver = new AppDriver();
        PushMessageTest.mainScreen(driver);
        PushMessageTest.drainStarted(driver);

        // The operator's announcement; a push's notification tapped starts the splash with the push.
        driver.server.state.announcementLink = driver.server.baseUrl() + "/announcement";
        driver.server.state.offersLink = "https://www.example.com/offers/riders";
        driver.start(new Intent(driver.app(), SplashScreenActivity.class)
                .putExtra("action", "notification").putExtra("fcm_title", "Weekend deal"));
        Activity announcement = driver.start(driver.waitForStarted(20000));
        WebView page = announcement.findViewById(R.id.web_view);
        ((WebViewFragment.NativeBridge) shadowOf(page).getJavascriptInterface("NativeBridge")).openUberApp();
        Intent opened = driver.waitForStarted(3000);
        assertEquals(UberPopupActivity.class.getName(), opened.getComponent().getClassName());
        Activity popup = driver.start(opened);

        List<String> text = AppDriver.visibleText(popup);
        assertTrue(text.toString(), text.contains("Special offers"));
        assertTrue(text.contains("Drivers near you are ready to take your ride."));
        assertTrue(text.contains("Book now"));
        popup.findViewById(ResourceIdsPrimary.popupButton).performClick();
        Intent offers = driver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, offers.getAction());
        assertEquals("https://www.example.com/offers/riders", offers.getDataString());
        ProgressBar bar = popup.findViewById(ResourceIdsPrimary.progressBar);
        assertEquals(10_000, bar.getMax());
        driver.settle(3000);
        assertTrue(bar.getProgress() > 0 && bar.getProgress() <= 7_500);
        driver.settle(8000);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        popup.findViewById(ResourceIdsPrimary.popupIcon).performClick();
        driver.settle(300);
        Intent next = driver.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PushMessageItem passed = next.getExtras().getParcelable("PUSH_MESSAGE_ITEM");
        assertEquals("Weekend deal", passed.getFcm_title());
        assertTrue(popup.isFinishing());
    }
}
