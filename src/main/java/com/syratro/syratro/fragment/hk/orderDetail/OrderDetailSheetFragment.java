/*
 * Manages the bottom sheet. hideSheet2 makes the sheet visible, locks it against hiding and
 * collapses it. bindSheetCallback links the sheet's slide offset to the corner scale of the top
 * rounded view, and each update is posted to a handler instead of being applied inside the
 * callback.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class OrderDetailSheetFragment extends OrderDetailBaseFragment {

    private Handler handler = new Handler();

    public void hideSheet2() {
        // The sheet is shown if gone. setHideable(false) then stops a swipe from hiding it.
        if (bottomSheetLayout.getVisibility() == View.GONE) {
            bottomSheetLayout.setVisibility(View.VISIBLE);
        }
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    protected void bindSheetCallback() {
        this.bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Each slide event posts its own runnable that holds that event's offset.
                handler.post(createSlideRunnable(slideOffset));
            }
        });
    }

    protected Runnable createSlideRunnable(final float slideOffset) {
        return new Runnable() {
            @Override
            public void run() {
                if (getHostActivity() == null) {
                    return;
                }
                // Offset 0 (collapsed) gives scale 1, full corners. Offset 1 (expanded) gives 0.
                // For example, 0.25 gives 0.75.
                topRoundedView.setCornerScale(1.0f - slideOffset);
            }
        };
    }


}
