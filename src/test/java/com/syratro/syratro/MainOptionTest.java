package com.syratro.syratro;

import static com.syratro.syratro.MainScreens.mainScreen;
import static com.syratro.syratro.MainScreens.sent;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.session.AppSession;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.UserOptionItem;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/** Main makes sure the rider has option 11 set to "1", on the server too, and only once. */
@RunWith(RobolectricTestRunner.class)
public class MainOptionTest {

    @Test
    public void theDefaultOptionGoesToTheServerOnceAndIsKept() {
        AppDriver driver = new AppDriver();
        mainScreen(driver, "option@example.com");
        String id = AppSession.getInstance().getCustomer().getId();
        MainScreens.waitFor(driver, () -> driver.server.state.userOptions.containsKey(id));
        Map<String, String> stored = driver.server.state.userOptions.get(id);
        assertEquals("1", stored.get("11"));
        List<UserOptionItem> kept = AppSession.getInstance().getCustomer().getUserOptionList();
        assertEquals("11", kept.get(0).getOption_id());
        assertEquals("1", kept.get(0).getOption_value());

        // the next start finds the option kept and sends nothing
        driver.launch();
        Intent next = driver.waitForStarted(30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        driver.start(next);
        driver.settle(1000);
        List<StandInServer.Request> updates = sent(driver, "/cust/update_user_option");
        assertEquals(1, updates.size());
        assertEquals(AppSession.getInstance().getAccessToken(), updates.get(0).get("access_token"));
    }
}
