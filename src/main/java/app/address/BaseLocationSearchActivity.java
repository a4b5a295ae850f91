/*
 * Wires the pickup and drop-off address fields of the search sheet to a debounced place search.
 * bindClickListeners attaches the button and tap-area handlers, then the text watchers and
 * enter-key listeners, and may prefill both fields from the last saved search. Each qualifying
 * edit cancels whatever is queued on handler and posts a SuggestionSearchTask from
 * createSearchTask, whose results come back through SuggestionResultListener into
 * updateSearchResults and refreshClearButtons. The watchers act only while suppressTextEvents is
 * true, so code that sets field text itself turns it false first. pickupEditing and dropOffEditing
 * record which field is open and steer the clear, voice and confirm buttons.
 */
package app.address;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.syratro.syratro.model.LastSearchLocationItem;

import app.main.screen.BottomSheetBase;
import app.config2.AppPreferences;
import app.resources2.AddressType;
import app.util2.Logger;

public abstract class BaseLocationSearchActivity extends BottomSheetBase {
    // Without a point or query the previously created task is reused.
    Runnable createSearchTask(AddressType point, String query) {
        // Otherwise a new task replaces pendingSearch, so the field holds only the most recently
        // created task; the callers in this class always pass a non-null AddressType, so only an
        // empty query takes this path.
        if (point == null || TextUtils.isEmpty(query)) {
            return pendingSearch;
        }
        // The task captures the activity, point and query when it is created, so text typed after
        // posting does not change what that task searches for.
        pendingSearch = new SuggestionSearchTask(this, point, query);
        return pendingSearch;
    }

    /**
     * Every listener is set on the view fields without null checks, so the views must be bound
     * before this runs; it ends by binding the two inputs and, for city "1" only, restoring the
     * last search.
     */
    protected void bindClickListeners() {
        // setText(null) goes through the field's text watcher, so while the watchers are enabled
        // clearing a field also cancels any queued search, just as typing would.
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (BaseLocationSearchActivity.this.pickupEditing) {
                    BaseLocationSearchActivity.this.pickupInput.setText(null);
                }
                if (BaseLocationSearchActivity.this.dropOffEditing) {
                    BaseLocationSearchActivity.this.dropOffInput.setText(null);
                }
            }
        });
        this.voiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BaseLocationSearchActivity.this.startVoiceSearch(3100);
            }
        });
        this.pickupTapArea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps do nothing while searchEnabled is false. Otherwise the overlay is hidden,
                // the editing flag is set, search mode is entered, and startPickupSearch picks the
                // voice or clear button from the current text; the overlay stays hidden until
                // exitSearchMode shows it again.
                if (BaseLocationSearchActivity.this.searchEnabled) {
                    BaseLocationSearchActivity.this.pickupTapArea.setVisibility(View.GONE);
                    BaseLocationSearchActivity.this.pickupEditing = true;
                    BaseLocationSearchActivity.this.enterSearchMode();
                    BaseLocationSearchActivity.this.startPickupSearch();
                }
            }
        });
        this.dropOffTapArea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same sequence as the pickup tap area, for the drop-off field.
                if (BaseLocationSearchActivity.this.searchEnabled) {
                    BaseLocationSearchActivity.this.dropOffTapArea.setVisibility(View.GONE);
                    BaseLocationSearchActivity.this.dropOffEditing = true;
                    BaseLocationSearchActivity.this.enterSearchMode();
                    BaseLocationSearchActivity.this.startDropOffSearch();
                }
            }
        });
        this.fareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // exitSearchMode runs first, clearing both editing flags and rewriting the fields
                // from the order, before the fare request is made.
                BaseLocationSearchActivity.this.exitSearchMode();
                Logger.getInstance().log("checkLocationToCallFareApi #7");
                BaseLocationSearchActivity.this.callFareApi();
            }
        });
        // The input listeners are attached before the restore below, so its setText calls reach
        // the watchers; suppressTextEvents is turned false around them to keep them from starting
        // a search.
        bindPickupInput();
        bindDropOffInput();
        // The last search is restored only for a customer whose city id is the string "1"; for any
        // other city this method leaves the fields as they are.
        if (AppPreferences.getInstance().getCustomer().getCityId().equals("1")) {
            if (AppPreferences.getInstance().getLastSearchLocation() != null) {
                // Pauses the watchers for the setText calls below; textChanged is still set true,
                // as the watchers themselves would do for each edit.
                this.suppressTextEvents = false;
                this.textChanged = true;
                LastSearchLocationItem lastSearchLocationItem = AppPreferences.getInstance().getLastSearchLocation();
                if (lastSearchLocationItem.getPickupAddressItem() != null) {
                    // The order receives the address name and its coordinates as strings built by
                    // String.valueOf, so a latitude of 41.5 is stored as "41.5".
                    getOrder().setPickup_address(lastSearchLocationItem.getPickupAddressItem().getAddressName());
                    getOrder().setPickup_lat(String.valueOf(lastSearchLocationItem.getPickupAddressItem().getLatitude()));
                    getOrder().setPickup_lon(String.valueOf(lastSearchLocationItem.getPickupAddressItem().getLongitude()));
                    this.pickupInput.setText(lastSearchLocationItem.getPickupAddressItem().getAddressName());
                    if (!TextUtils.isEmpty(getOrder().getPickup_address())) {
                        // Moves the cursor to the end of the restored text; skipped when the
                        // order's pickup address is empty.
                        this.pickupInput.setSelection(this.pickupInput.length());
                    }
                    this.pickupMirror.setText(lastSearchLocationItem.getPickupAddressItem().getAddressName());
                    this.pickupRow.setVisibility(View.VISIBLE);
                    this.addressRow.setVisibility(View.VISIBLE);
                }
                if (lastSearchLocationItem.getDropOff1AddressItem() != null) {
                    getOrder().setDropoff1_address(lastSearchLocationItem.getDropOff1AddressItem().getAddressName());
                    getOrder().setDropoff1_lat(String.valueOf(lastSearchLocationItem.getDropOff1AddressItem().getLatitude()));
                    getOrder().setDropoff1_lon(String.valueOf(lastSearchLocationItem.getDropOff1AddressItem().getLongitude()));
                    this.dropOffInput.setText(lastSearchLocationItem.getDropOff1AddressItem().getAddressName());
                    if (!TextUtils.isEmpty(getOrder().getDropoff1_address())) {
                        this.dropOffInput.setSelection(this.dropOffInput.length());
                    }
                    this.dropOffMirror.setText(lastSearchLocationItem.getDropOff1AddressItem().getAddressName());
                    // These rows are revealed for either saved point, so a saved drop-off alone
                    // also shows them.
                    this.pickupRow.setVisibility(View.VISIBLE);
                    this.addressRow.setVisibility(View.VISIBLE);
                }
                // The watchers come back on only after both fields are set, so neither restored
                // value starts a place search.
                this.suppressTextEvents = true;
                // The fare request needs both points: with only a saved pickup, the fields are
                // filled but callFareApi is not called.
                if (!(lastSearchLocationItem.getPickupAddressItem() == null || lastSearchLocationItem.getDropOff1AddressItem() == null)) {
                    Logger.getInstance().log("checkLocationToCallFareApi #8");
                    callFareApi();
                }
            }
        }
    }

    /**
     * Pickup watcher and enter key; both search with AddressType.START.
     */
    private void bindPickupInput() {
        this.pickupInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Called for every edit, programmatic ones included; the search branch runs only while
            // suppressTextEvents is true, but textChanged and the button refresh at the end run
            // either way.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (BaseLocationSearchActivity.this.suppressTextEvents) {
                    BaseLocationSearchActivity.this.resetSearchState();
                    if (BaseLocationSearchActivity.this.handler != null) {
                        // Dropping everything queued on the handler is the debounce: each edit
                        // cancels the pending search, so when typing is faster than the 1000 ms
                        // delay only the last text is searched.
                        BaseLocationSearchActivity.this.handler.removeCallbacksAndMessages(null);
                    }
                    // Example with minSearchLength 3: typing "ab" only refreshes the results with
                    // false, while "abc" refreshes with true and posts a search for "abc" one
                    // second later; typing "abcd" within that second cancels it and posts "abcd"
                    // instead.
                    if (charSequence.length() >= BaseLocationSearchActivity.this.minSearchLength) {
                        BaseLocationSearchActivity baseLocationSearchActivity2 = BaseLocationSearchActivity.this;
                        String charSequence2 = BaseLocationSearchActivity.this.pickupInput.getText().toString();
                        String charSequence3 = BaseLocationSearchActivity.this.dropOffInput.getText().toString();
                        AddressType addressPoint = AddressType.START;
                        AddressType addressPoint2 = AddressType.START;
                        boolean z = true;
                        // Results are refreshed with true and no list before the task runs; the
                        // task's listener later calls updateSearchResults again with the list it
                        // built.
                        baseLocationSearchActivity2.updateSearchResults(charSequence2, charSequence3, addressPoint, z, null);
                        BaseLocationSearchActivity.this.handler.postDelayed(BaseLocationSearchActivity.this.createSearchTask(addressPoint2, charSequence.toString()), 1000);
                    } else {
                        BaseLocationSearchActivity activity = BaseLocationSearchActivity.this;
                        activity.updateSearchResults(activity.pickupInput.getText().toString(), BaseLocationSearchActivity.this.dropOffInput.getText().toString(), AddressType.START, false, null);
                    }
                }
                BaseLocationSearchActivity.this.textChanged = true;
                // refreshClearButtons swaps the voice and clear buttons to match the new text and
                // may show the confirm button.
                BaseLocationSearchActivity.refreshClearButtons(BaseLocationSearchActivity.this);
            }
        });
        this.pickupInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only a key-down of DPAD center or enter starts the search
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || (i != KeyEvent.KEYCODE_DPAD_CENTER && i != KeyEvent.KEYCODE_ENTER)) {
                    // Returning false leaves every other key, and every key-up, to the EditText's
                    // own handling.
                    return false;
                }
                // Enter on empty or too-short text only refreshes the results with false; unlike
                // the watcher, this listener neither calls resetSearchState nor checks
                // suppressTextEvents.
                if (TextUtils.isEmpty(BaseLocationSearchActivity.this.pickupInput.getText()) || BaseLocationSearchActivity.this.pickupInput.getText().length() < BaseLocationSearchActivity.this.minSearchLength) {
                    BaseLocationSearchActivity activity = BaseLocationSearchActivity.this;
                    activity.updateSearchResults(activity.pickupInput.getText().toString(), BaseLocationSearchActivity.this.dropOffInput.getText().toString(), AddressType.START, false, null);
                } else {
                    if (BaseLocationSearchActivity.this.handler != null) {
                        BaseLocationSearchActivity.this.handler.removeCallbacksAndMessages(null);
                    }
                    BaseLocationSearchActivity baseLocationSearchActivity2 = BaseLocationSearchActivity.this;
                    String charSequence = BaseLocationSearchActivity.this.pickupInput.getText().toString();
                    String charSequence2 = BaseLocationSearchActivity.this.dropOffInput.getText().toString();
                    AddressType addressPoint = AddressType.START;
                    AddressType addressPoint2 = AddressType.START;
                    boolean z = true;
                    baseLocationSearchActivity2.updateSearchResults(charSequence, charSequence2, addressPoint, z, null);
                    // Enter searches after 100 ms instead of the 1000 ms used while typing, and
                    // first cancels any typing search still queued.
                    BaseLocationSearchActivity.this.handler.postDelayed(BaseLocationSearchActivity.this.createSearchTask(addressPoint2, BaseLocationSearchActivity.this.pickupInput.getText().toString()), 100);
                }
                // The key is consumed in both branches, so enter never reaches the field itself.
                return true;
            }
        });
    }

    /**
     * Counterpart of bindPickupInput for the drop-off field, searching with AddressType.END;
     * thresholds and delays are the same.
     */
    private void bindDropOffInput() {
        this.dropOffInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Searches started here carry AddressType.END, so the fallback row
            // SuggestionResultListener builds for an empty result is tagged with that point.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (BaseLocationSearchActivity.this.suppressTextEvents) {
                    BaseLocationSearchActivity.this.resetSearchState();
                    if (BaseLocationSearchActivity.this.handler != null) {
                        BaseLocationSearchActivity.this.handler.removeCallbacksAndMessages(null);
                    }
                    if (charSequence.length() >= BaseLocationSearchActivity.this.minSearchLength) {
                        BaseLocationSearchActivity baseLocationSearchActivity2 = BaseLocationSearchActivity.this;
                        String charSequence2 = BaseLocationSearchActivity.this.pickupInput.getText().toString();
                        String charSequence3 = BaseLocationSearchActivity.this.dropOffInput.getText().toString();
                        AddressType addressPoint = AddressType.END;
                        AddressType addressPoint2 = AddressType.END;
                        boolean z = true;
                        baseLocationSearchActivity2.updateSearchResults(charSequence2, charSequence3, addressPoint, z, null);
                        BaseLocationSearchActivity.this.handler.postDelayed(BaseLocationSearchActivity.this.createSearchTask(addressPoint2, charSequence.toString()), 1000);
                    } else {
                        BaseLocationSearchActivity activity = BaseLocationSearchActivity.this;
                        activity.updateSearchResults(activity.pickupInput.getText().toString(), BaseLocationSearchActivity.this.dropOffInput.getText().toString(), AddressType.END, false, null);
                    }
                }
                BaseLocationSearchActivity.this.textChanged = true;
                BaseLocationSearchActivity.refreshClearButtons(BaseLocationSearchActivity.this);
            }
        });
        this.dropOffInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only a key-down of DPAD center or enter starts the search
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || (i != KeyEvent.KEYCODE_DPAD_CENTER && i != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                if (TextUtils.isEmpty(BaseLocationSearchActivity.this.dropOffInput.getText()) || BaseLocationSearchActivity.this.dropOffInput.getText().length() < BaseLocationSearchActivity.this.minSearchLength) {
                    BaseLocationSearchActivity activity = BaseLocationSearchActivity.this;
                    activity.updateSearchResults(activity.pickupInput.getText().toString(), BaseLocationSearchActivity.this.dropOffInput.getText().toString(), AddressType.END, false, null);
                } else {
                    if (BaseLocationSearchActivity.this.handler != null) {
                        BaseLocationSearchActivity.this.handler.removeCallbacksAndMessages(null);
                    }
                    BaseLocationSearchActivity baseLocationSearchActivity2 = BaseLocationSearchActivity.this;
                    String charSequence = BaseLocationSearchActivity.this.pickupInput.getText().toString();
                    String charSequence2 = BaseLocationSearchActivity.this.dropOffInput.getText().toString();
                    AddressType addressPoint = AddressType.END;
                    AddressType addressPoint2 = AddressType.END;
                    boolean z = true;
                    baseLocationSearchActivity2.updateSearchResults(charSequence, charSequence2, addressPoint, z, null);
                    BaseLocationSearchActivity.this.handler.postDelayed(BaseLocationSearchActivity.this.createSearchTask(addressPoint2, BaseLocationSearchActivity.this.dropOffInput.getText().toString()), 100);
                }
                // Consumed in both branches, as in the pickup key listener.
                return true;
            }
        });
    }

    /**
     * Package-visible entry point, so SuggestionResultListener can reach the private
     * updateClearButtonVisibility.
     */
    static void refreshClearButtons(BaseLocationSearchActivity baseLocationSearchActivity) {
        baseLocationSearchActivity.updateClearButtonVisibility();
    }

    private void updateClearButtonVisibility() {
        // Nothing happens when getActivity() returns null; otherwise the work is posted through
        // runOnUiThread, so it can be called from any thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // The loading indicator is hidden on every refresh, including the one
                    // SuggestionResultListener makes after results arrive.
                    BaseLocationSearchActivity.this.loadingIndicator.setVisibility(View.GONE);
                    // A field being edited that holds text shows the clear button, an empty one
                    // the voice button; if both flags were set, the drop-off check runs last and
                    // decides.
                    if (BaseLocationSearchActivity.this.pickupEditing) {
                        if (!TextUtils.isEmpty(BaseLocationSearchActivity.this.pickupInput.getText())) {
                            BaseLocationSearchActivity.this.voiceButton.setVisibility(View.GONE);
                            BaseLocationSearchActivity.this.clearButton.setVisibility(View.VISIBLE);
                        } else {
                            BaseLocationSearchActivity.this.voiceButton.setVisibility(View.VISIBLE);
                            BaseLocationSearchActivity.this.clearButton.setVisibility(View.GONE);
                        }
                    }
                    if (BaseLocationSearchActivity.this.dropOffEditing) {
                        if (!TextUtils.isEmpty(BaseLocationSearchActivity.this.dropOffInput.getText())) {
                            BaseLocationSearchActivity.this.voiceButton.setVisibility(View.GONE);
                            BaseLocationSearchActivity.this.clearButton.setVisibility(View.VISIBLE);
                        } else {
                            BaseLocationSearchActivity.this.voiceButton.setVisibility(View.VISIBLE);
                            BaseLocationSearchActivity.this.clearButton.setVisibility(View.GONE);
                        }
                    }
                    // The confirm button appears only when both fields hold text and neither is
                    // being edited; this method only ever shows it and never hides it.
                    if (TextUtils.isEmpty(BaseLocationSearchActivity.this.pickupInput.getText()) || TextUtils.isEmpty(BaseLocationSearchActivity.this.dropOffInput.getText()) || BaseLocationSearchActivity.this.pickupEditing || BaseLocationSearchActivity.this.dropOffEditing) {
                        return;
                    }
                    BaseLocationSearchActivity.this.confirmButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
