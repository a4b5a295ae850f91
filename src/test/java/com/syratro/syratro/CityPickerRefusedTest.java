package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import app.resources2.ResourceIdsPrimary;
import app.session.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server refuses the city: its message shows and the picker stays, the user's city unchanged there. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerRefusedTest {

    @Test
    public void aCityTheServiceDoesNotServeIsRefusedAndThePickerStays() {
        AppDriver driver = new AppDriver();
        driver.server.state.servedCities.remove("2");
        Activity picker = CityPickerTest.pickCity(driver, 1);

        driver.click(picker, ResourceIdsPrimary.J0);
        driver.settleUntil(() -> PhoneVerifyFlowTest.shownDialogText(picker) != null, 20000);

        assertEquals("The service does not run in this city", PhoneVerifyFlowTest.shownDialogText(picker));
        assertNull(driver.nextStarted());
        assertFalse(picker.isFinishing());
        assertEquals("1", driver.server.state.users.get(AppSession.getInstance().getCustomer().getId()).cityId);
    }
}
