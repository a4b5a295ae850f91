/*
 * Drives the collapsible options sheet used while quoting a route. setupListeners starts with the
 * sheet and fare layout hidden. It wires the more-option button to expand a collapsed sheet, or
 * otherwise collapse it through drawRoute, and it tracks drag and slide events. prepareRoute and
 * hideLoadingState bracket a quote by toggling quoteInProgress along with the loading views; while
 * that flag is set, taps and sheet callbacks are ignored. Slide updates are posted to a Handler;
 * as the sheet opens they fade the location panel, banner, toolbar and menu button, rotate the
 * indicator and lock the side drawer.
 */
package app.dortalia.bottomsheet;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.teldevik.syratro.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;

import app.util2.KeyboardHelper;

public abstract class BottomSheetPanelBase extends CarGroupListBase {

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this object; constructing it on a thread without a Looper throws.
     */
    private Handler handler2 = new Handler();

    protected LinearLayout calculateLoadingLayout;
    protected LinearLayout mainLocationLayout;
    protected TextView userAppBannerText;

    /**
     * Alpha falls as the sheet opens: offset 0 gives 1, 0.25 gives 0.75, and fully expanded (1)
     * gives 0.
     */
    private void applyAlpha(final View target, final float slideOffset) {
        target.setAlpha(1 - slideOffset);
    }

    @Override
    protected void prepareRoute() {

        quoteInProgress = true;

        //show loading Ui
        moreOptionButton.setVisibility(View.GONE);
        calculateLoadingLayout.setVisibility(View.VISIBLE);
        carGroupLayout.setVisibility(View.GONE);
        fareBottomLayout.setVisibility(View.GONE);

    }

    protected void expandSheet() {

        if (bottomSheetLayout.getVisibility() == View.GONE) {
            bottomSheetLayout.setVisibility(View.VISIBLE);
        }
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    protected void hideSheet() {

        fareBottomLayout.setVisibility(View.GONE);
        // BottomSheetBehavior only accepts STATE_HIDDEN while it is hideable, so the flag is set
        // before the state is requested.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    }

    protected void setupListeners() {

        bottomSheetLayout.setVisibility(View.GONE);
        fareBottomLayout.setVisibility(View.GONE);

        moreOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!swapEnabled || quoteInProgress) return;

                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    expandSheet();
                } else {
                    drawRoute();
                }

            }
        });

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                if (quoteInProgress) return;

                // cancelled stays true only while the user is dragging; settling or any other
                // state clears it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    cancelled = true;
                } else {
                    cancelled = false;
                }
            }

            @Override
            public void onSlide(View bottomSheet, final float slideOffset) {

                if (quoteInProgress) return;

                // Each slide event posts its own Runnable, so the updates run after the callback
                // returns, in order, on the handler's thread.
                handler2.post(createSlideUpdater(slideOffset));

            }
        });

    }

    protected Runnable createSlideUpdater(final float aOffset) {
        return new Runnable() {
            @Override
            public void run() {

                // The Runnable may run after the host is gone, hence this check and the repeated
                // host checks below; the casts assume the host is a DortaliaActivity.
                if (getHostActivity() == null) return;

                // The indicator turns with the offset: 0 gives 0°, 0.5 gives 90°, and 1 gives
                // 180°.
                moreOptionIndicator.setRotation(aOffset * 180);

                if (mainLocationLayout != null) {
                    applyAlpha(mainLocationLayout, aOffset);
                }
                if (locationChanged) {
                    applyAlpha(userAppBannerText, aOffset);
                }
                if (getHostActivity() != null && ((DortaliaActivity) getHostActivity()).getMenuButton() != null && ((DortaliaActivity) getHostActivity()).getToolbar() != null) {
                    applyAlpha(((DortaliaActivity) getHostActivity()).getMenuButton(), aOffset);
                    applyAlpha(((DortaliaActivity) getHostActivity()).getToolbar(), aOffset);
                }

                // Exactly 0 means collapsed, so the drawer is unlocked. Any other offset, even a
                // partly open sheet, locks the drawer closed and hides the keyboard.
                if (aOffset == 0) {

                    moreOptionText.setText(getString(R.string.more_option_text));
                    if (getHostActivity() != null && ((DortaliaActivity) getHostActivity()).getDrawerLayout() != null) {
                        ((DortaliaActivity) getHostActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }

                } else {

                    moreOptionText.setText(getString(R.string.less_option_text));
                    if (getHostActivity() != null && ((DortaliaActivity) getHostActivity()).getDrawerLayout() != null) {
                        ((DortaliaActivity) getHostActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }

                    if (getHostActivity() != null && getHostActivity().getCurrentFocus() != null) {
                        KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
                    }

                }
            }
        };
    }

    protected void hideLoadingState() {

        quoteInProgress = false;

        moreOptionButton.setVisibility(View.VISIBLE);
        calculateLoadingLayout.setVisibility(View.GONE);
        carGroupLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void drawRoute() {

        if (bottomSheetLayout.getVisibility() == View.GONE) {
            bottomSheetLayout.setVisibility(View.VISIBLE);
        }
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

}
