package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.model.OrderItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;

/**
 * The buttons of a finished trip's detail: call the driver, copy an address, rate the app in the
 * store, feedback (the complaint screen for this order) and the lost-item page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActionsTest {

    @Test
    public void theDetailsButtonsReachTheirScreens() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = OrderScreens.openOrder(driver, "51");
        JSONObject order = driver.server.state.orders.get(0);
        OrderScreens.waitForText(driver, detail, "Trip completed");
        driver.nextStarted();

        driver.click(detail, ResourceIdsPrimary.callButton);
        Intent call = driver.nextStarted();
        assertEquals("tel:98765432", call.getData().toString());

        driver.click(detail, ResourceIdsPrimary.pickupAddressText);
        ClipboardManager clipboard = (ClipboardManager) driver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Central Pier 7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        driver.click(detail, ResourceIdsPrimary.complainButton);
        assertEquals("market://details?id=com.teldevik.syratro", driver.nextStarted().getData().toString());

        driver.click(detail, ResourceIdsPrimary.cancelButton3);
        Intent feedback = driver.nextStarted();
        assertEquals(ComplainActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(order.getString("id"), ((OrderItem) feedback.getParcelableExtra("ORDER_ITEM")).getId());

        driver.click(detail, ResourceIdsPrimary.statusLayout);
        OrderScreens.clickInDialog(driver, ResourceIdsPrimary.positive_button);
        Intent lostItem = driver.waitForStarted(30000);
        String token = OrderScreens.requests(driver, "/user/create_login_token").isEmpty() ? "" : driver.server.state.loginTokens.keySet().iterator().next();
        assertTrue(lostItem.getData().toString(), lostItem.getData().toString().endsWith("/v6/lostitem?token=" + token + "&bid=" + order.getString("id")));
    }
}
