package com.syratro.syratro;

import static com.syratro.syratro.MainScreens.locate;
import static com.syratro.syratro.MainScreens.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.AppState;
import app.resources2.ResourceIdsPrimary;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.pinLocation.PinLocationActivity;
import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A place pinned on the map comes back to the main screen (request 3002, result 4001). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorldGeocoder.class)
public class MainPinResultTest {

    @Test
    public void aDropOffPinnedOnTheMapComesBackIntoTheFleetOrder() {
        AppDriver driver = new AppDriver();
        WorldGeocoder.know("8 Finance Street, Central", "Central", "HK", "Hong Kong", 22.2849, 114.1587);
        locate(driver, 22.2846, 114.1586);
        MainActivity main = mainScreen(driver, "pin@example.com");

        driver.click(main, R.id.fleet_dropoff_address_input);
        RecyclerView list = main.findViewById(R.id.fleet_suggestion_list);
        assertEquals("Set location on map", ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        list.getChildAt(0).findViewById(ResourceIdsPrimary.o3).performClick();
        driver.settle(300);
        ShadowActivity.IntentForResult pin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PinLocationActivity.class.getName(), pin.intent.getComponent().getClassName());
        assertEquals(3002, pin.requestCode);

        Activity pinScreen = driver.start(pin.intent);
        View map = MainScreens.find(pinScreen.getWindow().getDecorView(), "MapSurface");
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 104, 102, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 104, 102, 0));
        MainScreens.waitFor(driver, () -> pinScreen.findViewById(R.id.confirm_button).isEnabled());
        driver.click(pinScreen, R.id.confirm_button);
        assertTrue(pinScreen.isFinishing());
        assertEquals(4001, shadowOf(pinScreen).getResultCode());

        shadowOf(main).receiveResult(pin.intent, 4001, shadowOf(pinScreen).getResultIntent());
        driver.settle(500);
        assertEquals("8 Finance Street, Central", AppState.getInstance().getFleetOrder().getDropoff1Address());
        assertEquals("8 Finance Street, Central",
                ((TextView) main.findViewById(R.id.fleet_dropoff_address_input)).getText().toString());
    }
}
