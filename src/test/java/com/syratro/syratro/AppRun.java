package com.syratro.syratro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.session.AppSession;

import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The run command (see README): starts the app from its launcher under Robolectric, follows each
 * activity it starts, prints each screen's visible text and writes its PNG to target/screens/.
 * Where a screen waits for the user it answers as a first-time user would: Continue on the language
 * choice, Accept on the terms, Google sign-in on the splash (notifications allowed). With
 * -Drun.user=verified the account is then marked phone-verified on the stand-in server and the app
 * is started again, as a returning user. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    private final AppDriver driver = new AppDriver();
    private int count;

    @Test
    public void run() throws Exception {
        driver.allowNotifications();
        follow(driver.launch());
        if ("verified".equals(System.getProperty("run.user"))) {
            driver.server.state.userByToken(AppSession.getInstance().getAccessToken()).telVerified = "1";
            System.out.println("--- the account is verified; the app starts again ---");
            follow(driver.launch());
        }
    }

    private void follow(Activity screen) throws Exception {
        while (screen != null && count < Integer.getInteger("run.screens", 20)) {
            driver.settle(1000);
            show(screen);
            Intent next = driver.nextStarted();
            if (next == null && answer(screen)) {
                driver.settle(1000);
                next = driver.nextStarted();
            }
            if (next == null) {
                next = driver.waitForStarted(Long.getLong("run.wait", 10000));
            }
            screen = next == null ? null : driver.start(next);
        }
    }

    /** What a first-time user does on a screen that waits for them; false where nothing is to do. */
    private boolean answer(Activity screen) {
        for (int id : new int[] {R.id.confirm_button, R.id.terms_accept_button}) {
            View button = screen.findViewById(id);
            if (button != null && button.isShown()) {
                driver.click(screen, id);
                return true;
            }
        }
        View google = screen.findViewById(R.id.google_sign_in_button);
        if (google != null && google.isShown()) {
            driver.click(screen, R.id.google_sign_in_button);
            Intent signIn = driver.nextStarted();
            show(driver.runForResult(screen, signIn));
            return true;
        }
        return false;
    }

    private void show(Activity screen) {
        String name = (++count) + "-" + screen.getClass().getSimpleName();
        System.out.println("=== screen " + name + " ===");
        for (String line : AppDriver.visibleText(screen)) {
            System.out.println("  " + line);
        }
        try {
            System.out.println("  [png] " + AppDriver.screenshot(screen, name));
        } catch (Exception e) {
            System.out.println("  [png failed] " + e);
        }
    }
}
