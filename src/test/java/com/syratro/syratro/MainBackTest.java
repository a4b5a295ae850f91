package com.syratro.syratro;

import static com.syratro.syratro.MainScreens.mainScreen;
import static com.syratro.syratro.MainScreens.openDrawer;
import static com.syratro.syratro.MainScreens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.fragment.hk.main.fleet.FleetFragment;
import com.syratro.syratro.fragment.hk.main.history.OrderHistoryFragment;
import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The back key on the main screen (the hardware key and the system's back): the drawer
 * first, then the fleet page's layers, another page goes back to the fleet, and the fleet leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBackTest {

    static void backKey(AppDriver driver, MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        driver.frames(main, 800);
    }

    static void systemBack(AppDriver driver, MainActivity main) {
        main.onBackPressed();
        driver.frames(main, 800);
    }

    @Test
    public void backClosesTheDrawerThenTheSearchThenReturnsToTheFleetThenLeaves() {
        AppDriver driver = new AppDriver();
        MainActivity main = mainScreen(driver, "back@example.com");

        openDrawer(driver, main);
        backKey(driver, main);
        assertFalse(main.getDrawerLayout().isDrawerOpen(Gravity.START));
        openDrawer(driver, main);
        systemBack(driver, main);
        assertFalse(main.getDrawerLayout().isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        driver.click(main, R.id.fleet_pickup_address_input);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fleet_search_layout).getVisibility());
        backKey(driver, main);
        assertEquals(View.GONE, main.findViewById(R.id.fleet_search_layout).getVisibility());
        driver.click(main, R.id.fleet_pickup_address_input);
        systemBack(driver, main);
        assertEquals(View.GONE, main.findViewById(R.id.fleet_search_layout).getVisibility());
        assertFalse(main.isFinishing());

        tapMenu(driver, main, "My rides");
        assertTrue(main.getFragment() instanceof OrderHistoryFragment);
        backKey(driver, main);
        assertTrue(main.getFragment() instanceof FleetFragment);
        tapMenu(driver, main, "My rides");
        systemBack(driver, main);
        assertTrue(main.getFragment() instanceof FleetFragment);
        assertFalse(main.isFinishing());

        backKey(driver, main);
        assertTrue(main.isFinishing());
    }
}
