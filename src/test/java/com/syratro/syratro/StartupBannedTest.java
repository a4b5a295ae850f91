package com.syratro.syratro;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.session.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server refuses the network the app calls from (1621): the IP-ban text, no way on. */
@RunWith(RobolectricTestRunner.class)
public class StartupBannedTest {

    @Test
    public void bannedAddressShowsTheBanWithTheServersCode() {
        AppDriver driver = new AppDriver();
        driver.server.state.bannedAddresses.add("127.0.0.1");
        AppSession.getInstance().setLanguageIndex(1);
        AppSession.getInstance().setTermsAcceptedTime("2026-12-01 10:00:00");
        AppSession.getInstance().setAccessToken("any-stored-token");

        Activity splash = driver.launch();
        driver.settle(2000);

        assertNull(driver.nextStarted());
        String shown = String.join("\n", AppDriver.visibleText(splash));
        assertTrue(shown, shown.contains("Access from your network is blocked (error 1621: ip banned)"));
    }
}
