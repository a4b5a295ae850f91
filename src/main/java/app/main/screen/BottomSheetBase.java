/*
 * Controls a bottom sheet of extra options on top of LocationSearchModeActivity. collapse, expand
 * and hide move the sheet between states and toggle the info, hint and footer views. The
 * more-option button switches between collapsed and expanded. The sheet callback turns each slide
 * offset into a posted runnable that fades panels, rotates the arrow, swaps the button text and
 * locks or unlocks the navigation drawer. The flags sheetEnabled, locked and dragging and the
 * views are inherited state shared with subclasses, and setupListeners2 has to run once those
 * views exist for any of this wiring to take effect.
 */
package app.main.screen;

import android.os.Handler;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.teldevik.syratro.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.InputTypeItem;

import app.address.LocationSearchModeActivity;
import app.util2.KeyboardHelper;

/**
 * Base class for views with a bottom sheet
 *
 */

public abstract class BottomSheetBase extends LocationSearchModeActivity {
    /**
     * Created with the no-argument constructor during instance construction, so it posts to the
     * Looper of the thread that built the object.
     */
    protected Handler handler = new Handler();

    /**
     * Alpha falls as the sheet opens: offset 0 (collapsed) gives 1, fully opaque; offset 0.25
     * gives 0.75; offset 1 (expanded) gives 0.
     */
    private void fadeOutView(View v, float offset) {
        float alpha = 1-offset;
        v.setAlpha(alpha);
    }

    private void fadeInView(View v, float offset) {
        // The mirror of fadeOutView: offset 0 hides the view and offset 1 shows it fully.
        float alpha = offset;
        v.setAlpha(alpha);
    }

    /***
     * collapse extra options
     */
    @Override
    public void collapse() {
        infoPanel.setVisibility(View.GONE);
        if (hintView.getVisibility() == View.GONE) {
            hintView.setVisibility(View.VISIBLE);
        }
        // The sheet is made non-hideable first so that a drag cannot push it into the hidden state
        // while it is meant to stay collapsed.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * expand extra options
     */
    @Override
    protected void expand() {
        infoPanel.setVisibility(View.GONE);
        if (hintView.getVisibility() == View.GONE) {
            hintView.setVisibility(View.VISIBLE);
        }
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * hide bottom sheet
     */
    @Override
    protected void hide() {
        // A disabled sheet only loses its info panel; an enabled one goes through restoreOrderView
        // instead.
        if (!sheetEnabled) {
            infoPanel.setVisibility(View.GONE);
        } else {
            restoreOrderView();
        }
        footerView.setVisibility(View.GONE);
        // BottomSheetBehavior only enters STATE_HIDDEN when hideable is true, so this flag must be
        // set before the state change.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * scroll to miscellanies item in extra options list
     */
    @Override
    protected void scrollToMiscItem() {
        // With a null list or no item in group "hkg_taxi_misc", nothing scrolls.
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                // Only the first matching item schedules a scroll. The adjustment runs 200 ms after
                // the smooth scroll starts.
                if ((itemList.get(i) instanceof InputTypeItem) && ((InputTypeItem) itemList.get(i)).getGroupName().equals("hkg_taxi_misc")) {
                    listView.smoothScrollToPosition(i);
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The offset is current scrollY minus the button height in pixels;
                            // with scrollY 0 and a 48 px button, the list is scrolled by -48,
                            // moving the content back 48 px.
                            int scrollY = listView.getScrollY();
                            listView.scrollBy(0, scrollY - (int) (getResources().getDimension(R.dimen.general_button_height)));
                        }
                    }, 200);
                    break;
                }
            }
        }
    }

    /**
     * setup all listener for bottom sheet
     */
    protected void setupListeners2() {
        // Hint and footer start hidden; collapse and expand bring the hint back, and only hide
        // touches the footer again.
        hintView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

        moreOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the sheet is disabled or locked.
                if (!sheetEnabled || locked) {
                    return;
                }
                // Any state other than collapsed, including expanded, dragging or settling, leads
                // to collapse().
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    expand();
                } else {
                    collapse();
                }
            }
        });

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // While locked, dragging keeps whatever value it had before.
                if (locked) return;
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    dragging = true;
                } else {
                    dragging = false;
                }
            }

            @Override
            public void onSlide(final View bottomSheet, final float slideOffset) {
                // Views are not changed inside the callback; each slide event queues its own
                // runnable on the handler, and these run in posting order.
                handler.post(createSlideRunnable(slideOffset));

            }
        });
    }

    protected Runnable createSlideRunnable(final float slideOffset) {
        return new Runnable() {
            @Override
            public void run() {
                // The runnable may run after the host activity has gone, so it does nothing in
                // that case.
                if (getHostActivity() == null) {
                    return;
                }
                // The arrow rotation follows the offset: 0 gives 0°, 0.5 gives 90° and 1 gives
                // 180°.
                arrowIcon.setRotation(slideOffset * 180.0f);
                if (topPanelView != null) {
                    fadeOutView(topPanelView, slideOffset);
                }
                if (extraOptionsView != null) {
                    fadeInView(extraOptionsView, slideOffset);
                }
                if (bottomPanelView != null) {
                    fadeOutView(bottomPanelView, slideOffset);
                }
                // The secondary panel fades only when showSecondaryPanel is set; the other panels
                // are checked for null instead.
                if (showSecondaryPanel) {
                    fadeOutView(secondaryPanelView, slideOffset);
                }

                // The host is cast to MainActivity, so these calls need a MainActivity host; its
                // menu button and toolbar fade together with the panels.
                if (getHostActivity() != null && ((MainActivity) getHostActivity()).getMenuButton() != null && ((MainActivity) getHostActivity()).getToolbar() != null) {
                    fadeOutView(((MainActivity) getHostActivity()).getMenuButton(), slideOffset);
                    fadeOutView(((MainActivity) getHostActivity()).getToolbar(), slideOffset);
                }

                // Only an offset of exactly 0.0, the collapsed position, restores the "more" text,
                // hides the options and unlocks the drawer. Any other offset, including negative
                // ones on the way to hidden, shows the options and keeps the drawer closed.
                if (slideOffset == 0.0f) {
                    moreOptionText.setText(getString(R.string.more_option_text));
                    extraOptionsView.setVisibility(View.INVISIBLE);

                    if (getHostActivity() != null && ((MainActivity) getHostActivity()).getDrawerLayout() != null) {
                        ((MainActivity) getHostActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                } else {
                    moreOptionText.setText(getString(R.string.less_option_text));
                    extraOptionsView.setVisibility(View.VISIBLE);

                    if (getHostActivity() != null && ((MainActivity) getHostActivity()).getDrawerLayout() != null) {
                        ((MainActivity) getHostActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }


                    // The keyboard is dismissed through whichever view has focus, and only when a
                    // view actually has focus.
                    if (getHostActivity() != null && getHostActivity().getCurrentFocus() != null) {
                        KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
                    }
                }

            }
        };
    }
}
