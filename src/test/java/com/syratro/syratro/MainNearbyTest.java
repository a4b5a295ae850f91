package com.syratro.syratro;

import static com.syratro.syratro.MainScreens.locate;
import static com.syratro.syratro.MainScreens.mainScreen;
import static com.syratro.syratro.MainScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.session.AppSession;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.AddressItem;
import com.teldevik.syratro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StandInServer;

/** Main's first location fix asks the backend for the pickup places nearby, kept for the address search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorldGeocoder.class)
public class MainNearbyTest {

    static List<String> nearbyNames() {
        List<String> names = new ArrayList<>();
        for (AddressItem item : AppSession.getInstance().getCustomer().getNearbyList()) {
            names.add(item.getAddressName());
        }
        return names;
    }

    @Test
    public void theFirstFixFetchesThePlacesNearbyAndThePickupSearchOffersThem() {
        AppDriver driver = new AppDriver();
        WorldGeocoder.know("8 Finance Street, Central", "Central", "HK", "Hong Kong", 22.2849, 114.1587);
        locate(driver, 22.2846, 114.1586);
        MainActivity main = mainScreen(driver, "nearby@example.com");

        MainScreens.waitFor(driver, () -> AppSession.getInstance().getCustomer().getNearbyList() != null);
        List<StandInServer.Request> asked = sent(driver, "/book/get_book_address_nearby");
        assertEquals(1, asked.size());
        assertEquals("22.2846", asked.get(0).get("lat"));
        assertEquals("114.1586", asked.get(0).get("lng"));
        assertEquals(Arrays.asList("IFC Mall, 8 Finance Street, Central", "Exchange Square, 8 Connaught Place, Central",
                "Central Pier 7, Man Kwong Street, Central", "The Landmark, 15 Queen's Road Central"), nearbyNames());

        driver.click(main, R.id.fleet_pickup_address_input);
        assertTrue(AppDriver.visibleText(main).contains("IFC Mall, 8 Finance Street, Central"));
    }
}
