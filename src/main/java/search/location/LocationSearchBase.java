/*
 * Wires the start and end address fields of a location search panel to a delayed place search.
 * Typing in either field cancels every pending search on searchHandler and, once the text reaches
 * minQueryLength, posts a new SearchRunnable after 1000 ms; Enter or D-pad center posts one after
 * 100 ms. Tapping a field's cover sets editingStart or editingEnd, switches the screen into search
 * layout and focuses that field. updateClearButtons shows the clear and select-car buttons from
 * the same flags and texts. The state lives in the superclass fields searchEnabled, editingStart,
 * editingEnd, inputLocked, panelReady and searchTask.
 */
package search.location;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;

import java.util.List;

import app.resources2.AddressType;

public abstract class LocationSearchBase extends LocationSearchViews {

    /**
     * Keystrokes are debounced: every change cancels what is pending and reschedules. For example,
     * typing "abc" quickly runs a single search for "abc" one second after the last key.
     */
    private void bindStartFieldListeners() {
        startInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With searchEnabled false, text changes start no search, but the clear buttons
                // are still refreshed below.
                if (LocationSearchBase.this.searchEnabled) {
                    LocationSearchBase.this.onQueryChanged();
                    if (LocationSearchBase.this.searchHandler != null) {
                        // removeCallbacksAndMessages(null) clears every pending callback on the
                        // handler, so a search queued from the end field is cancelled as well.
                        LocationSearchBase.this.searchHandler.removeCallbacksAndMessages(null);
                    }
                    // Long enough text refreshes the results view with the flag true, then queues
                    // the search; shorter text refreshes it with false and queues nothing.
                    if (s.length() >= LocationSearchBase.this.minQueryLength) {
                        LocationSearchBase.this.showSearchResults(LocationSearchBase.this.startInput.getText().toString(), LocationSearchBase.this.endInput.getText().toString(), AddressType.START, true, (List<Object>)null);
                        LocationSearchBase.this.searchHandler.postDelayed(LocationSearchBase.this.createSearchTask(AddressType.START, s.toString()), 1000);
                    } else {
                        LocationSearchBase.this.showSearchResults(LocationSearchBase.this.startInput.getText().toString(), LocationSearchBase.this.endInput.getText().toString(), AddressType.START, false, (List<Object>)null);
                    }
                }
                LocationSearchBase.this.refreshClearButtons(LocationSearchBase.this);
            }
        });
        startInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; key-up falls through and returns false. Enter
                // and D-pad center are consumed even when the text is too short to search.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            if (!TextUtils.isEmpty(LocationSearchBase.this.startInput.getText()) && LocationSearchBase.this.startInput.getText().length() >= LocationSearchBase.this.minQueryLength) {
                                if (LocationSearchBase.this.searchHandler != null) {
                                    LocationSearchBase.this.searchHandler.removeCallbacksAndMessages(null);
                                }
                                LocationSearchBase.this.showSearchResults(LocationSearchBase.this.startInput.getText().toString(), LocationSearchBase.this.endInput.getText().toString(), AddressType.START, true, (List<Object>)null);
                                // An explicit submit uses a 100 ms delay instead of the 1000 ms
                                // typing delay.
                                LocationSearchBase.this.searchHandler.postDelayed(LocationSearchBase.this.createSearchTask(AddressType.START, LocationSearchBase.this.startInput.getText().toString()), 100);
                            } else {
                                LocationSearchBase.this.showSearchResults(LocationSearchBase.this.startInput.getText().toString(), LocationSearchBase.this.endInput.getText().toString(), AddressType.START, false, (List<Object>)null);
                            }
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Static bridge that lets the anonymous listeners and SearchResultCallback, in the same
     * package, reach the private updateClearButtons.
     */
    static void refreshClearButtons(LocationSearchBase this$0) {
        this$0.updateClearButtons();
    }

    /**
     * Mirrors the start-field listeners, using AddressType.END and the end field's text.
     */
    private void bindEndFieldListeners() {
        endInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (LocationSearchBase.this.searchEnabled) {
                    LocationSearchBase.this.onQueryChanged();
                    if (LocationSearchBase.this.searchHandler != null) {
                        LocationSearchBase.this.searchHandler.removeCallbacksAndMessages(null);
                    }
                    if (s.length() >= LocationSearchBase.this.minQueryLength) {
                        LocationSearchBase.this.showSearchResults(LocationSearchBase.this.startInput.getText().toString(), LocationSearchBase.this.endInput.getText().toString(), AddressType.END, true, (List<Object>)null);
                        LocationSearchBase.this.searchHandler.postDelayed(LocationSearchBase.this.createSearchTask(AddressType.END, s.toString()), 1000);
                    } else {
                        LocationSearchBase.this.showSearchResults(LocationSearchBase.this.startInput.getText().toString(), LocationSearchBase.this.endInput.getText().toString(), AddressType.END, false, (List<Object>)null);
                    }
                }
                LocationSearchBase.this.refreshClearButtons(LocationSearchBase.this);
            }
        });
        endInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            if (!TextUtils.isEmpty(LocationSearchBase.this.endInput.getText()) && LocationSearchBase.this.endInput.getText().length() >= LocationSearchBase.this.minQueryLength) {
                                if (LocationSearchBase.this.searchHandler != null) {
                                    LocationSearchBase.this.searchHandler.removeCallbacksAndMessages(null);
                                }
                                LocationSearchBase.this.showSearchResults(LocationSearchBase.this.startInput.getText().toString(), LocationSearchBase.this.endInput.getText().toString(), AddressType.END, true, (List<Object>)null);
                                LocationSearchBase.this.searchHandler.postDelayed(LocationSearchBase.this.createSearchTask(AddressType.END, LocationSearchBase.this.endInput.getText().toString()), 100);
                            } else {
                                LocationSearchBase.this.showSearchResults(LocationSearchBase.this.startInput.getText().toString(), LocationSearchBase.this.endInput.getText().toString(), AddressType.END, false, (List<Object>)null);
                            }
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The work runs through runOnUiThread, so it can be called from a search result callback;
     * without a host activity nothing happens. The progress bar is always hidden. The clear button
     * follows the text of the field being edited, and if both editing flags are set, the end field
     * decides because it is checked last. The select-car button is only ever shown here, when both
     * fields have text and neither is being edited.
     */
    private void updateClearButtons() {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                public void run() {
                    LocationSearchBase.this.progressBar.setVisibility(View.GONE);
                    if (LocationSearchBase.this.editingStart) {
                        if (!TextUtils.isEmpty(LocationSearchBase.this.startInput.getText())) {
                            LocationSearchBase.this.clearButton.setVisibility(View.VISIBLE);
                        } else {
                            LocationSearchBase.this.clearButton.setVisibility(View.GONE);
                        }
                    }
                    if (LocationSearchBase.this.editingEnd) {
                        if (!TextUtils.isEmpty(LocationSearchBase.this.endInput.getText())) {
                            LocationSearchBase.this.clearButton.setVisibility(View.VISIBLE);
                        } else {
                            LocationSearchBase.this.clearButton.setVisibility(View.GONE);
                        }
                    }
                    if (!TextUtils.isEmpty(LocationSearchBase.this.startInput.getText()) && !TextUtils.isEmpty(LocationSearchBase.this.endInput.getText()) && !LocationSearchBase.this.editingStart && !LocationSearchBase.this.editingEnd) {
                        LocationSearchBase.this.selectCarButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    Runnable createSearchTask(AddressType locationMode, String query) {
        // Without a mode or query the previous task is reused
        if (locationMode == null || TextUtils.isEmpty(query)) return searchTask;
        // The new task is kept in searchTask so that a later call with no mode or query can return
        // it.
        return searchTask = new SearchRunnable(this, locationMode, query);
    }

    protected void bindClickListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting the text to null fires onTextChanged with empty text, which posts no
                // search and refreshes the buttons.
                if (LocationSearchBase.this.editingStart) LocationSearchBase.this.startInput.setText(null);
                if (LocationSearchBase.this.editingEnd) LocationSearchBase.this.endInput.setText(null);
            }
        });
        startInputCover.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps are ignored until panelReady is set and while inputLocked is set. The
                // editing flag is set before the results and layout refresh, so updateClearButtons
                // and showSearchResults see the field as active.
                if (LocationSearchBase.this.panelReady && !LocationSearchBase.this.inputLocked) {
                    LocationSearchBase.this.startInputCover.setVisibility(View.GONE);
                    LocationSearchBase.this.editingStart = true;
                    LocationSearchBase.this.showSearchResults(LocationSearchBase.this.startInput.getText().toString(), LocationSearchBase.this.endInput.getText().toString(), AddressType.START, false, (List<Object>)null);
                    LocationSearchBase.this.resetLayoutState();
                    LocationSearchBase.this.showStartInput();

                }
            }
        });
        endInputCover.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (LocationSearchBase.this.panelReady && !LocationSearchBase.this.inputLocked) {
                    LocationSearchBase.this.endInputCover.setVisibility(View.GONE);
                    LocationSearchBase.this.editingEnd = true;
                    LocationSearchBase.this.showSearchResults(LocationSearchBase.this.startInput.getText().toString(), LocationSearchBase.this.endInput.getText().toString(), AddressType.END, false, (List<Object>)null);
                    LocationSearchBase.this.resetLayoutState();
                    LocationSearchBase.this.showEndInput();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LocationSearchBase.this.closeSearch();
            }
        });
        bindStartFieldListeners();
        bindEndFieldListeners();
    }

    /**
     * Hides the start row and the search options so that only the end row remains, sets the clear
     * button from the end text, then enables and focuses the end field and asks for the soft
     * keyboard. A locked panel returns before any of this.
     */
    protected void showEndInput() {
        if (inputLocked) {
            return;
        }
        startInputRow.setVisibility(View.GONE);
        searchOptionsLayout.setVisibility(View.GONE);
        refreshPanel();
        if (endInput.getText() != null && endInput.getText().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        endInput.setEnabled(true);
        endInput.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(getHostActivity().INPUT_METHOD_SERVICE);
        imm.showSoftInput(endInput, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void resetLayoutState() {
        // Colors, drawables and the DortaliaActivity casts below all need a host activity. Any other
        // host type throws ClassCastException.
        if (getHostActivity() == null) return;
        // Switches the screen into full search mode: it hides the logo, bottom sheet and location
        // icons, shows the results list, recolors the titles, and drops their minimum widths. It
        // then darkens the status bar and header, shows the back button, runs the
        // onSearchPanelOpened hook, and finally hides the toolbar and menu button and locks the
        // drawer closed.
        logoLayout.setVisibility(View.GONE);
        bottomSheetLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
        pickupIcon.setVisibility(View.GONE);
        dropoffIcon.setVisibility(View.GONE);
        startTitle.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.brand_yellow));
        endTitle.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.modern_red));
        startTitle.setMinWidth(0);
        startTitle.setMinimumWidth(0);
        endTitle.setMinWidth(0);
        endTitle.setMinimumWidth(0);
        ((DortaliaActivity) getHostActivity()).setStatusBarColor(R.color.off_black);
        addressInputLayout.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.white_radius_background));
        headerLayout.setBackgroundResource(R.color.off_black);
        refreshPanel();
        backButton.setVisibility(View.VISIBLE);
        userAppBannerText.setVisibility(View.GONE);
        onSearchPanelOpened();
        ((DortaliaActivity) getHostActivity()).getToolbar().setVisibility(View.GONE);
        ((DortaliaActivity) getHostActivity()).getMenuButton().setVisibility(View.GONE);
        ((DortaliaActivity) getHostActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Mirror of showEndInput for the start field: hides the end row and the search options, then
     * focuses the start field.
     */
    protected void showStartInput() {
        if (inputLocked) {
            return;
        }
        endInputRow.setVisibility(View.GONE);
        searchOptionsLayout.setVisibility(View.GONE);
        refreshPanel();
        if (startInput.getText() != null && startInput.getText().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        startInput.setEnabled(true);
        startInput.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(getHostActivity().INPUT_METHOD_SERVICE);
        imm.showSoftInput(startInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
