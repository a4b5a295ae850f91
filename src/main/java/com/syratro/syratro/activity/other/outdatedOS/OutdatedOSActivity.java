/*
 * Shows the OS-version fragment full-screen under a translucent status bar. setupLayout attaches
 * it only when AppState's splash redirect check returns true, and Back closes the screen with the
 * exit animation.
 */
package com.syratro.syratro.activity.other.outdatedOS;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import activity.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;
import app.screen.OsVersionFragment;

public class OutdatedOSActivity extends BaseActivity {
    @Override
    protected void onBackAction() {
        finish();
        applyExitAnimation();
    }

    @Override
    protected void setupLayout() {
        setContentView(ResourceIdsSecondary.contentLayout);
        Window w = getWindow();
        // Passing the same value as the flag and as the mask turns translucent status on and
        // leaves the other window flags as they were.
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (!AppState.getInstance().redirectToSplashIfNeeded(this, null)) {
            return;
        }

        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new OsVersionFragment();
    }
}
