package com.syratro.syratro;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The run command (see README): starts the app from its launcher under Robolectric, follows each
 * activity it starts, prints each screen's visible text and writes its PNG to target/screens/.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        Activity screen = driver.launch();
        for (int i = 1; screen != null && i <= Integer.getInteger("run.screens", 6); i++) {
            String name = i + "-" + screen.getClass().getSimpleName();
            driver.settle(1000);
            System.out.println("=== screen " + name + " ===");
            for (String line : AppDriver.visibleText(screen)) {
                System.out.println("  " + line);
            }
            System.out.println("  [png] " + AppDriver.screenshot(screen, name));
            Intent next = driver.waitForStarted(Long.getLong("run.wait", 15000));
            screen = next == null ? null : driver.start(next);
        }
    }
}
