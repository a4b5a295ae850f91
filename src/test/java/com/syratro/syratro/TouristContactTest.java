package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import app.resources2.ResourceIdsPrimary;

import com.syratro.syratro.activity.tourist.TouristContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tourist contact sheet from the phone-verify rows: WeChat for mainland visitors, WhatsApp or a call otherwise. */
@RunWith(RobolectricTestRunner.class)
public class TouristContactTest {

    static Activity openContact(AppDriver driver, Activity phoneVerify, int row, String item) {
        driver.click(phoneVerify, row);
        Intent intent = driver.nextStarted();
        assertEquals(TouristContactActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(item, intent.getStringExtra("TOURIST_ITEM"));
        return driver.start(intent);
    }

    @Test
    public void mainlandOpensWeChatOrSaysItIsMissingOthersChatOrCallTheTouristHotlines() {
        AppDriver driver = new AppDriver();
        Activity phoneVerify = PhoneVerifyFlowTest.openPhoneVerify(driver);

        Activity mainland = openContact(driver, phoneVerify, ResourceIdsPrimary.mainlandContactLayout, "mainland");
        assertEquals("Mainland China visitors", PhoneVerifyFlowTest.text(mainland, ResourceIdsPrimary.titleText));
        assertEquals(View.GONE, mainland.findViewById(ResourceIdsPrimary.hotlineLayout).getVisibility());
        driver.click(mainland, ResourceIdsPrimary.actionButton);
        assertEquals("WeChat is not installed on this phone.", PhoneVerifyFlowTest.shownDialogText(mainland));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(driver.app().getPackageManager()).installPackage(weChat);
        driver.click(mainland, ResourceIdsPrimary.actionButton);
        assertTrue(driver.nextStarted().getDataString().startsWith("weixin://dl/business/?appid="));
        driver.click(mainland, ResourceIdsPrimary.closeButton);
        assertTrue(mainland.isFinishing());

        Activity noNumber = openContact(driver, phoneVerify, ResourceIdsPrimary.noHkContactLayout, "no_hk_number");
        assertEquals("No local mobile number", PhoneVerifyFlowTest.text(noNumber, ResourceIdsPrimary.titleText));
        driver.click(noNumber, ResourceIdsPrimary.actionButton);
        assertEquals("https://wa.me/85291230000?text=Hello%2C%20I%20am%20a%20visitor%20and%20would%20like%20to%20book%20a%20taxi.",
                driver.nextStarted().getDataString());
        driver.click(noNumber, ResourceIdsPrimary.hotlineLayout);
        assertEquals("Call the tourist hotline", PhoneVerifyFlowTest.text(noNumber, ResourceIdsPrimary.titleText));
        assertEquals(View.GONE, noNumber.findViewById(ResourceIdsPrimary.hotlineLayout).getVisibility());
        driver.click(noNumber, ResourceIdsPrimary.actionButton);
        assertEquals("tel:+85223450000", driver.nextStarted().getDataString());
    }
}
