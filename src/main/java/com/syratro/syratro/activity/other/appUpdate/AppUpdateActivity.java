/*
 * Hosts the app-update fragment in a window with a translucent status bar. setupLayout sets the
 * shared content layout and asks AppState whether to redirect to the splash screen, and only
 * attaches the fragment from createFragment when that check returns true.
 */
package com.syratro.syratro.activity.other.appUpdate;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import activity.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;
import app.ui.update.AppUpdateFragment;

public class AppUpdateActivity extends BaseActivity {
    @Override
    protected void onBackAction() {
        // Back finishes the activity first and then plays the exit transition.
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

        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new AppUpdateFragment();
    }
}
