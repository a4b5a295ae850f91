package com.syratro.syratro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ResourceIdsPrimary;

/** A banner push while the complaint screen is open: its dialog, and its link opened on a tap. */
@RunWith(RobolectricTestRunner.class)
public class ComplainPushTest {

    @Test
    public void aBannerPushOnTheComplaintScreenOpensItsLink() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = OrderScreens.openOrder(driver, "51");
        OrderScreens.waitForText(driver, detail, "Trip completed");
        driver.click(detail, ResourceIdsPrimary.cancelButton3);
        driver.start(driver.nextStarted());

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("action", "banner_dialogue");
        push.putExtra("notification_id", "9");
        push.putExtra("dialogue_display", "1");
        push.putExtra("dialogue_title_display", "1");
        push.putExtra("dialogue_title", "We are sorry");
        push.putExtra("yes_btn_display", "1");
        push.putExtra("yes_btn_text", "Read more");
        push.putExtra("yes_btn_goto_type", "http");
        push.putExtra("yes_btn_goto_value", "https://www.example.com/care");
        driver.app().sendBroadcast(push);
        driver.settle(500);

        assertEquals("We are sorry", ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIdsPrimary.dialog_title)).getText().toString());
        OrderScreens.clickInDialog(driver, ResourceIdsPrimary.positive_button);
        Intent link = driver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/care", link.getData().toString());
    }
}
