/*
 * Shows a price detail screen: initViews fills the general layout and sets an off-black status
 * bar. It attaches a WorldPriceDetailFragment only when the session allows an order to start. The
 * Back key finishes the activity with a backward animation, and onBookingCreated plays the forward
 * animation.
 */
package com.syratro.syratro.activity.dortalia.priceDetail;

import android.app.Fragment;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;

import com.teldevik.syratro.R;

import app.base.PermissionActivity;
import app.ui.attrs.AppSession;
import app.pricedetail.WorldPriceDetailFragment;

public class DortaliaPriceDetailActivity extends PermissionActivity {

    //region View Variable
    protected Window window;
    //endregion

    //region View Variable Assign Function
    @Override
    protected void initViews() {
        setContentView(R.layout.general_layout);

        // window must be assigned before setStatusBarColor runs, because that method writes
        // through it; calling it earlier would hit a null window.
        window = this.getWindow();
        setStatusBarColor(R.color.off_black);

        // When canStartOrder refuses, no fragment is attached and the screen stays on the bare
        // general layout.
        if (AppSession.getInstance().canStartOrder(this, null)) {
            this.attachInitialFragment();
        }
    }
    //endregion

    //region Functions
    @Override
    protected Fragment createFragment() {
        return new WorldPriceDetailFragment();
    }
    //endregion

    //region KeyEvent
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.animateBackward();
            // For Back, super.onKeyDown is skipped and the key is reported as unhandled.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    //endregion

    /**
     * The booking exists and its status screen has been started; this screen slides away.
     */
    public void onBookingCreated() {
        animateForward();
    }

    public void setStatusBarColor(int color) {
        // Resources.getColor with a theme argument exists from API 23; older versions fall back to
        // the deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(getResources().getColor(color, getTheme()));
        } else {
            window.setStatusBarColor(getResources().getColor(color));
        }
    }
}
