/*
 * Acts on the push message held in pushMessageItem, which readPushMessageExtra reads from the
 * launching intent and handlePushMessage consumes once. A "system_notification" is first posted as
 * a system notification. Tapping it reopens MainActivity with redirectPage set, and on that return
 * the order is opened. A "notification" shows a plain alert. A "banner_dialogue" shows a banner
 * dialog, sometimes after switching page. Order navigation stores an OrderItem holding only an id
 * as the detail order, selects page 1 and passes the message to onPushReceived.
 */
package com.syratro.syratro.activity.main;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import bundle.BundleFactory;
import app.resources2.AppState;
import app.resources2.DateFormats;
import common.IconIds;
import app.resources2.ResourceIds;
import app.helper.NotificationHelper;

import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.fragment.dialog.BannerDialogueDialogFragment;
import com.syratro.syratro.model.BannerDialogueActionModel;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PushMessageItem;

public abstract class PushMessageActivity extends BaseMainActivity {
    private void showNotificationDialog(PushMessageItem pushMessageItem) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        // Shows a single confirm button, and both click callbacks do nothing.
        alertDialogFragment.setup(pushMessageItem.getFcm_title(), pushMessageItem.getFcm_description(), 0, new AlertDialogFragment.OnAlertClickListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
            }
        }, getResources().getString(ResourceIds.dialogConfirm), null, true, false);
        alertDialogFragment.show(getSupportFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Redirect path, taken when the message arrived through a notification tap: a goto type of
     * "screen" with home_page selects page 0, and book_detail or book_meetup selects page 1, each
     * followed by the dialog. Any other type or value shows nothing. Without a redirect, the
     * dialog appears only when dialogue_display is 1.
     */
    private void handleBannerDialogue(PushMessageItem pushMessageItem) {
        if (pushMessageItem != null && pushMessageItem.isRedirectPage()) {
            // The flag is cleared before any branching, so it is consumed even when no screen
            // matches.
            pushMessageItem.setRedirectPage(false);
            if (!TextUtils.isEmpty(pushMessageItem.getBanner_goto_type()) && pushMessageItem.getBanner_goto_type().equals("screen")) {
                if ("home_page".equals(pushMessageItem.getBanner_goto_value())) {
                    selectPage(0, false);
                    showBannerDialog(pushMessageItem);
                    return;
                } else {
                    if ("book_detail".equals(pushMessageItem.getBanner_goto_value()) || "book_meetup".equals(pushMessageItem.getBanner_goto_value())) {
                        selectPage(1, false);
                        showBannerDialog(pushMessageItem);
                        return;
                    }
                    return;
                }
            }
            return;
        }
        if (pushMessageItem != null && pushMessageItem.getDialogue_display() == 1) {
            showBannerDialog(pushMessageItem);
        }
    }

    /**
     * The page stays as it is unless gotoscreen is book_detail or book_meetup, which selects 1.
     * selectPage is called only on a change. Example: currentPage 0 with "book_meetup" calls
     * selectPage(1, false), stores text_yes_btn_action_data as the order id and calls
     * onPushReceived.
     */
    private void openOrderFromPush(PushMessageItem pushMessageItem) {
        int i = this.currentPage;
        if (pushMessageItem != null && !TextUtils.isEmpty(pushMessageItem.getGotoscreen()) && (pushMessageItem.getGotoscreen().equals("book_detail") || pushMessageItem.getGotoscreen().equals("book_meetup"))) {
            i = 1;
        }
        if (i != this.currentPage) {
            selectPage(i, false);
        }
        if (pushMessageItem != null && !TextUtils.isEmpty(pushMessageItem.getGotoscreen()) && (pushMessageItem.getGotoscreen().equals("book_detail") || pushMessageItem.getGotoscreen().equals("book_meetup"))) {
            OrderItem orderItem = new OrderItem();
            orderItem.setId(pushMessageItem.getText_yes_btn_action_data());
            AppState.getInstance().setDetailOrder(orderItem);
            onPushReceived(pushMessageItem);
        }
    }

    private void showBannerDialog(PushMessageItem pushMessageItem) {
        // A dialogue_display of -1 suppresses the dialog. The redirect path reaches this check
        // with any value, including 0.
        if (pushMessageItem.getDialogue_display() == -1) {
            return;
        }
        BannerDialogueDialogFragment bannerDialogueDialogFragment = new BannerDialogueDialogFragment();
        // Both buttons act the same way. "http" opens gotoValue in a viewer. "screen" with
        // home_page selects page 0. "screen" with book_detail or book_meetup parses actionData and
        // uses its bid as the order id. Any other combination does nothing.
        bannerDialogueDialogFragment.setup(pushMessageItem, new BannerDialogueDialogFragment.OnBannerClickListener() {
            @Override
            public void onPositiveClick(PushMessageItem clickedItem, String gotoType, String gotoValue, String actionData) {
                if (gotoType.equals("http")) {
                    PushMessageActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(gotoValue)));
                    return;
                }
                if (gotoType.equals("screen") && gotoValue.equals("home_page")) {
                    PushMessageActivity.this.selectPage(0, false);
                } else if (gotoType.equals("screen") && (gotoValue.equals("book_detail") || gotoValue.equals("book_meetup"))) {
                    // actionData is parsed as JSON into BannerDialogueActionModel with the shared
                    // Gson instance.
                    BannerDialogueActionModel bannerDialogueActionModel = DateFormats.GSON.fromJson(actionData, BannerDialogueActionModel.class);
                    OrderItem orderItem = new OrderItem();
                    orderItem.setId(bannerDialogueActionModel.getBid());
                    AppState.getInstance().setDetailOrder(orderItem);
                    PushMessageActivity.this.selectPage(1, false);
                    PushMessageActivity.this.onPushReceived(clickedItem);
                }
            }

            @Override
            public void onNegativeClick(PushMessageItem clickedItem, String gotoType, String gotoValue, String actionData) {
                if (gotoType.equals("http")) {
                    PushMessageActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(gotoValue)));
                    return;
                }
                if (gotoType.equals("screen") && gotoValue.equals("home_page")) {
                    PushMessageActivity.this.selectPage(0, false);
                } else if (gotoType.equals("screen") && (gotoValue.equals("book_detail") || gotoValue.equals("book_meetup"))) {
                    BannerDialogueActionModel bannerDialogueActionModel = DateFormats.GSON.fromJson(actionData, BannerDialogueActionModel.class);
                    OrderItem orderItem = new OrderItem();
                    orderItem.setId(bannerDialogueActionModel.getBid());
                    AppState.getInstance().setDetailOrder(orderItem);
                    PushMessageActivity.this.selectPage(1, false);
                    PushMessageActivity.this.onPushReceived(clickedItem);
                }
            }
        }, true, false);
        bannerDialogueDialogFragment.show(getSupportFragmentManager(), BannerDialogueDialogFragment.class.getSimpleName());
    }

    private void sendSystemNotification(PushMessageItem pushMessageItem) {
        // Set before bundling, so the reopened activity takes the openOrderFromPush path instead
        // of posting the notification again.
        pushMessageItem.setRedirectPage(true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(BundleFactory.getInstance().fromPushMessage(pushMessageItem));
        intent.setAction("android.intent.action.MAIN");
        // An existing MainActivity is reused, and activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared, so a newer notification replaces the extras of a pending one.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.getInstance().showNotification(this, activity, IconIds.notificationIcon, true, true, pushMessageItem.getNotification_id(), pushMessageItem.getFcm_title(), pushMessageItem.getFcm_description(), true, 0);
    }

    protected void readPushMessageExtra() {
        // When the extra is absent, the field keeps whatever it held before.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null) {
            this.pushMessageItem = (PushMessageItem) getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
        }
    }

    public void handlePushMessage() {
        PushMessageItem pushMessageItem = this.pushMessageItem;
        if (pushMessageItem == null) {
            return;
        }
        // An empty or unrecognised action is dropped without effect.
        if (!TextUtils.isEmpty(pushMessageItem.getAction())) {
            if (this.pushMessageItem.getAction().equals("system_notification") && this.pushMessageItem.isRedirectPage()) {
                openOrderFromPush(this.pushMessageItem);
            } else if (this.pushMessageItem.getAction().equals("system_notification")) {
                sendSystemNotification(this.pushMessageItem);
            } else if (this.pushMessageItem.getAction().equals("notification")) {
                showNotificationDialog(this.pushMessageItem);
            } else if (this.pushMessageItem.getAction().equals("banner_dialogue")) {
                handleBannerDialogue(this.pushMessageItem);
            }
        }
        // Cleared on every path, so a later call does not replay the same message.
        this.pushMessageItem = null;
    }
}
