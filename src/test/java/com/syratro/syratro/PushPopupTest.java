package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import app.bundles.BundleFactory;
import app.resources2.ResourceIdsPrimary;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.other.uberPopup.UberPopupActivity;
import com.syratro.syratro.model.PushMessageItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rider popup (issue 10): nothing in the app starts UberPopupActivity, so the test starts it as
 * the system would; it shows its texts from the config database, counts down
 * rider_popup_countdown_sec, and its close icon opens the main screen with the push it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPopupTest {

    @Test
    public void riderPopupShowsItsTextsCountsDownAndClosesToTheMainScreenWithItsPush() {
        AppDriver driver = new AppDriver();
        Activity main = PushMessageTest.mainScreen(driver);
        PushMessageTest.drainStarted(driver);

        PushMessageItem held = new PushMessageItem();
        held.setAction("notification");
        held.setFcm_title("Weekend deal");
        Intent intent = new Intent(main, UberPopupActivity.class);
        intent.putExtras(BundleFactory.getInstance().pushMessageBundle(held));
        Activity popup = driver.start(intent);

        List<String> text = AppDriver.visibleText(popup);
        assertTrue(text.toString(), text.contains("Special offers"));
        assertTrue(text.contains("Drivers near you are ready to take your ride."));
        assertTrue(text.contains("Book now"));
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
