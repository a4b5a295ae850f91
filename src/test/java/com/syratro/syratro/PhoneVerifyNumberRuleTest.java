package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import app.resources2.ResourceIdsPrimary;
import app.session.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;

/** The Hong Kong number rule, the number that is not dialled, and the server refusing a number. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyNumberRuleTest {

    @Test
    public void numbersOutsideTheRuleAreRefusedAndAServerRefusalIsShown() {
        AppDriver driver = new AppDriver();
        Activity screen = PhoneVerifyFlowTest.openPhoneVerify(driver);
        BackendState state = driver.server.state;
        String userId = AppSession.getInstance().getCustomer().getId();

        // Eight digits starting with 3: refused on the screen, nothing reaches the server.
        assertNull(PhoneVerifyFlowTest.submitNumber(driver, screen, "31234567"));
        assertEquals(View.VISIBLE, screen.findViewById(ResourceIdsPrimary.errorText).getVisibility());
        assertEquals("Please enter an 8-digit mobile number starting with 4 to 9.", PhoneVerifyFlowTest.text(screen, ResourceIdsPrimary.errorText));
        // Seven digits: submit stays off, a tap does nothing.
        assertNull(PhoneVerifyFlowTest.submitNumber(driver, screen, "9123456"));
        // A ninth digit is cut off by the field.
        ((android.widget.EditText) screen.findViewById(ResourceIdsPrimary.phoneInput)).setText("912345678");
        assertEquals("91234567", PhoneVerifyFlowTest.text(screen, ResourceIdsPrimary.phoneInput));
        assertFalse(state.pendingTels.containsKey(userId));

        // A number another account verified: the server refuses, its message shows, no call.
        BackendState.User other = state.userByIdentity("8", "google:other");
        state.newToken(other);
        other.tel = "61234567";
        other.telVerified = "1";
        PhoneVerifyFlowTest.confirmNumber(driver, screen, "61234567");
        assertEquals("This number is verified by another account", PhoneVerifyFlowTest.text(screen, ResourceIdsPrimary.errorText));
        assertNull(driver.nextStarted());
        assertFalse(state.pendingTels.containsKey(userId));

        // The listed number 90000000 starts the verification but is not dialled.
        PhoneVerifyFlowTest.confirmNumber(driver, screen, "90000000");
        assertEquals("90000000", state.pendingTels.get(userId));
        assertNull(driver.nextStarted());
    }
}
