package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ServerConfig;
import app.session.AppSession;

import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server can't be reached: the diagnosis, the WhatsApp support row with its report, Retry while
 * only the API server fails (the host check's diagnosis), and Retry, which goes on once it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupUnreachableTest {

    @Test
    public void failedRegistrationIsDiagnosedAndRetryGoesOn() {
        AppDriver driver = new AppDriver();
        driver.allowNotifications();
        AppSession.getInstance().setLanguageIndex(1);
        AppSession.getInstance().setTermsAcceptedTime("2026-12-01 10:00:00");
        AppSession.getInstance().setAccessToken(driver.server.state.newToken(
                driver.server.state.userByIdentity("8", "google:known")));
        ServerConfig.setBaseUrlOverride("http://127.0.0.1:9");

        Activity splash = driver.launch();
        driver.settle(3000);

        String shown = String.join("\n", AppDriver.visibleText(splash));
        assertTrue(shown, shown.contains("cannot reach the internet"));
        assertTrue(shown, shown.contains(splash.getString(R.string.register_failed_action)));
        RecyclerView support = splash.findViewById(R.id.recycler_view);
        support.measure(0, 0);
        support.layout(0, 0, 480, 400);
        support.getChildAt(0).findViewById(R.id.call_button).performClick();
        Uri whatsApp = driver.nextStarted().getData();
        assertEquals("wa.me", whatsApp.getHost());
        assertEquals("/85291234567", whatsApp.getPath());
        assertTrue(whatsApp.getQueryParameter("text"), whatsApp.getQueryParameter("text").startsWith("Problem report: no internet"));

        driver.server.state.registrationDown = true;
        ServerConfig.setBaseUrlOverride(driver.server.baseUrl().replace("127.0.0.1", "localhost"));
        driver.click(splash, R.id.action_text);
        assertTrue(driver.settleUntil(() -> String.join("\n", AppDriver.visibleText(splash)).contains("The server localhost 127.0.0.1 could not be reached"), 10000));

        driver.server.state.registrationDown = false;
        driver.click(splash, R.id.action_text);
        Intent next = driver.waitForStarted(10000);
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
    }
}
