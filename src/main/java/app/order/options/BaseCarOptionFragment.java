/*
 * Edits the order's car option list in response to actions from the fare row adapter, and keeps
 * ids 37, 36, 54, 84, 90, 44 and 46 mutually exclusive. setupOptionAdapter wires the adapter's
 * listener to the handlers here. The option handlers edit the list from getOrderItem() and then
 * refresh the more-options or preview view, or mark the fare outdated and request a new one.
 * Selecting an unselected member of the exclusive set goes through selectCarOption, either
 * directly or after a confirmation dialog, which drops any other member before adding the new one.
 * Option 40 is toggled between values 1 and -1 rather than removed.
 */
package app.order.options;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetOrderItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.fenrinor.FareRowAdapter;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.PreviewMode;

import base.BaseOrderFragment;

public abstract class BaseCarOptionFragment extends BaseOrderFragment {
    /**
     * Works on a copy of the list, dropping every entry in the exclusive set and, when addOption46
     * is true, appending 46 with value 1. A null list stays null and gets no 46. The fare is
     * requested in every case, with the first-call flag set beforehand.
     */
    private void refreshCarOptions(boolean addOption46) {
        Set<Integer> toRemoveId = new HashSet<>(
                Arrays.asList(37, 36, 54, 84, 90, 44, 46));

        if (getOrderItem().getCarOptionList() != null) {
            List<FleetFareCarOptionItem> tempList = new ArrayList<>(getOrderItem().getCarOptionList());

            for (Iterator<FleetFareCarOptionItem> iter = tempList.iterator(); iter.hasNext(); ) {
                FleetFareCarOptionItem carOption = iter.next();
                if (toRemoveId.contains(carOption.getId())) {
                    iter.remove();
                }
            }
            // The order now holds tempList itself, so appending 46 below changes the order's list
            // too.
            getOrderItem().setCarOptionList(tempList);

            if (addOption46) {
                tempList.add(new FleetFareCarOptionItem(46, 1));
            }
            getOrderItem().setCarOptionList(tempList);
        }

        getOrderItem().setFirstCallFleetFareApi(true);
        setFareOutdated(true);
        requestFare();
    }

    /**
     * Makes carOption the only member of the exclusive set: other members are removed from the
     * live list in place, with null entries skipped, and then carOption is appended with value 1.
     * No fare is requested here; only the view for mode is refreshed, and modes other than
     * MORE_OPTION and PREVIEW refresh nothing.
     */
    private void selectCarOption(int carOption, PreviewMode mode) {
        Set<Integer> toRemoveId = new HashSet<>(
                Arrays.asList(37, 36, 54, 84, 90, 44, 46));

        List<FleetFareCarOptionItem> tempList = getOrderItem().getCarOptionList();
        if (tempList != null) {
            for (Iterator<FleetFareCarOptionItem> iter = tempList.iterator(); iter.hasNext(); ) {
                FleetFareCarOptionItem carOptionItem = iter.next();
                if (carOptionItem != null && toRemoveId.contains(carOptionItem.getId())) {
                    iter.remove();
                }
            }
        }
        getOrderItem().setCarOptionList(tempList);

        // onCarOptionChanged runs before the append, so it sees the list with every set member
        // already removed and carOption not yet added.
        onCarOptionChanged(carOption);

        getOrderItem().setFirstCallFleetFareApi(true);
        tempList.add(new FleetFareCarOptionItem(carOption, 1));

        if (mode == PreviewMode.MORE_OPTION) {
            updateMoreOptions();
        } else if (mode == PreviewMode.PREVIEW) {
            updatePreview();
        }
    }

    /**
     * Attaches a vertical list layout and a fare row adapter whose listener routes each user
     * action to this fragment; optionRecyclerView is dereferenced directly, so it must already
     * exist.
     */
    protected void setupOptionAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(j());

        optionRecyclerView.setLayoutManager(llm);
        fareRowAdapter = new FareRowAdapter(j(), new FareRowAdapter.FareActionListener() {
                    @Override
                    public void onFareItemSelected(int index) {
                        selectFareItem(index);
                    }

                    @Override
                    public void onPickupNowClicked() {
                        // Switching to pickup now clears the chosen time, removes every 38 and 39
                        // entry and adds a single 38 with value 1, leaving 38 as the only one of
                        // the pair; the list must be non-null.
                        getOrderItem().setPickupTimeText(null);

                        // remove id 38 and 39
                        for (Iterator<FleetFareCarOptionItem> iter = getOrderItem().getCarOptionList().iterator();
                             iter.hasNext(); ) {
                            FleetFareCarOptionItem carOptionItem = iter.next();
                            if (carOptionItem.getId() == 38 ||
                                    carOptionItem.getId() == 39) {
                                iter.remove();
                            }
                        }

                        getOrderItem().getCarOptionList().add(new FleetFareCarOptionItem(38, 1));
                        updateMoreOptions();
                    }

                    @Override
                    public void onPickupTimeClicked() {
                        showPickupTimePicker();
                    }

                    @Override
                    public void onRemarkChanged(String str) {
                        getOrderItem().setRemark(str);
                    }

                    @Override
                    public void onOption40Toggled() {
                        // Only the first 40 entry is examined and removed, and one is re-added
                        // with the sign flipped: value 1 becomes -1, while a non-positive value or
                        // no entry yields 1. Unlike toggleOption40, this keeps any 41 entry, does
                        // not carry over read_only, and requests a new fare in every case.
                        boolean isAdd = false;
                        for (Iterator<FleetFareCarOptionItem> iter = getOrderItem().getCarOptionList().iterator();
                             iter.hasNext(); ) {
                            FleetFareCarOptionItem carOption = iter.next();

                            if (carOption.getId() == 40) {
                                if (carOption.getValue1() > 0) isAdd = true;
                                iter.remove();
                                break;
                            }
                        }

                        if (isAdd) {
                            getOrderItem().getCarOptionList().add(new FleetFareCarOptionItem(40, -1));
                        } else {
                            getOrderItem().getCarOptionList().add(new FleetFareCarOptionItem(40, 1));
                        }
                        setFareOutdated(true);
                        requestFare();
                    }

                    @Override
                    public void onAddressClicked() {
                        showAddressPicker(null);
                    }

                    @Override
                    public void onRemarkClicked() {
                        showRemarkEditor();
                    }

                    @Override
                    public void onPreviewClicked() {
                        updatePreview();
                    }

                    @Override
                    public void onResetCarOptions(boolean isMore) {
                        // isMore decides whether 46 is added back after the set is cleared.
                        refreshCarOptions(isMore);
                    }

                    @Override
                    public void onRestoreOrder() {
                        // Serializing the stored fleet order to JSON and reading it back gives
                        // this fragment its own copy, so later edits to orderItem leave the one in
                        // AppState unchanged.
                        orderItem = DateFormats.GSON.fromJson(DateFormats.GSON.toJson(AppState.getInstance().getFleetOrder()), FleetOrderItem.class);
                        updateMoreOptions();
                    }

                    @Override
                    public void onFleetClicked() {
                        showFleetPicker();
                    }

                    @Override
                    public void onCarOptionClicked(int carOptionId, PreviewMode mode) {
                        // Ids in this set are treated as mutually exclusive; it matches the sets
                        // in refreshCarOptions and selectCarOption.
                        Set<Integer> toRemoveId = new HashSet<>(
                                Arrays.asList(37, 36, 54, 84, 90, 44, 46));
                        boolean isMultiple = false;

                        if (toRemoveId.contains(carOptionId)) {
                            isMultiple = true;
                        }

                        List<FleetFareCarOptionItem> carOptionList = getOrderItem().getCarOptionList();
                        // With a null list nothing below runs, so the click changes nothing and
                        // refreshes nothing.
                        if (carOptionList != null) {
                            for (Iterator<FleetFareCarOptionItem> iter = carOptionList.iterator(); iter.hasNext(); ) {
                                FleetFareCarOptionItem carOptionItem = iter.next();
                                // An existing entry with this id means the click deselects it.
                                if (carOptionItem.getId() == carOptionId) {
                                    boolean isRemoved = false;
                                    // Removes the first entry with this id; the return further
                                    // down means the outer iterator is not used again after the
                                    // list was changed through iterD.
                                    for (Iterator<FleetFareCarOptionItem> iterD = carOptionList.iterator(); iterD.hasNext(); ) {
                                        FleetFareCarOptionItem carOptionDItem = iterD.next();
                                        if (carOptionDItem.getId() == carOptionId) {
                                            iterD.remove();
                                            isRemoved = true;
                                            break;
                                        }
                                    }
                                    getOrderItem().setCarOptionList(carOptionList);
                                    // The listener is told after the removal, and no fare is
                                    // requested; deselecting a set member leaves the set empty
                                    // rather than restoring another member.
                                    onCarOptionChanged(carOptionId);

                                    if (!isRemoved) {
                                        carOptionList.add(new FleetFareCarOptionItem(carOptionId, 1));
                                    }

                                    if (mode == PreviewMode.MORE_OPTION) {
                                        updateMoreOptions();
                                    } else if (mode == PreviewMode.PREVIEW) {
                                        updatePreview();
                                    }

                                    return;
                                }
                            }

                            // The dialog's confirm runs selectCarOption, which clears the rest of
                            // the set. The view is refreshed now, before the user answers, and
                            // confirmation always refreshes in MORE_OPTION mode. 37 and 90 have no
                            // dialog here, so they are selected at once.
                            if (isMultiple) {
                                // selectCarOption already refreshes the view for the caller's
                                // mode, and the return skips the extra refresh below.
                                if (carOptionId == 37 || carOptionId == 90) {
                                    selectCarOption(carOptionId, mode);
                                    return;
                                }

                                if (carOptionId == 36) {
                                    // Cancelling leaves the list unchanged; confirming clears the
                                    // other set members and adds 36.
                                    showOption36Dialog(new AlertDialogFragment.OnAlertClickListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            selectCarOption(36, PreviewMode.MORE_OPTION);
                                        }
                                    });
                                }

                                if (carOptionId == 54) {
                                    showOption54Dialog(new AlertDialogFragment.OnAlertClickListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            selectCarOption(54, PreviewMode.MORE_OPTION);
                                        }
                                    });
                                }

                                if (carOptionId == 84) {
                                    showOption84Dialog(new AlertDialogFragment.OnAlertClickListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            selectCarOption(84, PreviewMode.MORE_OPTION);
                                        }
                                    });
                                }

                                if (carOptionId == 44) {
                                    showOption44Dialog(new AlertDialogFragment.OnAlertClickListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            selectCarOption(44, PreviewMode.MORE_OPTION);
                                        }
                                    });
                                }

                                // Confirming here reaches the same list state as
                                // onOption46Requested, but that path also requests a new fare.
                                if (carOptionId == 46) {
                                    showOption46Dialog(new AlertDialogFragment.OnAlertClickListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            selectCarOption(46, PreviewMode.MORE_OPTION);
                                        }
                                    });
                                }

                                if (mode == PreviewMode.MORE_OPTION) {
                                    updateMoreOptions();
                                } else if (mode == PreviewMode.PREVIEW) {
                                    updatePreview();
                                }

                                return;
                            } else {
                                // option not selected yet: add it
                                getOrderItem().setCarOptionList(carOptionList);
                                // An id outside the set is added alongside whatever is already
                                // selected, including any set member, and no fare is requested.
                                onCarOptionChanged(carOptionId);
                                carOptionList.add(new FleetFareCarOptionItem(carOptionId, 1));

                                if (mode == PreviewMode.MORE_OPTION) {
                                    updateMoreOptions();
                                } else if (mode == PreviewMode.PREVIEW) {
                                    updatePreview();
                                }

                                return;
                            }
                        }
                    }

                    @Override
                    public void onPassengerClicked() {
                        showPassengerPicker();
                    }

                    @Override
                    public void onOption40Changed(PreviewMode previewMode) {
                        toggleOption40(previewMode);
                    }

                    @Override
                    public void onShowAllOptionsChanged(boolean add) {
                        setShowAllOptions(add);
                    }

                    @Override
                    public void onOption46Requested() {
                        // Confirming goes through refreshCarOptions, which clears the other set
                        // members, appends 46 and requests a new fare; cancelling does nothing.
                        showOption46Dialog(new AlertDialogFragment.OnAlertClickListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                refreshCarOptions(true);
                            }
                        });
                    }

                }
        );
        optionRecyclerView.setAdapter(fareRowAdapter);
    }

    @Override
    protected void toggleOption40(PreviewMode previewMode) {
        boolean isAdd = false;
        int readOnly = 0;
        for (Iterator<FleetFareCarOptionItem> iter = getOrderItem().getCarOptionList().iterator(); iter.hasNext(); ) {
            FleetFareCarOptionItem carOptionOri = iter.next();

            if (carOptionOri.getId() == 40) {
                if (carOptionOri.getValue1() > 0) isAdd = true;
                readOnly = carOptionOri.getRead_only();
                iter.remove();
            }

            if (carOptionOri.getId() == 41) {
                iter.remove();
            }
        }
        if (isAdd) {
            getOrderItem().getCarOptionList().add(new FleetFareCarOptionItem(40, -1, readOnly));
        } else {
            getOrderItem().getCarOptionList().add(new FleetFareCarOptionItem(40, 1, readOnly));
        }

        // MORE_OPTION only redraws the view, PREVIEW marks the fare outdated and fetches a new
        // one, and any other mode does neither.
        if (previewMode == PreviewMode.MORE_OPTION) {
            updateMoreOptions();
        }
        if (previewMode == PreviewMode.PREVIEW) {
            setFareOutdated(true);
            requestFare();
        }
    }
}
