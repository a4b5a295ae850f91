package com.syratro.syratro.activity.dortalia.bookStatus;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;

import app.booking.status.BookingStatusFragment;

import app.ui.attrs.AppSession;

import app.base.PermissionActivity;

public class BookingStatusActivity extends PermissionActivity {
    protected Window window;

    protected String bookingId;

    @Override
    protected void initViews() {
        setContentView(R.layout.general_layout);

        // window must be assigned before setStatusBarColor, which dereferences it.
        window = getWindow();
        setStatusBarColor(R.color.off_black);

        // BOOKING_ID_ITEM is optional. Without it, bookingId stays null and getBookingId returns
        // null.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("BOOKING_ID_ITEM") !=null){
            bookingId = getIntent().getExtras().getString("BOOKING_ID_ITEM");
        }

        if (AppSession.getInstance().canStartOrder(this, null)) {
            attachInitialFragment();
        }
    }


    @Override
    protected Fragment createFragment() {
        return new BookingStatusFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens DortaliaActivity rather than returning to the previous screen. The new
        // activity is started before this one finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, DortaliaActivity.class);
            startActivity(intent);
            animateBackward();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves the status screen for the world taxi screen the caller has just started (back).
     */
    public void closeScreen() {
        animateBackward();
        finish();
    }

    /**
     * Leaves the status screen for a new booking the caller has just started (re-create).
     */
    public void finishScreen() {
        animateForward();
        finish();
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setStatusBarColor(int colorResId) {
        // The two-argument getColor needs API 23, so older versions fall back to the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(getResources().getColor(colorResId, getTheme()));
        } else {
            window.setStatusBarColor(getResources().getColor(colorResId));
        }
    }
}
