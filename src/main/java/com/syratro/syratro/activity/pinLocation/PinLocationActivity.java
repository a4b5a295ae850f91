/*
 * Hosts the pin-location fragment under a translucent status bar and attaches it only after
 * AppState's splash redirect check passes. Both the Back action and the hardware Back key finish
 * the activity with the exit animation.
 */
package com.syratro.syratro.activity.pinLocation;

import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import activity.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;
import ui.pinlocation.PinLocationFragment;

public class PinLocationActivity extends BaseActivity {
    @Override
    protected void onBackAction() {
        finish();
        applyExitAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is handled here directly: the activity finishes and animates, and false is
            // returned without going through super.onKeyDown.
            finish();
            applyExitAnimation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected Fragment createFragment() {
        return new PinLocationFragment();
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

        showFragment();
    }
}
