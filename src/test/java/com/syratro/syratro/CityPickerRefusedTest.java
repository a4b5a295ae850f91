package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.resources2.ResourceIdsPrimary;
import app.session.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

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

    @Test
    public void aDownServerHidesTheOverlayWithoutResendingTheCityAgainAndAgain() {
        AppDriver driver = new AppDriver();
        Activity picker = CityPickerTest.pickCity(driver, 1);
        java.util.List<StandInServer.Request> requests = driver.server.state.requests;
        int before = requests.size();
        java.util.function.LongSupplier updates = () -> requests.subList(before, requests.size()).stream()
                .filter(r -> r.path.endsWith("/user/update_user_city_by_cid")).count();
        View overlay = picker.findViewById(ResourceIdsPrimary.c3);

        driver.server.state.downServices.add("update-city");
        driver.click(picker, ResourceIdsPrimary.J0);
        driver.settleUntil(() -> updates.getAsLong() > 0 && overlay.getVisibility() == View.GONE, 20000);
        driver.server.state.downServices.remove("update-city");

        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue("city update sent " + updates.getAsLong() + " times", updates.getAsLong() <= 2);
        assertNull(driver.nextStarted());
        assertFalse(picker.isFinishing());
    }
}
