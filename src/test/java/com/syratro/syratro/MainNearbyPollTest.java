package com.syratro.syratro;

import static com.syratro.syratro.MainNearbyTest.nearbyNames;
import static com.syratro.syratro.MainScreens.locate;
import static com.syratro.syratro.MainScreens.mainScreen;
import static com.syratro.syratro.MainScreens.sent;
import static com.syratro.syratro.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;

import app.resources2.AppState;
import app.session.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * While main is in front it checks every 10 s how far the rider is from the pickup the
 * nearby places were fetched for, and fetches them again only beyond 100 m.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorldGeocoder.class)
public class MainNearbyPollTest {

    @Test
    public void thePlacesAreFetchedAgainOnlyOnceTheRiderIsOver100mAway() {
        AppDriver driver = new AppDriver();
        WorldGeocoder.know("8 Finance Street, Central", "Central", "HK", "Hong Kong", 22.2849, 114.1587);
        locate(driver, 22.2846, 114.1586);
        mainScreen(driver, "poll@example.com");
        ActivityController<?> main = driver.started.get(driver.started.size() - 1);
        waitFor(driver, () -> AppSession.getInstance().getCustomer().getNearbyList() != null);

        // 50 m on, back in front of main (a new fix): no new search
        locate(driver, 22.28505, 114.1586);
        main.pause().resume();
        waitFor(driver, () -> AppState.getInstance().getAppData().getUserLocationItem().getLatitude() == 22.28505);
        driver.settle(11000);
        assertEquals(1, sent(driver, "/book/get_book_address_nearby").size());

        // 400 m on: the next check fetches the places around the rider
        locate(driver, 22.2810, 114.1580);
        main.pause().resume();
        waitFor(driver, () -> nearbyNames().get(0).equals("The Landmark, 15 Queen's Road Central"));
        assertEquals(2, sent(driver, "/book/get_book_address_nearby").size());
        assertEquals("22.281", sent(driver, "/book/get_book_address_nearby").get(1).get("lat"));
    }
}
