/*
 * Adds bottom-sheet control to the order screen. showSheet reveals the sheet layout and pins it
 * collapsed and non-hideable. setupSheetCallback, which needs bottomSheet to be set, turns slide
 * progress into the rounded view's corner scale.
 */
package app.orderdetail;

import android.os.Handler;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util2.Logger;

public abstract class BottomSheetOrderActivity extends BaseOrderDetailActivity {

    public void showSheet() {
        if (bottomSheetLayout.getVisibility() == View.GONE) {
            bottomSheetLayout.setVisibility(View.VISIBLE);
        }
        bottomSheet.setHideable(false);
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private Handler callbackHandler = new Handler();

    protected void setupSheetCallback() {
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, final float slideOffset) {
                Runnable task = slideRunnable(slideOffset);
                callbackHandler.post(task);
            }
        });
    }

    /**
     * Corner scale is 1 minus the offset, so a collapsed sheet (offset 0) gets scale 1 and an
     * expanded one (offset 1) gets 0; the host check skips runnables that fire after the fragment
     * has left its activity.
     */
    protected Runnable slideRunnable(final float slideOffset) {
        return new Runnable() {
            @Override
            public void run() {
                if (getHostActivity() == null) {
                    return;
                }
                Logger.getInstance().log("slideOffset:" + slideOffset);
                roundedView.setCornerScale(1f - slideOffset);
            }
        };
    }
}
