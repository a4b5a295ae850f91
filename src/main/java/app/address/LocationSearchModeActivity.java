/*
 * Switches the address sheet between its search mode and its normal mode, and prepares a field for
 * editing. enterSearchMode hides the toolbar and menu, locks the drawer closed, darkens the status
 * bar and panel and recolors the labels; exitSearchMode reverses those steps, clears both editing
 * flags, shows the tap areas again and rewrites the fields from the order through
 * restoreSavedAddresses. The tap handlers call startPickupSearch or startDropOffSearch right after
 * enterSearchMode, starting that field with an empty result list.
 */
package app.address;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.AddressItem;

import java.util.ArrayList;

import app.resources2.AddressType;
import app.util2.KeyboardHelper;

public abstract class LocationSearchModeActivity extends AddressSearchBase {
    @Override
    public void exitSearchMode() {
        // Nothing changes while getActivity() returns null, so a call at that point also leaves
        // both editing flags set.
        if (getActivity() != null) {
            this.pickupEditing = false;
            this.dropOffEditing = false;
            ((MainActivity) getActivity()).setStatusBarColor(R.color.transparent);
            this.searchBox.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_small_radius_background));
            this.searchPanel.setBackgroundResource(R.color.transparent);
            this.pickupHeader.setVisibility(View.VISIBLE);
            this.dropOffHeader.setVisibility(View.VISIBLE);
            this.pickupLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            this.dropOffLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            // Both setMinWidth and setMinimumWidth are set because TextView keeps its text min
            // width apart from the View minimum width; enterSearchMode sets both to 0.
            this.pickupLabel.setMinWidth((int) getResources().getDimension(R.dimen.location_address_min_width));
            this.pickupLabel.setMinimumWidth((int) getResources().getDimension(R.dimen.location_address_min_width));
            this.dropOffLabel.setMinWidth((int) getResources().getDimension(R.dimen.location_address_min_width));
            this.dropOffLabel.setMinimumWidth((int) getResources().getDimension(R.dimen.location_address_min_width));
            // The hint returns only when showSearchHint is set, while enterSearchMode hides it
            // every time.
            if (this.showSearchHint) {
                this.searchHint.setVisibility(View.VISIBLE);
            }
            this.editRow.setVisibility(View.VISIBLE);
            this.voiceButton.setVisibility(View.GONE);
            this.clearButton.setVisibility(View.GONE);
            this.fareButton.setVisibility(View.GONE);
            this.searchSheetView.setVisibility(View.GONE);
            // The tap areas become visible again, so the next tap goes back through the click
            // handlers that hid them.
            this.pickupTapArea.setVisibility(View.VISIBLE);
            this.dropOffTapArea.setVisibility(View.VISIBLE);
            // The fields are reset from the order before refreshSearchUi, so text typed in search
            // mode is replaced by the order's addresses.
            restoreSavedAddresses();
            refreshSearchUi();
            KeyboardHelper.hideKeyboard(getActivity().getCurrentFocus());
            ((MainActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).getMenuButton().setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    protected void startDropOffSearch() {
        // A fresh empty list is stored in searchResults and passed with false, so suggestions kept
        // from the other field are dropped.
        this.searchResults = new ArrayList<>();
        updateSearchResults(this.pickupInput.getText().toString(), this.dropOffInput.getText().toString(), AddressType.END, false, this.searchResults);
        this.pickupActionRow.setVisibility(View.GONE);
        this.addressRow.setVisibility(View.GONE);
        clearSearchResults();
        hideSearchViews();
        // An empty or null field shows the voice button and hides the clear button; any text
        // reverses this, matching the rule in updateClearButtonVisibility.
        if (this.dropOffInput.getText() == null || this.dropOffInput.getText().length() <= 0) {
            this.voiceButton.setVisibility(View.VISIBLE);
            this.clearButton.setVisibility(View.GONE);
            return;
        }
        this.voiceButton.setVisibility(View.GONE);
        this.clearButton.setVisibility(View.VISIBLE);
    }

    protected void enterSearchMode() {
        if (getActivity() != null) {
            this.editRow.setVisibility(View.GONE);
            this.dropOffMirrorRow.setVisibility(View.GONE);
            this.searchSheetView.setVisibility(View.VISIBLE);
            this.pickupHeader.setVisibility(View.GONE);
            this.dropOffHeader.setVisibility(View.GONE);
            this.pickupLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.brand_yellow));
            this.dropOffLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.modern_red));
            // Min widths drop to 0 in search mode; exitSearchMode restores them from
            // location_address_min_width.
            this.pickupLabel.setMinWidth(0);
            this.pickupLabel.setMinimumWidth(0);
            this.dropOffLabel.setMinWidth(0);
            this.dropOffLabel.setMinimumWidth(0);
            ((MainActivity) getActivity()).setStatusBarColor(R.color.off_black);
            this.searchBox.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_radius_background));
            this.searchPanel.setBackgroundResource(R.color.off_black);
            clearSearchResults();
            this.fareButton.setVisibility(View.VISIBLE);
            this.searchHint.setVisibility(View.GONE);
            // Hiding and then showing the history means this step always ends with
            // showSearchHistory, whatever state the history was in.
            hideSearchHistory();
            showSearchHistory();
            ((MainActivity) getActivity()).getToolbar().setVisibility(View.GONE);
            ((MainActivity) getActivity()).getMenuButton().setVisibility(View.GONE);
            ((MainActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Same as startDropOffSearch, for the pickup field with AddressType.START.
     */
    protected void startPickupSearch() {
        this.searchResults = new ArrayList<>();
        updateSearchResults(this.pickupInput.getText().toString(), this.dropOffInput.getText().toString(), AddressType.START, false, this.searchResults);
        // Unlike startDropOffSearch, this hides pickupRow rather than pickupActionRow.
        this.pickupRow.setVisibility(View.GONE);
        this.addressRow.setVisibility(View.GONE);
        clearSearchResults();
        hideSearchViews();
        if (this.pickupInput.getText() == null || this.pickupInput.getText().length() <= 0) {
            this.voiceButton.setVisibility(View.VISIBLE);
            this.clearButton.setVisibility(View.GONE);
            return;
        }
        this.voiceButton.setVisibility(View.GONE);
        this.clearButton.setVisibility(View.VISIBLE);
    }

    public void restoreSavedAddresses() {
        // Text is set programmatically here, so the search watchers are paused
        this.suppressTextEvents = false;
        // Fields and mirrors take the order's addresses, so values put into the order, such as by
        // the last-search restore in bindClickListeners, appear here.
        this.pickupInput.setText(getOrder().getPickup_address());
        this.dropOffInput.setText(getOrder().getDropoff1_address());
        this.pickupMirror.setText(getOrder().getPickup_address());
        this.dropOffMirror.setText(getOrder().getDropoff1_address());
        // The cursor moves to the end only when there is text.
        if (!TextUtils.isEmpty(getOrder().getPickup_address())) {
            this.pickupInput.setSelection(this.pickupInput.length());
        }
        if (!TextUtils.isEmpty(getOrder().getDropoff1_address())) {
            this.dropOffInput.setSelection(this.dropOffInput.length());
        }
        // Watchers resume only after all four setText calls; resetSearchState is then called once,
        // as the watchers do on each edit.
        this.suppressTextEvents = true;
        resetSearchState();
        // optionAdapter receives a new AddressItem carrying only the two address names, without
        // coordinates.
        AddressItem addressItem = new AddressItem();
        addressItem.setPickup_address(getOrder().getPickup_address());
        addressItem.setDropoff1_address(getOrder().getDropoff1_address());
        this.optionAdapter.replaceAddress(addressItem);
        this.searchHintRow.setVisibility(View.VISIBLE);
        this.pickupActionRow.setVisibility(View.VISIBLE);
        // pickupRow and addressRow are shown only when a pickup address exists; a drop-off alone
        // leaves them as they were.
        if (!TextUtils.isEmpty(getOrder().getPickup_address())) {
            this.pickupRow.setVisibility(View.VISIBLE);
            this.addressRow.setVisibility(View.VISIBLE);
        }
    }
}
