/*
 * Wires the address screen's controls: switching between the pickup and drop-off fields, the
 * search box's clear and submit paths, per-address clears, swap and done. Typing and the
 * keyboard's submit action both feed a debounce on the shared handler, which posts a runnable from
 * createSearchRunnable with a 1 s delay. Any newer text change cancels the waiting runnable.
 * Programmatic text changes detach searchWatcher first so they don't start a search.
 * setupClickListeners dereferences every view and attaches searchWatcher, so it runs after the
 * views are bound.
 */
package address.search;

import app.helper.HtmlTextHelper;
import app.helper.Logger;

import app.session.AppSession;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.LastSearchLocationItem;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ColorIds;
import app.resources2.PickupType;
import app.resources2.StringIds;

public abstract class AddressSearchBase extends AddressInputBase {

    protected void setupClickListeners() {
        headerView.setVisibility(View.GONE);

        // Empties the search box and shows the non-search rows for the current field.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //청소
                searchIcon.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                // The watcher is detached around setText so clearing doesn't itself trigger a
                // refresh and search; it's re-added right after.
                searchEditText.removeTextChangedListener(searchWatcher);
                searchEditText.setText(null);
                searchEditText.addTextChangedListener(searchWatcher);
                // Cancels any search still waiting on its 1 s delay, so its results can't replace
                // the cleared list.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

                addressList = new ArrayList();

                // With an empty list, refreshAddressList shows the no-change or empty-input rows,
                // depending on the booking and the input text.
                refreshAddressList(false, addressList);
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSearchForResult(5002);
            }
        });

        // Switching is ignored while the screen isn't editable, input is locked or isBusy is set.
        pickupButton.setOnClickListener(new View.OnClickListener() {//출발지 버튼 클릭시
            @Override
            public void onClick(View view) {
                if (isEditable() && !isInputLocked && !isBusy) {
                    pickupType = PickupType.PICK_UP;
                    // The box is prefilled with the stored pickup address, or emptied when there
                    // is none, without firing searchWatcher.
                    if (!TextUtils.isEmpty(getBookingInfo().getPickupAddress())) { //null 또는 공백이 아니면
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.setText(getBookingInfo().getPickupAddress());//pickup 주소
                        searchEditText.addTextChangedListener(searchWatcher);
                    } else {
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.setText("");
                        searchEditText.addTextChangedListener(searchWatcher);
                    }

                    // Clearing addressList before refreshing makes the non-search rows appear for
                    // the newly chosen field instead of the other field's results.
                    addressList = new ArrayList();
                    refreshAddressList(false, addressList);
                    // clearSearchState runs after the list refresh, and the hint and label colour
                    // are then set for pickup.
                    clearSearchState();
                    searchEditText.setHint(getString(StringIds.enter_your_pickup_location));
                    hintLabel.setText(getText(StringIds.e_request_pickup_location));
                    hintLabel.setTextColor(ContextCompat.getColor(getHostActivity(), ColorIds.pickup_color));
                }
            }
        });

        dropoffButton.setOnClickListener(new View.OnClickListener() { //목적지 버튼 클릭하면
            @Override
            public void onClick(View view) {
                // Same guards and steps as the pickup button, using the first drop-off address,
                // hint and colour.
                if (isEditable() && !isInputLocked && !isBusy) {
                    pickupType = PickupType.DROP_OFF;
                    if (!TextUtils.isEmpty(getBookingInfo().getDropoff1Address())) { //null 또는 공백이 아니면
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.setText(getBookingInfo().getDropoff1Address());
                        searchEditText.addTextChangedListener(searchWatcher);
                    } else {
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.setText("");
                        searchEditText.addTextChangedListener(searchWatcher);
                    }

                    addressList = new ArrayList();
                    refreshAddressList(false, addressList);
                    clearSearchState();
                    searchEditText.setHint(getString(StringIds.enter_your_dropoff_location));
                    hintLabel.setText(getText(StringIds.e_request_dropoff_location));
                    hintLabel.setTextColor(ContextCompat.getColor(getHostActivity(), ColorIds.dropoff_color));
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            //확인 버튼 클릭시
            @Override
            public void onClick(View view) {
                // saveDraft runs before finishAndReturn leaves the screen.
                saveDraft();
                finishAndReturn();

            }
        });

        searchEditText.addTextChangedListener(searchWatcher);
        // Any inserted chunk that contains a newline is replaced with nothing, so a pasted
        // multi-line address is dropped entirely; returning null keeps the input unchanged.
        searchEditText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (source.toString().contains("\n")) {
                return "";
            }
            return null;
        }});
        searchEditText.setOnEditorActionListener((v, actionId, event) -> { //주소창 엔터키
            // Handles both the IME Done action and the key-down of a hardware Enter key; any other
            // action returns false and is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))) {
                String enteredText = v.getText().toString().trim();
                // Trimmed text shorter than minQueryLength starts nothing, but the event is still
                // consumed by returning true.
                if (enteredText.length() >= minQueryLength) {
                    refreshAddressList(true, null);
                    // Uses the same 1 s delay as typing.
                    handler.postDelayed(createSearchRunnable(enteredText), 1000L);
                }
                return true;
            }
            return false;
        });

        // Clearing pickup also hides the drop-off clear button and the pickup detail and status
        // views.
        pickupClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickupClearButton.setVisibility(View.GONE);
                dropoffClearButton.setVisibility(View.GONE);

                pickupAddressInput.setText(null);

                // The saved last-search location is written back without its pickup entry.
                LastSearchLocationItem lastSearchLocationItem = AppSession.getInstance().getLastSearchLocation();
                lastSearchLocationItem.setPickupAddressItem(null);
                AppSession.getInstance().saveLastSearchLocation(lastSearchLocationItem);

                getBookingInfo().setPickupAddress(null);
                getBookingInfo().setPickupLat(null);
                getBookingInfo().setPickupLon(null);

                // Distance, duration, route points and direction id are reset because they
                // described a route through the removed pickup.
                getBookingInfo().setEstimateDistance(0.0);
                getBookingInfo().setEstimateDuration(0.0);
                getBookingInfo().setEstimatePointItemList(null);
                getBookingInfo().setDirectionId(null);

                // Fields are refreshed from the cleared booking before the route is refreshed with
                // false.
                refreshAddressFields();
                refreshRoute(false);
                setLoading(false);

                pickupDetailView.setVisibility(View.GONE);
                pickupStatusView.setVisibility(View.GONE);
            }
        });

        dropoffClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the drop-off shows the pickup clear button and hides its own, mirroring
                // the pickup handler but leaving the detail views alone.
                pickupClearButton.setVisibility(View.VISIBLE);
                dropoffClearButton.setVisibility(View.GONE);

                dropoffAddressInput.setText(null);

                LastSearchLocationItem lastSearchLocationItem = AppSession.getInstance().getLastSearchLocation();
                lastSearchLocationItem.setDropOff1AddressItem(null);
                AppSession.getInstance().saveLastSearchLocation(lastSearchLocationItem);

                getBookingInfo().setDropoff1Address(null);
                getBookingInfo().setDropoff1Lat(null);
                getBookingInfo().setDropoff1Lon(null);

                getBookingInfo().setEstimateDistance(0.0);
                getBookingInfo().setEstimateDuration(0.0);
                getBookingInfo().setEstimatePointItemList(null);
                getBookingInfo().setDirectionId(null);

                refreshAddressFields();
                refreshRoute(false);
                setLoading(false);
            }
        });

        swapButton.setOnClickListener(new View.OnClickListener() { //두개의 주소 서로 교체
            @Override
            public void onClick(View view) {
                if (isEditable() && !isInputLocked && !isBusy) {
                    Logger.getInstance().log("onClick swapLocationButton");

                    // Addresses are HTML-unescaped before swapping, so both the booking and the
                    // inputs end up with plain text.
                    String tempPickupAddress = HtmlTextHelper.getInstance().unescapeHtmlEntities(getBookingInfo().getPickupAddress());
                    String tempDropoffAddress = HtmlTextHelper.getInstance().unescapeHtmlEntities(getBookingInfo().getDropoff1Address());
                    String tempPickupLat = getBookingInfo().getPickupLat();
                    String tempPickupLon = getBookingInfo().getPickupLon();
                    String tempDropoffLat = getBookingInfo().getDropoff1Lat();
                    String tempDropoffLon = getBookingInfo().getDropoff1Lon();

                    // All six values are read before any is written, so no write overwrites a
                    // value that still has to be read.
                    getBookingInfo().setPickupLat(tempDropoffLat);
                    getBookingInfo().setPickupLon(tempDropoffLon);
                    getBookingInfo().setDropoff1Lat(tempPickupLat);
                    getBookingInfo().setDropoff1Lon(tempPickupLon);
                    getBookingInfo().setPickupAddress(tempDropoffAddress);
                    getBookingInfo().setDropoff1Address(tempPickupAddress);

                    pickupAddressInput.setText(tempDropoffAddress);
                    dropoffAddressInput.setText(tempPickupAddress);

                    refreshAddressFields();
                    // After a swap the screen closes at once through finishAndReturn.
                    finishAndReturn();
                }
            }
        });
    }

    /**
     * Debounced search trigger: each text change refreshes the fields and cancels every pending
     * callback and message on handler, then either posts a new search or shows the non-search
     * rows.
     */
    TextWatcher searchWatcher = new TextWatcher() {//검색단어 텍스트 입력한거 감지
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Logger.getInstance().log("locationSearchEdittext onTextChanged");
            refreshAddressFields();

            if (handler != null) {
                // E.g. typing "sea" and then "seas" within 1 s removes the "sea" runnable, so only
                // "seas" is searched.
                handler.removeCallbacksAndMessages(null);
            }

            // With no pickupType set, no list work is done and only the fields and buttons update.
            if (pickupType != null) {
                // At or above minQueryLength the list switches to the searching state at once and
                // the lookup runs 1 s later; below it the non-search rows return.
                if (charSequence.length() >= minQueryLength) {
                    refreshAddressList(true, null);
                    handler.postDelayed(createSearchRunnable(charSequence.toString()), 1000L); // 1s
                } else {
                    refreshAddressList(false, null);
                }
            }
            updateClearButtons();//searchEditText에 글자 입력되었는지 아닌지로 clearButton, searchIcon 처리
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Keeps the first item for each raw address_name and preserves order; e.g. names A, B, A give
     * A, B. Every element must be an AddressItem, and checking each item against all kept items
     * makes the work quadratic in list size.
     */
    protected List removeDuplicateAddresses(List addressList) {
        List filteredList = new ArrayList();

        for (AddressItem address : (List<AddressItem>) addressList) {
            boolean isDuplicate = false;

            for (AddressItem record : (List<AddressItem>) filteredList) {
                if (address.getAddress_name().equals(record.getAddress_name())) {
                    isDuplicate = true;
                }
            }

            if (!isDuplicate) {
                filteredList.add(address);
            }
        }
        return filteredList;
    }


}
