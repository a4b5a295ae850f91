package com.syratro.syratro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.session.AppSession;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.PushMessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A verified user starts again: silent sign-in with the stored token, the push travels to main. */
@RunWith(RobolectricTestRunner.class)
public class StartupVerifiedUserTest {

    @Test
    public void storedTokenSignsInSilentlyAndThePushGoesOnToMain() {
        AppDriver driver = new AppDriver();
        driver.allowNotifications();
        driver.signInWithGoogle();
        driver.waitForStarted(10000);
        String token = AppSession.getInstance().getAccessToken();
        driver.server.state.userByToken(token).telVerified = "1";
        AppSession.getInstance().setTelVerified("1");

        Intent launch = new Intent(driver.app(), SplashScreenActivity.class);
        launch.putExtra("action", "notification");
        launch.putExtra("app_title", "Your driver is near");
        driver.start(launch);
        Intent next = driver.waitForStarted(10000);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(token, driver.server.state.requests.get(driver.server.state.requests.size() - 1).get("access_token"));
        PushMessageItem push = next.getParcelableExtra("PUSH_MESSAGE_ITEM");
        assertEquals("Your driver is near", push.getApp_title());
    }
}
