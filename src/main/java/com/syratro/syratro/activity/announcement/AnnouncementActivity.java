/*
 * Screen that shows a WebContentFragment in the shared fragment container under a translucent
 * status bar. It keeps the PushMessageItem from its intent, and other code reads it through
 * getPushMessageItem. setupLayout sets the layout and window flags, lets AppState redirect to the
 * splash screen if needed, and only then loads the push item and shows the fragment.
 */
package com.syratro.syratro.activity.announcement;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;
import app.webview.WebContentFragment;

import com.syratro.syratro.model.PushMessageItem;

public class AnnouncementActivity extends BaseActivity {

    private PushMessageItem pushMessageItem;

    public PushMessageItem getPushMessageItem() {
        return pushMessageItem;
    }

    protected void loadPushMessageItem() {
        // If the intent has no extras or no item under the key, the field stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null) {
            pushMessageItem = getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
        }
    }

    @Override
    protected void handleBack() {
        finish();
        finishTransition();
    }

    @Override
    protected void setupLayout() {
        setContentView(ResourceIdsSecondary.fragment_activity);

        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // When this returns false, setup stops here: no push item is loaded and no fragment is
        // shown.
        if (!AppState.getInstance().redirectToSplashIfNeeded(this, null)) {
            return;
        }

        loadPushMessageItem();
        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new WebContentFragment();
    }
}
