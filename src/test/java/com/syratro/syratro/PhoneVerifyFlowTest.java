package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resources2.ResourceIdsPrimary;
import app.session.AppSession;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.layout.GhostButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;

/** A new user verifies a Hong Kong number by calling the verify line, and goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyFlowTest {

    /** Signs in from the app's start and opens the screen the splash routes a new user to. */
    static Activity openPhoneVerify(AppDriver driver) {
        driver.allowNotifications();
        driver.signInWithGoogle();
        Intent next = driver.waitForStarted(20000);
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        return driver.start(next);
    }

    /** Types the number and taps submit; returns the confirm dialog, or null when none opened. */
    static DialogFragment submitNumber(AppDriver driver, Activity screen, String number) {
        ((EditText) screen.findViewById(ResourceIdsPrimary.phoneInput)).setText(number);
        driver.click(screen, ResourceIdsPrimary.submitButton);
        return shownDialog(screen);
    }

    /** The app's dialog showing on the screen, or null. */
    static DialogFragment shownDialog(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Types, submits and confirms the number; returns once the server's answer is handled. */
    static void confirmNumber(AppDriver driver, Activity screen, String number) {
        DialogFragment dialog = submitNumber(driver, screen, number);
        dialog.getDialog().findViewById(ResourceIdsPrimary.positive_button).performClick();
        GhostButton submit = screen.findViewById(ResourceIdsPrimary.submitButton);
        assertTrue(driver.settleUntil(() -> !submit.isSelected()
                || screen.findViewById(ResourceIdsPrimary.errorText).getVisibility() == View.VISIBLE, 20000));
    }

    /** The description of the app's dialog showing on the screen, or null when none shows. */
    static String shownDialogText(Activity screen) {
        DialogFragment dialog = shownDialog(screen);
        return dialog == null ? null : ((TextView) dialog.getDialog()
                .findViewById(ResourceIdsPrimary.dialog_description)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void numberConfirmedDialledAndPolledUntilVerifiedThenMain() {
        AppDriver driver = new AppDriver();
        Activity screen = openPhoneVerify(driver);
        BackendState state = driver.server.state;
        String userId = AppSession.getInstance().getCustomer().getId();

        DialogFragment dialog = submitNumber(driver, screen, "91234567");
        assertEquals("9123 4567",
                ((TextView) dialog.getDialog().findViewById(ResourceIdsPrimary.dialog_description)).getText().toString());
        dialog.getDialog().findViewById(ResourceIdsPrimary.positive_button).performClick();
        Intent dial = driver.waitForStarted(20000);

        assertEquals("91234567", state.pendingTels.get(userId));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:85230011234", dial.getDataString());

        // Polls during the countdown answer "not verified" until the operator logs the call.
        driver.settle(6000);
        assertNull(driver.nextStarted());
        assertTrue(text(screen, ResourceIdsPrimary.hintText).startsWith("Checking your verification"));
        assertEquals("0", AppSession.getInstance().getCustomer().getMobileVerified());

        state.verifyLineCallers.add("91234567");
        Intent next = driver.waitForStarted(20000);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", AppSession.getInstance().getCustomer().getMobileVerified());
        assertEquals("91234567", AppSession.getInstance().getCustomer().getTel());
        assertEquals("91234567", state.users.get(userId).tel);
        assertEquals("1", state.users.get(userId).telVerified);
        assertTrue(screen.isFinishing());
    }
}
