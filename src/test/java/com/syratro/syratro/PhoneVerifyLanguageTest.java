package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.Spinner;

import app.resources2.ResourceIdsPrimary;
import app.session.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone-verify screen's language grid and spinner save the language and rebuild the screen in it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyLanguageTest {

    static String locale(Activity screen) {
        return screen.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    static Activity current(AppDriver driver) {
        return driver.started.get(driver.started.size() - 1).get();
    }

    @Test
    public void gridAndSpinnerSaveTheLanguageAndRecreateTheScreen() {
        AppDriver driver = new AppDriver();
        Activity screen = PhoneVerifyFlowTest.openPhoneVerify(driver);
        assertEquals("en", locale(screen));

        // Grid: the prompt, English, 繁體中文; tap the third.
        GridView grid = screen.findViewById(ResourceIdsPrimary.languageGrid);
        assertTrue(AppDriver.visibleText(screen).containsAll(java.util.List.of("English", "繁體中文")));
        grid.getChildAt(2).findViewById(ResourceIdsPrimary.carItemButton).performClick();
        driver.settle(500);

        Activity rebuilt = current(driver);
        assertNotSame(screen, rebuilt);
        assertEquals("zh-HK", locale(rebuilt));
        assertEquals("2", AppSession.getInstance().getCustomer().getLanguageId());

        // Spinner: position 0 is the prompt and changes nothing; English is position 1.
        Spinner spinner = rebuilt.findViewById(ResourceIdsPrimary.countrySpinner);
        spinner.setSelection(1);
        driver.settle(500);

        Activity again = current(driver);
        assertNotSame(rebuilt, again);
        assertEquals("en", locale(again));
        assertEquals("1", AppSession.getInstance().getCustomer().getLanguageId());
    }
}
