package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.resources2.ResourceIdsPrimary;
import app.session.AppSession;

import com.google.firebase.auth.PhoneAuthProvider;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.layout.GhostButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;
import stubserver.StandInServer;

/** A Bucharest user signs in with the SMS code (Firebase phone sign-in); its token verifies the number on the server. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyFirebaseTest {

    @Test
    public void codeSentToTheNumberSignsInAndTheTokenVerifiesItThenMain() {
        AppDriver driver = new AppDriver();
        driver.click(CityPickerTest.pickCity(driver, 1), ResourceIdsPrimary.J0);
        driver.start(driver.waitForStarted(20000));
        Activity screen = driver.start(driver.waitForStarted(20000));
        BackendState state = driver.server.state;
        String userId = AppSession.getInstance().getCustomer().getId();
        GhostButton submit = screen.findViewById(ResourceIdsPrimary.submitButton);
        EditText code = screen.findViewById(ResourceIdsPrimary.confirmInput);

        // Nine digits: the Hong Kong number rule is not this layout's.
        ((EditText) screen.findViewById(ResourceIdsPrimary.phoneInput)).setText("712345678");
        driver.click(screen, ResourceIdsPrimary.submitButton);
        assertTrue(driver.settleUntil(() -> code.getVisibility() == View.VISIBLE, 5000));
        assertEquals("Verify code", submit.getTitle());
        assertFalse(submit.isSelected());

        // A wrong code fails the sign-in and shows the customer-service text with the customer id.
        String sent = PhoneAuthProvider.sentCode("+40712345678");
        code.setText(sent.equals("000000") ? "111111" : "000000");
        driver.click(screen, ResourceIdsPrimary.submitButton);
        assertTrue(driver.settleUntil(() -> screen.findViewById(ResourceIdsPrimary.errorText).getVisibility() == View.VISIBLE, 5000));
        assertTrue(PhoneVerifyFlowTest.text(screen, ResourceIdsPrimary.errorText).contains(userId));

        code.setText(sent);
        driver.click(screen, ResourceIdsPrimary.submitButton);
        Intent next = driver.waitForStarted(20000);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        StandInServer.Request verify = state.requests.get(state.requests.size() - 1);
        assertTrue(verify.path.endsWith("/user/update_firebase_user_tel"));
        assertEquals("B", verify.get("verify_type"));
        assertEquals("+40712345678", state.users.get(userId).tel);
        assertEquals("1", state.users.get(userId).telVerified);
    }
}
