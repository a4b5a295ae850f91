package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.teldevik.syratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherNamedInTheManifestStartsAndShowsItsLayout() {
        Activity screen = new AppDriver().launch();

        assertEquals(SplashScreenActivity.class, screen.getClass());
        ViewGroup container = screen.findViewById(R.id.fragment_container);
        assertNotNull(container);
        assertTrue("the splash fragment's view is in the host", container.getChildCount() > 0);
        assertNotNull(screen.findViewById(R.id.background_image));
    }
}
