package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.session.AppSession;

import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A config download whose SHA-256 doesn't match is thrown away; the start goes on without it. */
@RunWith(RobolectricTestRunner.class)
public class StartupConfigChecksumTest {

    @Test
    public void damagedDownloadIsDeletedAndTheOldConfigKept() {
        AppDriver driver = new AppDriver();
        driver.allowNotifications();
        driver.server.state.corruptConfigDownload = true;

        driver.signInWithGoogle();
        Intent next = driver.waitForStarted(10000);

        assertTrue(driver.server.state.requests.stream().anyMatch(r -> r.path.endsWith("/user_config_sqlite.sqlite")));
        assertFalse(driver.app().getDatabasePath(driver.server.state.configVersion + "user_config_sqlite.sqlite").exists());
        assertTrue(android.text.TextUtils.isEmpty(AppSession.getInstance().getConfigVersion()));
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
    }
}
