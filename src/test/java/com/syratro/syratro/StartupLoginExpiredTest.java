package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.session.AppSession;

import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored token the server no longer knows (712): sign-out and the sign-in panel, "login expired". */
@RunWith(RobolectricTestRunner.class)
public class StartupLoginExpiredTest {

    @Test
    public void unknownStoredTokenAsksToSignInAgain() {
        AppDriver driver = new AppDriver();
        AppSession.getInstance().setLanguageIndex(1);
        AppSession.getInstance().setTermsAcceptedTime("2026-12-01 10:00:00");
        AppSession.getInstance().setAccessToken("a-token-from-a-reinstalled-server");

        Activity splash = driver.launch();
        driver.settle(2000);

        assertNull(driver.nextStarted());
        assertTrue(AppDriver.visibleText(splash).contains(splash.getString(R.string.login_expired)));
        assertEquals(null, AppSession.getInstance().getAccessToken());
    }
}
