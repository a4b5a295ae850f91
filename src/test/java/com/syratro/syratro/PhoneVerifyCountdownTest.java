package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.resources2.ResourceIdsPrimary;
import app.session.AppSession;

import com.syratro.syratro.layout.GhostButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The number is never called: each countdown polls and runs out; after the fifth, customer service. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyCountdownTest {

    static long polls(AppDriver driver) {
        return driver.server.state.requests.stream()
                .filter(request -> request.path.endsWith("/user/get_hk_user_tel_status")).count();
    }

    @Test
    public void fiveCountdownsWithoutTheCallEndInTheCustomerServiceText() {
        AppDriver driver = new AppDriver();
        Activity screen = PhoneVerifyFlowTest.openPhoneVerify(driver);
        String userId = AppSession.getInstance().getCustomer().getId();
        GhostButton submit = screen.findViewById(ResourceIdsPrimary.submitButton);

        for (int round = 1; round <= 5; round++) {
            PhoneVerifyFlowTest.confirmNumber(driver, screen, "91234567");
            assertFalse("submit is off during the countdown", submit.isSelected());
            driver.settle(31000);
            assertEquals("submit comes back after countdown " + round, round < 5, submit.isSelected());
        }

        assertTrue(PhoneVerifyFlowTest.text(screen, ResourceIdsPrimary.errorText).endsWith(
                "customer ID " + userId + "."));
        // A poll every five seconds of each countdown, the last at zero.
        assertTrue(driver.settleUntil(() -> polls(driver) == 30, 5000));
        assertEquals("0", AppSession.getInstance().getCustomer().getMobileVerified());
        assertFalse(submit.isSelected());
    }
}
