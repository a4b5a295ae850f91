/*
 * Dispatches the protected pushItem field, which is filled from the intent extras or by the
 * subclass's message handler, to a system notification, an alert dialog, or a banner dialog.
 * handlePushItem consumes the field and resets it to null. Compared with the meetup screen, the
 * skipped redirect case uses banner goto value "book_detail". A redirect-flagged system
 * notification opens MeetUpActivity when its gotoscreen is "book_meetup". Banner "screen" buttons
 * also open MeetUpActivity for that gotoscreen, with request code 3000, and keep this screen open;
 * every other screen target returns to MainActivity and finishes this screen.
 */
package com.syratro.syratro.activity.orderDetail;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import base.BaseActivity;
import app.helper.NotificationHelper;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsTertiary;

import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.fragment.dialog.BannerDialogueDialogFragment;
import com.syratro.syratro.model.PushMessageItem;

import bundle.BundleFactory;

public abstract class OrderDetailBaseActivity extends BaseActivity {
    /**
     * Holds the item waiting to be handled; null means nothing is pending.
     */
    protected PushMessageItem pushItem;

    /**
     * Both click callbacks are empty, so the dialog only shows the item's title and description
     * until the user closes it.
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
     * The branches are exclusive: a redirect-flagged banner goes to MainActivity and finishes this
     * screen, otherwise a banner with dialogue_display equal to 1 is shown; anything else,
     * including null, does nothing.
     */
    private void showBannerDialog(PushMessageItem banner) {
        if (banner != null && banner.isRedirectPage()) {
            Intent intent = new Intent(this, com.syratro.syratro.activity.main.MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtras(BundleFactory.getInstance().toBundle(banner));
            startActivity(intent);
            finish();
        } else if (banner != null && banner.getDialogue_display() == 1) {
            BannerDialogueDialogFragment bannerDialogueDialogFragment = new BannerDialogueDialogFragment();
            bannerDialogueDialogFragment.setup(banner, new BannerDialogueDialogFragment.OnBannerClickListener() {
                @Override
                public void onPositiveClick(PushMessageItem banner, String goto_type, String goto_value, String goto_data) {
                    if (goto_type.equals("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goto_value));
                        startActivity(intent);
                    } else if (goto_type.equals("screen")) {
                        // A "book_meetup" gotoscreen opens MeetUpActivity on top of this screen
                        // with request code 3000 and keeps this screen; any other screen target
                        // replaces this screen with MainActivity.
                        if (!TextUtils.isEmpty(banner.getGotoscreen()) && banner.getGotoscreen().equals("book_meetup")) {
                            Intent intent = new Intent(OrderDetailBaseActivity.this, com.syratro.syratro.activity.meetup.MeetUpActivity.class);
                            startActivityForResult(intent, 3000);
                            playEnterTransition();
                        } else {
                            Intent intent = new Intent(OrderDetailBaseActivity.this, com.syratro.syratro.activity.main.MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            intent.putExtras(BundleFactory.getInstance().toBundle(banner));
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onNegativeClick(PushMessageItem banner, String goto_type, String goto_value, String goto_data) {
                    // Same routing as the positive button, so either button reaches the same
                    // destination.
                    if (goto_type.equals("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goto_value));
                        startActivity(intent);
                    } else if (goto_type.equals("screen")) {
                        if (!TextUtils.isEmpty(banner.getGotoscreen()) && banner.getGotoscreen().equals("book_meetup")) {
                            Intent intent = new Intent(OrderDetailBaseActivity.this, com.syratro.syratro.activity.meetup.MeetUpActivity.class);
                            startActivityForResult(intent, 3000);
                            playEnterTransition();
                        } else {
                            Intent intent = new Intent(OrderDetailBaseActivity.this, com.syratro.syratro.activity.main.MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            intent.putExtras(BundleFactory.getInstance().toBundle(banner));
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }, true, false);
            bannerDialogueDialogFragment.show(getSupportFragmentManager(), BannerDialogueDialogFragment.class.getSimpleName());
        }
    }
    /**
     * pushItem is overwritten only when the extras hold a non-null "PUSH_MESSAGE_ITEM"; otherwise
     * its current value is kept.
     */
    protected void loadPushItem() {
        if(getIntent().getExtras() != null &&  getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null) {
            pushItem =  getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
        }
    }
    /**
     * Acts only when gotoscreen is "book_meetup"; for example, a flagged system notification with
     * gotoscreen "home" is dropped without any visible effect.
     */
    private void redirectToMeetUp(PushMessageItem pushMessageItem) {
        if (pushMessageItem != null && !TextUtils.isEmpty(pushMessageItem.getGotoscreen()) && pushMessageItem.getGotoscreen().equals("book_meetup")) {
            Intent intent = new Intent(this, com.syratro.syratro.activity.meetup.MeetUpActivity.class);
            startActivityForResult(intent, 3000);
            playEnterTransition();
        }
    }

    private void showSystemNotification(PushMessageItem pushMessageItem) {
        // Flags the item as a redirect page before bundling it, so the MainActivity launched from
        // the notification sees that flag.
        pushMessageItem.setRedirectPage(true);
        Intent notificationIntent = new Intent(this, com.syratro.syratro.activity.main.MainActivity.class);
        notificationIntent.putExtras(BundleFactory.getInstance().toBundle(pushMessageItem));
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT lets a later notification from here update the
        // extras of a matching PendingIntent, and FLAG_IMMUTABLE stops the receiver from changing
        // the intent.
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
     * The order of the checks matters. The book_detail redirect case comes first and only clears
     * the flag. A system_notification with the redirect flag set is tested before the plain
     * system_notification branch, so a flagged item is sent to redirectToMeetUp and is never
     * posted again as a notification.
     */
    protected void handlePushItem() {
        if (pushItem != null) {
            if (!TextUtils.isEmpty(pushItem.getAction())) {
                if (pushItem.isRedirectPage() && !TextUtils.isEmpty(pushItem.getBanner_goto_value()) && pushItem.getBanner_goto_value().equals("book_detail")) {
                    pushItem.setRedirectPage(false);
                } else if (pushItem.getAction().equals("system_notification") && pushItem.isRedirectPage()) {
                    redirectToMeetUp(pushItem);
                } else if (pushItem.getAction().equals("system_notification")) {
                    showSystemNotification(pushItem);
                } else if (pushItem.getAction().equals("notification")) {
                    showNotificationDialog(pushItem);
                } else if (pushItem.getAction().equals("banner_dialogue")) {
                    showBannerDialog(pushItem);

                }
            }
            // Reset whether or not any branch matched, even when the action is empty, so the same
            // item is not handled twice, for example once in setupView and again later.
            pushItem = null;
        }
    }

}
