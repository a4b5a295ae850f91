/*
 * Hosts the Netopia payment fragment under a translucent status bar after AppState's splash
 * redirect check passes. The hardware Back key is swallowed in onKeyDown, while onBackAction, a
 * separate path, still finishes the activity with the exit animation.
 */
package com.syratro.syratro.activity.wallet;

import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import activity.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;
import wallet.NetopiaPaymentFragment;

public class NetopiaPaymentActivity extends BaseActivity {
    @Override
    protected void onBackAction() {
        finish();
        applyExitAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false without finishing or calling super, so the key press does not close
            // the payment screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected Fragment createFragment() {
        return new NetopiaPaymentFragment();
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
