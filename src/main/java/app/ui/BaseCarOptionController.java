/*
 * Builds and edits the option form for the current order. resetCarOption rebuilds two lists from
 * the car group and type helpers and the stored option groups: inputTypeList holds every group and
 * is saved into the order, while displayItems holds only the groups to show and goes to
 * optionAdapter. Both lists share the same InputTypeItem objects, so an edit through one shows in
 * the other. The option handlers, setOptionChecked through setOptionMessage, each change options
 * in an item from the UI, copy that option list into the order's group of the same name, then call
 * updateOptionView.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarOptionGroupItem;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.FareItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.util2.DateHelper;
import app.util2.DrawableResolver;
import app.util2.Logger;

import app.main.screen.MainScreenViews;

import app.fare.calc.FareOptionHelper;

import app.dao.CarOptionGroupDao;
import app.dao.ConfigKeyValueDao;
import app.dao.LanguageKeyValueDao;

public abstract class BaseCarOptionController extends MainScreenViews {
    /**
     * Rebuilds every option group for the given car group and type. Either may be null, and then
     * the selected one is taken from the filtered lists. Previous selections in the order are
     * carried over by option name.
     */
    @Override
    protected void resetCarOption(CarGroupItem carGroupItem, CarTypeItem carTypeItem) {
        Logger.getInstance().log("resetCarOption");
        optionTitles = new ArrayList<>();
        displayItems = new ArrayList<>();

        List<InputTypeItem> inputTypeList = new ArrayList<>();

        // The address item is always the first display item, ahead of any selector.
        AddressItem addressItem = new AddressItem();
        addressItem.setPickup_address(getOrder().getPickup_address());
        addressItem.setDropoff1_address(getOrder().getDropoff1_address());
        displayItems.add(addressItem);

        List<CarGroupItem> carGroupItemList = FareOptionHelper.getInstance().filterCarGroups(carGroupItem);
        InputTypeItem inputTypeCarGroup = new InputTypeItem();
        inputTypeCarGroup.setGroupName("car_group_name");
        inputTypeCarGroup.setInputType("group_select");
        inputTypeCarGroup.setCarGroupList(carGroupItemList);
        // A car group selector is shown only when there is a choice, but the group item is always
        // kept in inputTypeList so the order still records it.
        if (carGroupItemList.size() > 1)
            displayItems.add(inputTypeCarGroup);

        inputTypeList.add(inputTypeCarGroup);

        List<CarTypeItem> carTypeItemList = FareOptionHelper.getInstance().filterCarTypes(carGroupItem, carTypeItem);
        InputTypeItem inputTypeCarType = new InputTypeItem();
        inputTypeCarType.setGroupName("car_type_name");
        inputTypeCarType.setInputType("group_select");

        // The flag becomes true if any fare item has car type "7", and then the full type list is
        // kept; the loop does not break, so later matches only set the same list again.
        boolean nissanType = false;
        if(fareItems != null && fareItems.size() > 0) {
            for (FareItem fareItem : fareItems) {
                if (fareItem.getCar_type().equals("7")) {
                    inputTypeCarType.setCarTypeList(carTypeItemList);
                    nissanType = true;
                }
            }
        }

        if(!nissanType){

            // Without such a fare, type "7" still stays in the list when the order's current type
            // or the passed type is "7"; otherwise it is removed, so ids 1, 2 and 7 become 1 and
            // 2.
            if (getOrder() != null && !TextUtils.isEmpty(getOrder().getCt()) && getOrder().getCt().equals("7")) {
                inputTypeCarType.setCarTypeList(carTypeItemList);

            } else if (carTypeItem != null && !TextUtils.isEmpty(carTypeItem.getId()) && carTypeItem.getId().equals("7")) {
                inputTypeCarType.setCarTypeList(carTypeItemList);

            } else {
                List<CarTypeItem> tmpCarTypeList = new ArrayList();
                for (CarTypeItem cartype : carTypeItemList) {
                    if (!cartype.getId().equals("7")) {
                        tmpCarTypeList.add(cartype);
                    }
                }
                inputTypeCarType.setCarTypeList(tmpCarTypeList);
            }
        }

        // The size tested is that of the list before type "7" was filtered out; for ids 1 and 7
        // the selector shows with one entry.
        if (carTypeItemList.size() > 1)
            displayItems.add(inputTypeCarType);

        inputTypeList.add(inputTypeCarType);

        // Callers may pass null for the group or type; the helper then picks the selected entry
        // from the filtered lists, and the option groups below are matched against that result.
        if(carGroupItem == null) {
            carGroupItem = FareOptionHelper.getInstance().findSelectedGroup(carGroupItemList);
        }


        if(carTypeItem == null) {
            carTypeItem = FareOptionHelper.getInstance().findSelectedType(carTypeItemList);
        }

        Logger.getInstance().log("carGroupItem " + carGroupItem);
        Logger.getInstance().log("carTypeItem " + carTypeItem);

        // Only option groups whose car_group_id equals the chosen group's id become input items;
        // all others are skipped.
        for(CarOptionGroupItem optionGroupItem : CarOptionGroupDao.getInstance().listAll()) {
            if(optionGroupItem.getCar_group_id().equals(carGroupItem.getId())) {
                InputTypeItem inputTypeOptionGroup = new InputTypeItem();
                List<CarOptionItem> carOptionItemList = FareOptionHelper.getInstance().filterCarOptions(optionGroupItem, carTypeItem);

                inputTypeOptionGroup.setGroupName(optionGroupItem.getGroup_name());
                // With no options left after filtering, the group gets no option list or input
                // type but is still stored and may be displayed.
                if(carOptionItemList.size() > 0) {
                    // Move the normal feature option to the front of the list
                    for(int i = 0; i<carOptionItemList.size(); i++) {
                        // Swapping puts the normal option first and moves the former first option
                        // into its slot: [a, b, normal] becomes [normal, b, a].
                        if(carOptionItemList.get(i).getOption_name().equals("hkg_taxi_car_feature_normal")) {
                            Collections.swap(carOptionItemList, i, 0);
                            break;
                        }
                    }
                    inputTypeOptionGroup.setCarOptionList(carOptionItemList);

                    // A group with a time option is edited with the time picker; otherwise its
                    // input type is the first option's, or "empty" when that is blank.
                    if (FareOptionHelper.getInstance().hasTimeOption(carOptionItemList)) {
                        inputTypeOptionGroup.setInputType("group_select_time");
                    } else {
                        if (!TextUtils.isEmpty(carOptionItemList.get(0).getInput_type())) {
                            inputTypeOptionGroup.setInputType(carOptionItemList.get(0).getInput_type());
                        } else {
                            inputTypeOptionGroup.setInputType("empty");
                        }
                    }
                }

                // Restore the previous selections of this group from the order
                if(getOrder()!=null && getOrder().getCarOptionInputList()!=null) {

                    for (InputTypeItem inputTypeItem1 : getOrder().getCarOptionInputList()) {
                        // Tunnel and base fare groups never take values from the previous order,
                        // so they keep what filterCarOptions returned.
                        if(!inputTypeOptionGroup.getGroupName().equals("hkg_taxi_tunnel")
                                && !inputTypeOptionGroup.getGroupName().equals("hkg_taxi_base_fare")) {
                            if (inputTypeItem1.getGroupName().equals(inputTypeOptionGroup.getGroupName()) && inputTypeOptionGroup.getCarOptionList() != null && inputTypeItem1.getCarOptionList() != null) {
                                for (CarOptionItem carOptionItem : inputTypeOptionGroup.getCarOptionList()) {
                                    for (CarOptionItem carOptionItem2 : inputTypeItem1.getCarOptionList()) {
                                        // Options are matched by option_name, not id. Select
                                        // state, input number and message are always copied;
                                        // picker day, hour and minute only when the old option was
                                        // selected.
                                        if (carOptionItem.getOption_name().equals(carOptionItem2.getOption_name())) {
                                            carOptionItem.setSelect(carOptionItem2.isSelect());
                                            carOptionItem.setInputNumber(carOptionItem2.getInputNumber());
                                            if (carOptionItem2.isSelect()) {
                                                carOptionItem.setDayPickerNumber(carOptionItem2.getDayPickerNumber());
                                                carOptionItem.setHourPickerNumber(carOptionItem2.getHourPickerNumber());
                                                carOptionItem.setMinutesPickerNumber(carOptionItem2.getMinutesPickerNumber());
                                            }
                                            carOptionItem.setMessage(carOptionItem2.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Groups with is_display other than "1" are hidden from the adapter but still
                // saved to the order, so handlers can find them by name.
                if(optionGroupItem.getIs_display().equals("1"))
                    displayItems.add(inputTypeOptionGroup);

                inputTypeList.add(inputTypeOptionGroup);
            }
        }

        // Called with the type resolved above, so a null argument has been replaced by the
        // helper's pick by now.
        applyCarType(carTypeItem);


        for(InputTypeItem inputTypeItem1 : inputTypeList) {
            Logger.getInstance().log("resetCarOption CarTypeUI " + inputTypeItem1.toString());
        }
        // Replaces the order's list with a new one; the handlers below look groups up by name in
        // this list.
        getOrder().setCarOptionInputList(inputTypeList);

        // The bottom sheet is refreshed only when expanded. The adapter is always refreshed.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            updateBottomSheet();
        }

        // The adapter receives the display list after the order holds the matching input list.
        optionAdapter.setItems(displayItems);
    }

    /**
     * refreshUi gates only the bottom sheet refresh, which also needs the sheet expanded; the
     * adapter item at position is always updated and passed setCarOptionRefresh.
     */
    protected void updateOptionView(int position, InputTypeItem inputTypeItem, boolean setCarOptionRefresh, boolean refreshUi) {

        if(refreshUi) {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                updateBottomSheet();
            }
        }

        optionAdapter.updateInputItem(position, inputTypeItem, setCarOptionRefresh);
    }


    /**
     * Marks the type as changed, then for each selected group in the order's car group item
     * applies the type and rebuilds all options; with no selected group only the flag changes. The
     * loop keeps walking the old list, because resetCarOption stores a new list instead of editing
     * this one.
     */
    protected void resetCarTypeDetail(CarTypeItem carTypeItem) {
        carTypeChanged = true;

        for (InputTypeItem inputTypeItem1 : getOrder().getCarOptionInputList()) {
            if (inputTypeItem1.getGroupName().equals("car_group_name")) {
                for (CarGroupItem carGroupItem1 : inputTypeItem1.getCarGroupList()) {
                    if (carGroupItem1.isSelect()) {
                        applyCarType(carTypeItem);

                        Logger.getInstance().log("resetCarTypeDetail call resetCarOption");
                        resetCarOption(carGroupItem1, carTypeItem);
                    }
                }
            }
        }

    }

    /**
     * Keeps the order's group of the same name in step with p_InputTypeItem and updates linked
     * widgets for the option with option_id. The option's select state is not changed here;
     * checked only drives the meter price and payment method widgets.
     */
    protected void setOptionChecked(InputTypeItem p_InputTypeItem, int position, String option_id, boolean checked) {

        // Stays true when no option matches option_id; otherwise it follows that option's
        // is_selected_refresh_ui, where 1 means refresh.
        boolean setCarOptionRefresh = true;
        for (InputTypeItem inputTypeItem1 : getOrder().getCarOptionInputList()) {
            if (p_InputTypeItem.getGroupName().equals(inputTypeItem1.getGroupName()) && p_InputTypeItem.getCarOptionList() != null) {

                for (CarOptionItem carOptionItem : p_InputTypeItem.getCarOptionList()) {

                    if (option_id.equals(carOptionItem.getId())) {
                        if(carOptionItem.getIs_selected_refresh_ui() == 1) {
                            setCarOptionRefresh = true;
                        } else {
                            setCarOptionRefresh = false;
                        }
                    }

                    if (option_id.equals(carOptionItem.getId())
                            && carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                        // The flag is true only while setChecked runs, so anything reading it
                        // during that call can tell the change came from here.
                        ignoreMeterPriceChange = true;
                        hkPriceCheckBox.setChecked(checked);
                        ignoreMeterPriceChange = false;
                    }

                    if (option_id.equals(carOptionItem.getId())
                            && carOptionItem.getOption_name().equals("hkg_taxi_pay_method_octopus")) {
                            // The payment flag and its check image are set together so the image
                            // matches the flag.
                            octopusSelected = checked;
                            if(checked) {
                                octopusCheckImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_enable));
                            } else {
                                octopusCheckImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_disable));
                            }
                    }

                    if (option_id.equals(carOptionItem.getId())
                            && carOptionItem.getOption_name().equals("hkg_taxi_pay_method_payme")) {
                        paymeSelected = checked;
                        if(checked) {
                            paymeCheckImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_enable));
                        } else {
                            paymeCheckImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_disable));
                        }
                    }

                    // For a selected tips option the input number is reset to the configured city
                    // amount, parsed as an integer, whatever number it had before.
                    if (option_id.equals(carOptionItem.getId())
                            && carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")
                            && carOptionItem.isSelect()) {
                        carOptionItem.setInputNumber(Integer.parseInt(ConfigKeyValueDao.getInstance().findByKeyForCurrentCity("cust_history_recreate_add_hkd", null, null).getConfig_value()));
                    }
                }
                inputTypeItem1.setCarOptionList(p_InputTypeItem.getCarOptionList());
                // The adapter gets true for setCarOptionRefresh, and the option's own flag decides
                // refreshUi.
                updateOptionView(position, p_InputTypeItem, true, setCarOptionRefresh);
            }
        }
    }

    /**
     * Checking an option stores num and selects it; unchecking deselects it and sets its number to
     * 0, so a tips value of 20 unchecked becomes 0 and unselected.
     */
    protected void setOptionNumber(InputTypeItem p_InputTypeItem, int position, String option_id, boolean checked, float num) {

        boolean setCarOptionRefresh = true;
        for (InputTypeItem inputTypeItem1 : getOrder().getCarOptionInputList()) {
            if (p_InputTypeItem.getGroupName().equals(inputTypeItem1.getGroupName()) && p_InputTypeItem.getCarOptionList() != null) {
                for (CarOptionItem carOptionItem : p_InputTypeItem.getCarOptionList()) {
                    if (option_id.equals(carOptionItem.getId())) {
                        if(carOptionItem.getIs_selected_refresh_ui() == 1) {
                            setCarOptionRefresh = true;
                        } else {
                            setCarOptionRefresh = false;
                        }
                        // Tips changes mirror checked onto the meter price checkbox, guarded by
                        // the same flag as in setOptionChecked.
                        if(carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")) {
                            ignoreMeterPriceChange = true;
                            hkPriceCheckBox.setChecked(checked);
                            ignoreMeterPriceChange = false;
                        }
                        if (checked) {
                            carOptionItem.setSelect(true);
                            carOptionItem.setInputNumber(num);
                        } else {
                            carOptionItem.setSelect(false);
                            carOptionItem.setInputNumber(0);
                        }
                    }
                }
                inputTypeItem1.setCarOptionList(p_InputTypeItem.getCarOptionList());
                updateOptionView(position, p_InputTypeItem, false, setCarOptionRefresh);
            }
        }
    }

    /**
     * Makes the group single-choice by index: the option at selectedNum is selected and all others
     * are cleared. With selectedNum 1 in [a, b, c] only b is selected; an index out of range
     * clears all and leaves the refresh flag true.
     */
    protected void selectCarOption(InputTypeItem p_InputTypeItem,  int position, int selectedNum) {

        boolean setCarOptionRefresh = true;
        for (InputTypeItem inputTypeItem1 : getOrder().getCarOptionInputList()) {
            if (p_InputTypeItem.getGroupName().equals(inputTypeItem1.getGroupName()) && p_InputTypeItem.getCarOptionList() != null) {
                for (int i = 0; i < p_InputTypeItem.getCarOptionList().size(); i++) {
                    if (i == selectedNum) {
                        p_InputTypeItem.getCarOptionList().get(i).setSelect(true);
                        if(p_InputTypeItem.getCarOptionList().get(i).getIs_selected_refresh_ui() == 1) {
                            setCarOptionRefresh = true;
                        } else {
                            setCarOptionRefresh = false;
                        }
                    } else {
                        p_InputTypeItem.getCarOptionList().get(i).setSelect(false);
                    }
                }
                inputTypeItem1.setCarOptionList(p_InputTypeItem.getCarOptionList());
                updateOptionView(position, p_InputTypeItem, false, setCarOptionRefresh);
            }
        }
    }

    /**
     * Same single choice as selectCarOption, and also shows the chosen option's label and selected
     * image on bottomFareRightButton.
     */
    protected void selectCarOptionWithTitle(InputTypeItem p_InputTypeItem, int position,  int selectedNum) {
        // Hidden first and shown again only when an option matches selectedNum, so an out-of-range
        // index leaves it hidden.
        bottomFareRightButton.setVisibility(View.GONE);
        boolean setCarOptionRefresh = true;
        for (InputTypeItem inputTypeItem1 : getOrder().getCarOptionInputList()) {
            if (p_InputTypeItem.getGroupName().equals(inputTypeItem1.getGroupName()) && p_InputTypeItem.getCarOptionList() != null) {
                // Rebuilt for each matching group, so it ends holding only the chosen option's
                // label.
                optionTitles = new ArrayList<>();
                for (int i = 0; i < p_InputTypeItem.getCarOptionList().size(); i++) {
                    if (i == selectedNum) {
                        p_InputTypeItem.getCarOptionList().get(i).setSelect(true);
                        CarOptionItem carOptionItem = p_InputTypeItem.getCarOptionList().get(i);
                        if(carOptionItem.getIs_selected_refresh_ui() == 1) {
                            setCarOptionRefresh = true;
                        } else {
                            setCarOptionRefresh = false;
                        }
                        LanguageKeyValueItem keyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("car_option", carOptionItem.getOption_name(), null);
                        optionTitles.add(keyValueItem.getLang_desc());
                        bottomFareRightButton.setVisibility(View.VISIBLE);
                        bottomFareRightButton.setTitle(keyValueItem.getLang_desc());
                        int imageResourceId = DrawableResolver.getInstance().getDrawableResourceId(getContext(), carOptionItem.getImage_name_selected());
                        // An id of 0 from the resolver leaves the button's current top image.
                        if(imageResourceId!=0)
                            bottomFareRightButton.setTopImage(getResources().getDrawable(imageResourceId));
                    } else {
                        p_InputTypeItem.getCarOptionList().get(i).setSelect(false);
                    }
                }
                inputTypeItem1.setCarOptionList(p_InputTypeItem.getCarOptionList());
                updateOptionView(position, p_InputTypeItem, true, setCarOptionRefresh);
            }
        }
    }

    /**
     * Selects the option with option_id, deselects the rest, and stores the picked day of year,
     * hour and minute on it, even for options that are not time-later.
     */
    protected void setOptionPickerTime(InputTypeItem p_InputTypeItem, int position, String option_id, int dayOfYear, int hourOfDay, int minute) {
        boolean setCarOptionRefresh = true;
        for (InputTypeItem inputTypeItem1 : getOrder().getCarOptionInputList()) {
            if (p_InputTypeItem.getGroupName().equals(inputTypeItem1.getGroupName()) && p_InputTypeItem.getCarOptionList() != null) {
                for (CarOptionItem carOptionItem : p_InputTypeItem.getCarOptionList()) {
                    if (carOptionItem.getId().equals(option_id)) {
                        if(carOptionItem.getIs_selected_refresh_ui() == 1) {
                            setCarOptionRefresh = true;
                        } else {
                            setCarOptionRefresh = false;
                        }

                        // indexOf greater than 0 needs "_time_later" inside the name past its
                        // first character. Such an option sets the pickup time, converted from the
                        // default zone to UTC; any other option clears it.
                        if (carOptionItem.getOption_name().indexOf("_time_later")>0) {
                            Date date = DateHelper.getInstance().createDate(dayOfYear, hourOfDay, minute);
                            date = DateHelper.getInstance().convertTimeZone(date, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
                            getOrder().setPickupTime(date);
                        } else {
                            getOrder().setPickupTime(null);
                        }

                        carOptionItem.setDayPickerNumber(dayOfYear);
                        carOptionItem.setHourPickerNumber(hourOfDay);
                        carOptionItem.setMinutesPickerNumber(minute);
                        carOptionItem.setSelect(true);
                    } else {
                        carOptionItem.setSelect(false);
                    }
                }
                inputTypeItem1.setCarOptionList(p_InputTypeItem.getCarOptionList());
                updateOptionView(position, p_InputTypeItem, false, setCarOptionRefresh);
            }
        }
    }

    /**
     * Sets message on the option with option_id and also copies it to every option named
     * "hkg_taxi_remark" in displayed groups of that name, whichever group was edited.
     */
    protected void setOptionMessage(InputTypeItem inputTypeItem, int position, String option_id, final String message) {
        for (InputTypeItem inputTypeItem1 : getOrder().getCarOptionInputList()) {
            if (inputTypeItem.getGroupName().equals(inputTypeItem1.getGroupName()) && inputTypeItem.getCarOptionList() != null) {
                for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                    if (carOptionItem.getId().equals(option_id)) {
                        carOptionItem.setMessage(message);
                    }
                }
                for(int i = 0; i<displayItems.size(); i++) {
                    if(displayItems.get(i) instanceof InputTypeItem) {
                        InputTypeItem inputTypeItem1a = (InputTypeItem) displayItems.get(i);
                        if(inputTypeItem1a.getGroupName().equals("hkg_taxi_remark") && inputTypeItem1a.getCarOptionList()!=null) {
                            for(CarOptionItem carOptionItem1 : inputTypeItem1a.getCarOptionList()) {
                                if(carOptionItem1.getOption_name().equals("hkg_taxi_remark")) {
                                    carOptionItem1.setMessage(message);
                                }
                            }
                        }
                    }
                }
                inputTypeItem1.setCarOptionList(inputTypeItem.getCarOptionList());
                // Both flags are false, so a message change never refreshes the bottom sheet.
                updateOptionView(position, inputTypeItem, false, false);
            }
        }
    }

}
