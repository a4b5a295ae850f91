package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syratro.syratro.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;

/** MainActivity page 1 without orders: the empty state and its way to the fleet page. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryEmptyTest {

    @Test
    public void withoutOrdersThePageOffersBookingAndItsButtonGoesToTheFleetPage() {
        AppDriver driver = new AppDriver();
        OrderScreens.rider(driver);
        MainActivity main = OrderScreens.signIn(driver);
        OrderScreens.openMenu(driver, main, 1);

        View empty = main.findViewById(ResourceIdsPrimary.error_container);
        OrderScreens.waitFor(driver, 30000, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // the button shows its title at its full width, not collapsed to its padding
        assertTrue(empty.findViewById(ResourceIdsPrimary.retry_button).findViewById(com.teldevik.syratro.R.id.title_text).getWidth() > 0);
        empty.findViewById(ResourceIdsPrimary.retry_button).performClick();
        driver.settle(500);

        assertEquals(com.syratro.syratro.fragment.hk.main.fleet.FleetFragment.class, main.getFragment().getClass());
    }
}
