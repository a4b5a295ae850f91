package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's back key closes the fleet page's layers one by one. */
@RunWith(RobolectricTestRunner.class)
public class FleetBackKeyTest extends FleetBaseTest {

    @Test
    public void backClosesTheSearchThenThePreviewThenTheFareThenLeaves() throws Exception {
        openFleetPage();
        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");
        tap(R.id.fleet_pickup_address_input);
        assertTrue(fleet().isSearchShown());
        back();
        assertFalse(fleet().isSearchShown());

        tap(R.id.fleet_next_button);
        assertTrue(fleet().isPreviewShown());
        back();
        assertEquals(View.GONE, main.findViewById(R.id.fleet_preview_panel).getVisibility());

        assertTrue(fleet().isOptionPanelShown());
        back();
        assertFalse(fleet().isOptionPanelShown());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    private void back() {
        main.onBackPressed();
        driver.settle(500);
    }
}
