/*
 * Handles each slide-menu entry. Most entries switch pages through selectPage with z true, so
 * picking the page already open just closes the drawer. The rest open another activity, a share
 * chooser or a configured web link. Page mapping: fleet 0, history 1, feedback 2, settings 3,
 * payment 4, contact 5, driver referral 6.
 */
package com.syratro.syratro.activity.main;

import android.content.Intent;
import android.net.Uri;

import app.resources2.ResourceIds;
import app.localdb.ConfigKeyValueDao;
import session.AppSession;

import com.syratro.syratro.activity.riderRefer.RiderReferActivity;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.SlideMenuItem;

public abstract class MenuActionActivity extends LocationPollingActivity {
    protected void onAboutSelected(SlideMenuItem slideMenuItem) {
        // Looks up the "app_information_url" entry for the user's city. When no entry is found,
        // the tap does nothing.
        ConfigKeyValueItem findConfigItem = ConfigKeyValueDao.getInstance().findConfigItem("app_information_url", "-1", "31", AppSession.getInstance().getUser().getCityId());
        if (findConfigItem != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The configured value is used directly as the URI for an ACTION_VIEW intent.
            intent.setData(Uri.parse(findConfigItem.getConfig_value()));
            startActivity(intent);
        }
    }

    protected void onContactSelected(SlideMenuItem slideMenuItem) {
        selectPage(5, true);
    }

    protected void onFeedbackSelected(SlideMenuItem slideMenuItem) {
        selectPage(2, true);
    }

    protected void onFleetSelected(SlideMenuItem slideMenuItem) {
        selectPage(0, true);
    }

    protected void onHistorySelected(SlideMenuItem slideMenuItem) {
        selectPage(1, true);
    }

    protected void onLostItemSelected(SlideMenuItem slideMenuItem) {
        // Unlike the other entries, this one reloads the main data instead of opening a page.
        startLoading();
    }

    protected void onPaymentSelected(SlideMenuItem slideMenuItem) {
        selectPage(4, true);
    }

    protected void onReferralDriverSelected(SlideMenuItem slideMenuItem) {
        selectPage(6, true);
    }

    protected void onRiderReferSelected(SlideMenuItem slideMenuItem) {
        startActivity(new Intent(this, RiderReferActivity.class));
    }

    protected void onSettingSelected(SlideMenuItem slideMenuItem) {
        selectPage(3, true);
    }

    protected void onShareSelected(SlideMenuItem slideMenuItem) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", getString(ResourceIds.shareMessage));
        // createChooser shows the app picker with the given title every time, even when a default
        // app exists.
        startActivity(Intent.createChooser(intent, getString(ResourceIds.shareChooserTitle)));
    }
}
