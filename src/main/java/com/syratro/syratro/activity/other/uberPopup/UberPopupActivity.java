/*
 * Hosts the rider popup fragment with an optional push message taken from the launching intent.
 * After the shared layout and translucent status bar are set and AppState's splash check passes,
 * setupLayout loads the message and then shows the fragment, which can fetch it through
 * getPushMessageItem.
 */
package com.syratro.syratro.activity.other.uberPopup;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.syratro.syratro.model.PushMessageItem;

import activity.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;
import app.popup.RiderPopupFragment;

public class UberPopupActivity extends BaseActivity {
    private PushMessageItem pushMessageItem;

    public PushMessageItem getPushMessageItem() {
        return pushMessageItem;
    }

    /**
     * Reads the PUSH_MESSAGE_ITEM parcelable only when extras exist and the value is non-null, so
     * an absent extra leaves the current value untouched.
     */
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

        loadPushMessageItem();
        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new RiderPopupFragment();
    }
}
