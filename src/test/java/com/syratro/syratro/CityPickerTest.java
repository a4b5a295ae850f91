package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIdsPrimary;
import app.session.AppSession;

import com.syratro.syratro.activity.city.CitySelectionActivity;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/** From the phone-verify city icon: pick Bucharest, confirm, the server moves the user, the splash starts again. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    /** Opens the picker from the phone-verify screen's city icon and taps the city in the list. */
    static Activity pickCity(AppDriver driver, int position) {
        Activity phoneVerify = PhoneVerifyFlowTest.openPhoneVerify(driver);
        driver.click(phoneVerify, ResourceIdsPrimary.cityPickerIcon);
        Intent intent = driver.nextStarted();
        assertEquals(CitySelectionActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(phoneVerify.isFinishing());
        Activity picker = driver.start(intent);
        assertTrue(AppDriver.visibleText(picker).containsAll(java.util.List.of("Hong Kong", "Bucharest")));
        RecyclerView list = picker.findViewById(ResourceIdsPrimary.S0);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(ResourceIdsPrimary.R0).performClick();
        driver.settle(500);
        return PhoneVerifyLanguageTest.current(driver);
    }

    @Test
    public void bucharestIsSavedOnTheServerAndTheSplashLeadsToItsPhoneScreen() {
        AppDriver driver = new AppDriver();
        Activity picker = pickCity(driver, 1);
        // The row saves the city and its first language and rebuilds the picker in it.
        assertEquals("2", AppSession.getInstance().getCustomer().getCityId());
        assertEquals("ro", PhoneVerifyLanguageTest.locale(picker));

        driver.click(picker, ResourceIdsPrimary.J0);
        Intent splash = driver.waitForStarted(20000);

        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        StandInServer.Request update = driver.server.state.requests.get(driver.server.state.requests.size() - 1);
        assertTrue(update.path.endsWith("/user/update_user_city_by_cid"));
        assertEquals("3", update.get("lang"));
        String userId = AppSession.getInstance().getCustomer().getId();
        assertEquals("2", driver.server.state.users.get(userId).cityId);

        // The splash signs in again and routes to phone verification, now in the other-city layout.
        driver.start(splash);
        Intent next = driver.waitForStarted(20000);
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        Activity phoneVerify = driver.start(next);
        assertEquals("+40", PhoneVerifyFlowTest.text(phoneVerify, ResourceIdsPrimary.countryCodeText));
        assertEquals(View.GONE, phoneVerify.findViewById(ResourceIdsPrimary.headerText).getVisibility());
        assertEquals("Submit", ((com.syratro.syratro.layout.GhostButton) phoneVerify.findViewById(ResourceIdsPrimary.submitButton)).getTitle());
    }
}
