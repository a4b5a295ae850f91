/*
 * Hosts the notification-permission fragment and keeps an optional push message taken from the
 * launching intent. setupLayout sets the shared layout and a translucent status bar, and returns
 * early if the AppState splash check fails. Otherwise it loads the message before showFragment, so
 * getPushMessageItem has a value when the fragment is attached.
 */
package com.syratro.syratro.activity.other.notification;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.syratro.syratro.model.PushMessageItem;

import activity.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;
import app.notification.permission.NotificationPermissionFragment;

public class NotificationsPermissionActivity extends BaseActivity {
    /**
     * Stays null when the intent has no extras or no PUSH_MESSAGE_ITEM parcelable.
     */
    private PushMessageItem pushMessageItem;

    public PushMessageItem getPushMessageItem() {
        return pushMessageItem;
    }

    protected void loadPushMessageItem() {
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null) {
            pushMessageItem = getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
        }
    }

    @Override
    protected void onBackAction() {
        finish();
        applyExitAnimation();
    }

    @Override
    protected void setupLayout() {
        setContentView(ResourceIdsSecondary.contentLayout);
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (!AppState.getInstance().redirectToSplashIfNeeded(this, null)) {
            return;
        }

        // This runs before showFragment, so the item is set before the fragment is attached.
        loadPushMessageItem();
        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new NotificationPermissionFragment();
    }
}
