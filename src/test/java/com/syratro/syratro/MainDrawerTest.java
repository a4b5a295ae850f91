package com.syratro.syratro;

import static com.syratro.syratro.MainScreens.mainScreen;
import static com.syratro.syratro.MainScreens.menuTitles;
import static com.syratro.syratro.MainScreens.openDrawer;
import static com.syratro.syratro.MainScreens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import app.session.AppSession;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.fragment.hk.main.fleet.FleetFragment;
import com.syratro.syratro.fragment.hk.main.history.OrderHistoryFragment;
import com.teldevik.syratro.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's drawer and the pages its menu switches. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    @Test
    public void drawerShowsTheRiderAndItsMenuSwitchesPages() {
        AppDriver driver = new AppDriver();
        MainActivity main = mainScreen(driver, "drawer@example.com");
        String id = AppSession.getInstance().getCustomer().getId();
        assertTrue(main.getFragment() instanceof FleetFragment);
        // the pages start below the floating menu button
        assertTrue(main.findViewById(R.id.fragment_container).getTop() >= main.findViewById(R.id.menu_button).getBottom());

        openDrawer(driver, main);
        assertTrue(main.getDrawerLayout().isDrawerOpen(Gravity.START));
        assertTrue(AppDriver.visibleText(main).containsAll(Arrays.asList(
                "Customer ID: " + id, "(+852)" + MainScreens.TEL, "Version 192.100")));
        assertEquals(Arrays.asList("Book a taxi", "My rides", "Feedback", "About", "Contact us"), menuTitles(main));

        tapMenu(driver, main, "My rides");
        assertTrue(main.getFragment() instanceof OrderHistoryFragment);
        assertFalse(main.getDrawerLayout().isDrawerOpen(Gravity.START));
        tapMenu(driver, main, "Feedback");
        assertTrue(main.getFragment() instanceof app.complain2.ComplainFragment);
        tapMenu(driver, main, "Contact us");
        assertTrue(main.getFragment() instanceof app.contact.ContactFragment);
        // the technical-support row opens a chat that names the device
        androidx.recyclerview.widget.RecyclerView hotlines = main.findViewById(R.id.contact_list_recyclerview);
        OrderScreens.row(hotlines, 0).itemView.findViewById(R.id.call_button).performClick();
        assertTrue(driver.nextStarted().getData().getQueryParameter("text").contains("Device: 3f6a9c2e51d84b07"));
        openDrawer(driver, main);
        driver.click(main, R.id.settings_button);
        assertTrue(main.getFragment() instanceof app.settings.SettingsFragment);

        tapMenu(driver, main, "About");
        Intent about = driver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("https://www.example.com/about/hk", about.getDataString());

        tapMenu(driver, main, "Book a taxi");
        Fragment fleet = main.getFragment();
        assertTrue(fleet instanceof FleetFragment);
        // the page already shown is kept: the drawer only closes
        tapMenu(driver, main, "Book a taxi");
        assertSame(fleet, main.getFragment());
        assertFalse(main.getDrawerLayout().isDrawerOpen(Gravity.START));
    }
}
