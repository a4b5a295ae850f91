/*
 * Extends Spinner to report to a SpinnerEventsListener when its popup opens and closes.
 * performClick marks the spinner open and notifies the listener before the popup is shown; when
 * the window regains focus while the flag is set, the popup is taken to have closed, and
 * dismissDropdown clears the flag and notifies again.
 */
package com.teldevik.syratro.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class GeneralSpinner extends Spinner {

    public interface SpinnerEventsListener {
        void onPopupOpened(Spinner spinner);
        void onPopupClosed(Spinner spinner);
    }

    private boolean opened = false;
    private SpinnerEventsListener spinnerListener;

    public GeneralSpinner(Context context) {
        super(context);
    }

    public GeneralSpinner(Context context, int mode) {
        super(context, mode);
    }

    public GeneralSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismissDropdown() {
        opened = false;
        if (spinnerListener != null)
            spinnerListener.onPopupClosed(this);
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining window focus is the only closing signal used; gaining focus while not open
        // does nothing.
        if (isOpened() && hasFocus) {
            dismissDropdown();
        }
    }

    @Override
    public boolean performClick() {
        // register that the Spinner was opened so we have a status
        // indicator for when the container holding this Spinner lose its focus
        opened = true;
        if (spinnerListener != null)
            spinnerListener.onPopupOpened(this);
        return super.performClick();
    }

    public void setSpinnerEventsListener(
            SpinnerEventsListener onSpinnerEventsListener) {
        spinnerListener = onSpinnerEventsListener;
    }

}
