/*
 * Ties the bottom sheet's drag position to the corner rounding of bottomRoundView. The sheet
 * callback posts each slide offset to a handler, and the posted runnable rescales the corners when
 * it runs. The parent class owns the sheet views, and they must be bound before any method here is
 * called.
 */
package app.booking.status;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class BookingBottomSheetFragment extends BookingStatusBaseFragment {

    /**
     * Bound to the looper of the thread that constructs the fragment, so slide updates run on that
     * thread.
     */
    private Handler slideHandler = new Handler();

    public void collapseBottomSheet() {
        if (bottomSheetLayout.getVisibility() == View.GONE) {
            bottomSheetLayout.setVisibility(View.VISIBLE);
        }
        // With hiding turned off, the user cannot drag the sheet below its collapsed height.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    protected void setupBottomSheetCallback() {
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                getSlideHandler(BookingBottomSheetFragment.this).post(createSlideRunnable(slideOffset));
            }
        });
    }

    protected Runnable createSlideRunnable(final float slideOffset) {
        return new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the fragment has lost its host, so in that case it
                // does nothing.
                if (getHostActivity() == null) {
                    return;
                }
                // An offset of 0 (collapsed) gives scale 1, which is full corners, and an offset
                // of 1 (expanded) gives 0, which is flat. For example, an offset of 0.25 gives
                // 0.75.
                bottomRoundView.setCornerScale(1f - slideOffset);
            }
        };
    }

    static Handler getSlideHandler(BookingBottomSheetFragment self) {
        return self.slideHandler;
    }
}
