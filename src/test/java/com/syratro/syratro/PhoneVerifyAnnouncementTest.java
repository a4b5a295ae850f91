package com.syratro.syratro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.syratro.syratro.activity.announcement.AnnouncementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With an announcement from the sign-in waiting, a verified number goes on to it instead of main. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyAnnouncementTest {

    @Test
    public void verifiedWithAnAnnouncementWaitingOpensTheAnnouncement() {
        AppDriver driver = new AppDriver();
        // The operator's announcement, which the sign-in reply carries to the splash.
        driver.server.state.announcementLink = driver.server.baseUrl() + "/announcement";
        Activity screen = PhoneVerifyFlowTest.openPhoneVerify(driver);
        driver.server.state.verifyLineCallers.add("51234567");

        PhoneVerifyFlowTest.confirmNumber(driver, screen, "51234567");
        driver.nextStarted();
        Intent next = driver.waitForStarted(20000);

        assertEquals(AnnouncementActivity.class.getName(), next.getComponent().getClassName());
    }
}
