package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.session.AppSession;

import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendState;
import stubserver.StandInServer;

/** A first start: gates, Google sign-in, registration, config download, then phone verification. */
@RunWith(RobolectricTestRunner.class)
public class StartupSignInTest {

    @Test
    public void newUserRegistersDownloadsTheConfigAndGoesToPhoneVerification() {
        AppDriver driver = new AppDriver();
        driver.allowNotifications();

        driver.signInWithGoogle();
        Intent next = driver.waitForStarted(10000);

        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        BackendState.User user = driver.server.state.userByToken(AppSession.getInstance().getAccessToken());
        assertEquals(user.id, AppSession.getInstance().getCustomer().getId());
        assertEquals("0", AppSession.getInstance().getCustomer().getMobileVerified());
        StandInServer.Request registration = driver.server.state.requests.get(0);
        assertTrue(registration.path.endsWith("/user/reg"));
        assertEquals("8", registration.get("login_type"));
        assertEquals(driver.server.state.configVersion, AppSession.getInstance().getConfigVersion());
        assertTrue(driver.app().getDatabasePath(driver.server.state.configVersion + "user_config_sqlite.sqlite").exists());
    }
}
