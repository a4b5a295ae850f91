/*
 * Turns a PushMessageItem into one of three presentations, chosen by its action string: a system
 * notification that reopens MainActivity, a plain alert dialog, or a banner dialog whose buttons
 * open a web link or return to MainActivity. handlePushItem is the entry point subclasses call,
 * and the show methods are private helpers it selects between. A redirect-flagged item whose
 * banner goto value is "book_meetup" is not shown at all; its redirect flag is cleared instead.
 * Several paths finish this activity after starting MainActivity, so callers should expect the
 * screen to close.
 */
package com.syratro.syratro.activity.meetup;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import base.BaseActivity;
import app.helper.NotificationHelper;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsTertiary;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.fragment.dialog.BannerDialogueDialogFragment;
import com.syratro.syratro.model.PushMessageItem;

import bundle.BundleFactory;

public abstract class MeetUpBaseActivity extends BaseActivity {

    /**
     * Shows the item's title and description with a single confirm label; both click callbacks are
     * empty, so closing the dialog is the only effect.
     */
    private void showNotificationDialog(PushMessageItem pushMessageItem) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setup(
                pushMessageItem.getFcm_title(),
                pushMessageItem.getFcm_description(),
                0,
                new AlertDialogFragment.OnAlertClickListener() {
                    @Override
                    public void onPositiveClick() {
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                },
                getResources().getString(ResourceIds.confirm),
                null,
                true,
                false
        );
        alertDialogFragment.show(getSupportFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * The two branches are exclusive: a redirect-flagged item jumps straight to MainActivity and
     * finishes this screen, otherwise an item with dialogue_display equal to 1 gets a banner
     * dialog. Any other item, including null, does nothing.
     */
    private void showBannerDialog(PushMessageItem pushMessageItem) {
        if (pushMessageItem != null && pushMessageItem.isRedirectPage()) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity in the task, so
            // MainActivity is reused rather than stacked on top of this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtras(BundleFactory.getInstance().toBundle(pushMessageItem));
            startActivity(intent);
            finish();
        } else if (pushMessageItem != null && pushMessageItem.getDialogue_display() == 1) {
            BannerDialogueDialogFragment bannerDialogueDialogFragment = new BannerDialogueDialogFragment();
            bannerDialogueDialogFragment.setup(pushMessageItem, new BannerDialogueDialogFragment.OnBannerClickListener() {
                @Override
                public void onPositiveClick(PushMessageItem pushMessageItem, String goto_type, String goto_value, String goto_data) {
                    // goto_type "http" opens goto_value with ACTION_VIEW, and "screen" returns to
                    // MainActivity with the item bundled and finishes this screen; other types do
                    // nothing. goto_type must not be null, because equals is called on it.
                    if (goto_type.equals("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goto_value));
                        startActivity(intent);
                    } else if (goto_type.equals("screen")) {
                        Intent intent = new Intent(MeetUpBaseActivity.this, com.syratro.syratro.activity.main.MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.putExtras(BundleFactory.getInstance().toBundle(pushMessageItem));
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onNegativeClick(PushMessageItem pushMessageItem, String goto_type, String goto_value, String goto_data) {
                    // Behaves exactly like the positive button, so both buttons lead to the same
                    // destination.
                    if (goto_type.equals("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goto_value));
                        startActivity(intent);
                    } else if (goto_type.equals("screen")) {
                        Intent intent = new Intent(MeetUpBaseActivity.this, com.syratro.syratro.activity.main.MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.putExtras(BundleFactory.getInstance().toBundle(pushMessageItem));
                        startActivity(intent);
                        finish();
                    }
                }
            }, true, false);
            bannerDialogueDialogFragment.show(getSupportFragmentManager(), BannerDialogueDialogFragment.class.getSimpleName());
        }
    }

    private void showSystemNotification(PushMessageItem pushMessageItem) {
        // The redirect flag is set before the item is bundled, so MainActivity receives an item
        // that is marked as a redirect page when the user taps the notification.
        pushMessageItem.setRedirectPage(true);
        Intent notificationIntent = new Intent(this, com.syratro.syratro.activity.main.MainActivity.class);
        notificationIntent.putExtras(BundleFactory.getInstance().toBundle(pushMessageItem));
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 together with FLAG_UPDATE_CURRENT means a later notification from this
        // method updates the extras of a matching existing PendingIntent instead of creating a new
        // one; FLAG_IMMUTABLE stops the receiver from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationHelper.getInstance().showNotification(this,
                pendingIntent,
                ResourceIdsTertiary.notification_icon,
                true, true, pushMessageItem.getNotification_id(),
                pushMessageItem.getFcm_title(),
                pushMessageItem.getFcm_description(),
                true, 0);
    }
    /**
     * Does nothing for a null item or an empty action. The book_meetup redirect check runs before
     * the action is looked at, so, for example, an item with action "banner_dialogue", the
     * redirect flag true and banner goto value "book_meetup" only has its flag cleared and is
     * never shown. Unknown actions are ignored.
     */
    protected void handlePushItem(PushMessageItem pushMessageItem) {
        if (pushMessageItem != null && !TextUtils.isEmpty(pushMessageItem.getAction())) {
            if (pushMessageItem.isRedirectPage() && !TextUtils.isEmpty(pushMessageItem.getBanner_goto_value()) && pushMessageItem.getBanner_goto_value().equals("book_meetup")) {
                pushMessageItem.setRedirectPage(false);
                return;
            } else if (pushMessageItem.getAction().equals("system_notification")) {
                showSystemNotification(pushMessageItem);
            } else if (pushMessageItem.getAction().equals("notification")) {
                showNotificationDialog(pushMessageItem);
            } else if (pushMessageItem.getAction().equals("banner_dialogue")) {
                showBannerDialog(pushMessageItem);
            }
        }
    }
}
