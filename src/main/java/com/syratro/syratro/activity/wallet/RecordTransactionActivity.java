/*
 * Hosts the record-transaction fragment under a translucent status bar once AppState's splash
 * redirect check passes. Both Back paths finish the activity with the exit animation. The onPause
 * and onResume overrides only call super, so lifecycle behaviour is the inherited one.
 */
package com.syratro.syratro.activity.wallet;

import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.syratro.syratro.fragment.deprecate.balanceTransaction.RecordTransactionFragment;

import activity.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;

public class RecordTransactionActivity extends BaseActivity {
    @Override
    protected void onBackAction() {
        finish();
        applyExitAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishing here and returning false means super.onKeyDown never sees the Back key, so
            // the exit always uses this handler's animation.
            finish();
            applyExitAnimation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected Fragment createFragment() {
        return new RecordTransactionFragment();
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
