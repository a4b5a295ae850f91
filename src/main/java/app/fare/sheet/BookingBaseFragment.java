/*
 * Turns a fare-estimate result into the booking sheet's option list. updateCarTypes chooses the
 * selected car type, reads tunnel, meter-price and tip entries from the selected fare's summary,
 * and rebuilds the input groups that the recycler view shows and the order stores. The order's
 * getCarOptionInputList() carries state between calls: each run reads the earlier selections from
 * it, copies them onto the new groups, and then replaces it. applyTunnelOption runs in the middle
 * of that pass, so it still sees the list from the previous run. setupCarOptionList prepares
 * optionRecyclerView with a linear layout and a BillDetailAdapter over billDetails.
 */
package app.fare.sheet;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.BillDetailItem;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarOptionGroupItem;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.CurrencyItem;
import com.syratro.syratro.model.FareItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.BillDetailAdapter;
import app.booking3.AddressSearchBase;
import app.config2.AppPreferences;
import app.dao.CarOptionGroupDao;
import app.dao.CarTypeDao;
import app.dao.CityDao;
import app.dao.CurrencyDao;
import app.dao.LanguageKeyValueDao;
import app.fare.calc.FareOptionHelper;
import app.util2.DrawableResolver;
import app.util2.Logger;

import org.json.JSONObject;

public abstract class BookingBaseFragment extends AddressSearchBase {
    /**
     * Shared with subclasses, which post the end-of-estimate runnable on it. The no-argument
     * constructor binds it to the Looper of the thread that creates the fragment.
     */
    protected Handler handler3 = new Handler();

    /**
     * Attaches a vertical layout manager and the bill-detail adapter to optionRecyclerView. It
     * needs the host activity, so it can only run after the fragment is attached.
     */
    protected void setupCarOptionList(){
        layoutManager = new LinearLayoutManager(getHostActivity());
        optionRecyclerView.setLayoutManager(layoutManager);

        billDetailAdapter = new BillDetailAdapter(getActivity(),null, billDetails);
        optionRecyclerView.setAdapter(billDetailAdapter);

        // Turning off change animations means item-changed notifications redraw a row in place
        // instead of cross-fading it.
        SimpleItemAnimator animator = (SimpleItemAnimator) optionRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

    }

    /**
     * Takes one tunnel entry from a fare summary and shows it on the tunnel view. It only does
     * this while isUpdateAddress is set. It moves the selection in the stored tunnel group only
     * when the user has picked nothing, or only "hkg_tunnel_any". If the user picked a specific
     * tunnel, their choice stays selected, but the view still shows the fare's tunnel.
     */
    private void applyTunnelOption(BillDetailItem item_option){
        // Stays true when no option other than "hkg_tunnel_any" is selected. It is also true when
        // no tunnel group exists at all.
        boolean flag_only_select_one = true;
        InputTypeItem tunnelInput = null;
        for (InputTypeItem inputTypeItem : getOrderItem().getCarOptionInputList()) {
            if (inputTypeItem.getGroupName().equals("hkg_taxi_tunnel")) {
                for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                    if (carOptionItem.isSelect() && !carOptionItem.getOption_name().equals("hkg_tunnel_any")) {
                        flag_only_select_one = false;
                    }
                }
                // If more than one group has this name, the last one wins.
                tunnelInput = inputTypeItem;
            }
        }

        if (isUpdateAddress) {
            if (tunnelInput != null) {
                CarOptionItem applyCarOptionItem = null;
                for (CarOptionItem carOptionItem : tunnelInput.getCarOptionList()) {
                    // Only options marked for display (is_display "1") can match the summary's
                    // car_option_name. Every other option is deselected when the selection is
                    // being overwritten.
                    if (carOptionItem.getOption_name().equals(item_option.getCar_option_name()) && carOptionItem.getIs_display().equals("1")) {
                        if (flag_only_select_one) {
                            carOptionItem.setSelect(true);
                        }
                        applyCarOptionItem = carOptionItem;
                    } else {
                        if (flag_only_select_one) {
                            carOptionItem.setSelect(false);
                        }
                    }
                }

                // tunnelNameList is replaced, so names from earlier calls are dropped.
                // updateCarTypes later uses it to decide whether the tunnel view stays visible.
                if (displayItemList != null && applyCarOptionItem != null) {
                    tunnelNameList = new ArrayList<>();
                    for (int i = 0; i < displayItemList.size(); i++) {
                        if (displayItemList.get(i) instanceof InputTypeItem) {
                            InputTypeItem inputTypeItem = (InputTypeItem) displayItemList.get(i);
                            if (inputTypeItem.getGroupName().equals("hkg_taxi_tunnel")) {
                                // The label is looked up by option name. If it is missing, the
                                // title is left unchanged and nothing is added to tunnelNameList.
                                LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("car_option", applyCarOptionItem.getOption_name(), null);
                                if (languageKeyValueItem != null) {
                                    tunnelNameList.add(languageKeyValueItem.getLang_desc());
                                }

                                tunnelOptionView.setVisibility(View.VISIBLE);
                                if (languageKeyValueItem != null) {
                                    tunnelOptionView.setTitle(languageKeyValueItem.getLang_desc());
                                }
                                // A zero id is treated as no drawable, so the current top image is
                                // kept.
                                int id = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), applyCarOptionItem.getImage_name_selected());
                                if (id != 0) {
                                    tunnelOptionView.setTopImage(getResources().getDrawable(id));
                                }
                                // Refreshes the tunnel row at its position in displayItemList.
                                updateOptionView(i, tunnelInput, true, false);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Entry point after a fare estimate returns. It marks the selected car type, copies the
     * selected fare's amount into the order, rebuilds the option groups and pushes them to
     * optionAdapter. Both loading and empty views are hidden first, whatever the list size.
     */
    protected void updateCarTypes(JSONObject jsonObject, List<FareItem> fareItemList){

        Logger.getInstance().log("updateFareList isUpdateAddress "+isUpdateAddress);
        fareLoadingView.setVisibility(View.GONE);
        fareEmptyView.setVisibility(View.GONE);

        List<CarTypeItem> displayCarTypeItemList = new ArrayList<>();
        CurrencyItem currencyItem = null;

        boolean isCarTypeFilled = false;
        List<String> saveCarTypeId = new ArrayList<>();
        int defaultCarType = 0;

        CarTypeItem appSelectCarTypeItem = null;
        CarGroupItem appSelectCarGroupItem = null;

        // The currency comes from the customer's city. With no currency, the order's fare amount
        // is set to 0.0 and no fare detail is shown.
        CityItem cityItem = CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId());
        currencyItem = CurrencyDao.getInstance().findById(cityItem.getCurrency_id());

        // Finds the group and type that were selected in the previous run's stored inputs.
        for (InputTypeItem inputTypeItem : getOrderItem().getCarOptionInputList()) {
            if (inputTypeItem.getGroupName().equals("car_group_name")) {
                for (CarGroupItem carGroupItem : inputTypeItem.getCarGroupList()) {
                    if (carGroupItem.isSelect()) {
                        appSelectCarGroupItem = carGroupItem;
                    }
                }
            }
            if (inputTypeItem.getGroupName().equals("car_type_name")) {
                appSelectCarTypeItem = FareOptionHelper.getInstance().findSelectedType(inputTypeItem.getCarTypeList());
            }
        }
        // defaultCarType becomes 1 only when the previously selected type is among the fares' car
        // types. For example, with selected type "5" and fares for types "3" and "5",
        // saveCarTypeId is ["3","5"] and defaultCarType is 1.
        if (appSelectCarTypeItem != null) {
            for (FareItem fareItem : fareItemList) {
                List<CarTypeItem> carTypeItemList =
                        CarTypeDao.getInstance().findAll();

                for (CarTypeItem carTypeItem : carTypeItemList) {
                    if (carTypeItem.getId().equals(fareItem.getCar_type())) {
                        saveCarTypeId.add(carTypeItem.getId());
                    }
                }
            }

            for(String id: saveCarTypeId){
                if(appSelectCarTypeItem.getId().equals(id)){
                    defaultCarType = 1;
                }
            }
        }

        boolean isHaveSelectMeterPriceOption = false;
        boolean isHaveTips = false;
        int tips_amount = 0;
        // Goes through the fares in order. Each fare whose car_type matches a stored type adds
        // that type to displayCarTypeItemList. A fare with an unknown type adds nothing.
        for (FareItem fareItem : fareItemList) {

            List<CarTypeItem> carTypeItemList =
                    CarTypeDao.getInstance().findAll();

            for (CarTypeItem carTypeItem : carTypeItemList) {
                if (carTypeItem.getId().equals(fareItem.getCar_type())) {
                    // Reset for each matched type, so the summary handling below only runs for
                    // types selected in this pass.
                    isCarTypeFilled = false;
                    // A suggested fare always wins. It overwrites the order's car type, even one
                    // the user already chose.
                    if (fareItem.isSuggested_ct()) {
                        getOrderItem().setCar_type(carTypeItem.getId());
                        applyCarType(carTypeItem);
                        carTypeItem.setSelect(true);
                        isCarTypeFilled = true;
                    } else if (appSelectCarTypeItem != null && defaultCarType == 1 && appSelectCarTypeItem.getId().equals(carTypeItem.getId())) {

                        // "-1" marks an order with no car type yet. The type is only filled in
                        // then, so an existing choice is kept.
                        if (getOrderItem().getCar_type().equals("-1")) {
                            getOrderItem().setCar_type(carTypeItem.getId());
                        }

                        carTypeItem.setSelect(true);
                        isCarTypeFilled = true;
                    } else if (appSelectCarTypeItem != null && defaultCarType != 1 && fareItem.isSuggested_ct()) {

                        if (getOrderItem().getCar_type().equals("-1")) {
                            getOrderItem().setCar_type(carTypeItem.getId());
                        }

                        applyCarType(carTypeItem);
                        carTypeItem.setSelect(true);
                        isCarTypeFilled = true;
                    } else if (appSelectCarTypeItem == null && fareItem.isSuggested_ct()) {
                        if (getOrderItem().getCar_type().equals("-1")) {
                            getOrderItem().setCar_type(carTypeItem.getId());
                        }

                        applyCarType(carTypeItem);
                        carTypeItem.setSelect(true);
                        isCarTypeFilled = true;
                    }

                    // If more than one fare ends up selected, the later fare's amount and detail
                    // overwrite the earlier ones.
                    if(isCarTypeFilled) {
                        for (BillDetailItem item_option : fareItem.getSummary()) {
                            // indexOf > 0 requires "_tunnel" to appear after the first character.
                            // A name that starts with "_tunnel" does not match.
                            if(item_option.getCar_option_name().indexOf("_tunnel")>0){
                                applyTunnelOption(item_option);
                            }
                            // A meter-price entry counts only when value1 is "1".
                            if (item_option.getCar_option_name().indexOf("meter_price") > 0 && item_option.getValue1().equals("1")) {
                                isHaveSelectMeterPriceOption = true;
                            }
                            if (item_option.getCar_option_name().equals("hkg_taxi_misc_tips")) {
                                // value1 must hold a plain integer here, and that integer becomes
                                // the tip amount.
                                tips_amount = Integer.parseInt(item_option.getValue1());
                                isHaveTips = true;
                            }
                        }
                        if (currencyItem != null) {
                            showFareDetail(jsonObject,fareItem, currencyItem);
                            getOrderItem().setAmountFare(fareItem.getAmount_fare());
                        } else {
                            getOrderItem().setAmountFare(0.0);
                        }
                    }

                    displayCarTypeItemList.add(carTypeItem);

                }
            }
        }

        // With no fares, the list falls back to the single type stored for the customer's city and
        // current car group. That type is selected if it was the previous choice, or if there was
        // no previous choice and it is marked as default.
        if(fareItemList.size() == 0){
            CarTypeItem carTypeItem =
                    CarTypeDao.getInstance().findByCityAndGroup(
                            AppPreferences.getInstance().getCustomer().getCityId(), getOrderItem().getCar_group());
            if(carTypeItem != null) {
                if(appSelectCarTypeItem != null && appSelectCarTypeItem.getId().equals(carTypeItem.getId())) {
                    carTypeItem.setSelect(true);
                }
                else if(appSelectCarTypeItem == null && carTypeItem.getCar_type_default().equals("1")){
                    carTypeItem.setSelect(true);
                } else {
                    carTypeItem.setSelect(false);
                }
                displayCarTypeItemList.add(carTypeItem);
            }
        }

        // The tunnel view is only shown for city id "1", and only when applyTunnelOption recorded
        // a name during this pass.
        if(AppPreferences.getInstance().getCustomer().getCityId().equals("1")){
            if(tunnelNameList != null && tunnelNameList.size() >0){
                tunnelOptionView.setVisibility(View.VISIBLE);
            } else {
                tunnelOptionView.setVisibility(View.GONE);
            }
        } else {
            tunnelOptionView.setVisibility(View.GONE);
        }

        // With no earlier choice, the selected type is taken from the list just built.
        if (appSelectCarTypeItem == null) {
            appSelectCarTypeItem = FareOptionHelper.getInstance().findSelectedType(displayCarTypeItemList);
        }

        Logger.getInstance().log("appSelectCarGroupItem " + appSelectCarGroupItem);
        Logger.getInstance().log("appSelectCarTypeItem " + appSelectCarTypeItem);


        // Rebuilds the rows in order: the address row, the group selector if there is more than
        // one group, the type selector if there is more than one type, then the option groups.
        // inputTypeItemList always keeps the group and type inputs, even when they are not shown.
        displayItemList = new ArrayList<>();

        List<InputTypeItem> inputTypeItemList = new ArrayList<>();

        AddressItem pickupItem = new AddressItem();
        pickupItem.setPickup_address(getOrderItem().getPickup_address());
        pickupItem.setDropoff1_address(getOrderItem().getDropoff1_address());
        displayItemList.add(pickupItem);

        List<CarGroupItem> carGroupItemList = FareOptionHelper.getInstance().filterCarGroups(appSelectCarGroupItem);

        InputTypeItem carGroupInputType = new InputTypeItem();
        carGroupInputType.setGroupName("car_group_name");
        carGroupInputType.setInputType("group_select");
        carGroupInputType.setCarGroupList(carGroupItemList);

        if(carGroupItemList.size() > 1) {
            displayItemList.add(carGroupInputType);
        }
        inputTypeItemList.add(carGroupInputType);

        InputTypeItem carTypeInputType = new InputTypeItem();
        carTypeInputType.setGroupName("car_type_name");
        carTypeInputType.setInputType("group_select");
        carTypeInputType.setCarTypeList(displayCarTypeItemList);

        if(displayCarTypeItemList.size() > 1) {
            displayItemList.add(carTypeInputType);
        }
        inputTypeItemList.add(carTypeInputType);

        List<CarOptionGroupItem> displayCarOptionGroupList =
                CarOptionGroupDao.getInstance().listAll();


        // Only option groups of the selected car group are built. Groups not marked for display
        // still go into the stored list, so their selections carry over to the next run.
        for (CarOptionGroupItem carOptionGroupItem : displayCarOptionGroupList) {
            if (carOptionGroupItem.getCar_group_id().equals(appSelectCarGroupItem.getId())) {

                InputTypeItem inputTypeItem = new InputTypeItem();

                List<CarOptionItem> displayCarOptionItemList =
                        FareOptionHelper.getInstance().filterCarOptions(carOptionGroupItem, appSelectCarTypeItem);

                inputTypeItem.setGroupName(carOptionGroupItem.getGroup_name());

                if (displayCarOptionItemList.size() > 0) {
                    // Moves "hkg_taxi_car_feature_normal" to the front by swapping. For example,
                    // with [a, b, normal], the list becomes [normal, b, a].
                    for (int i=0;i< displayCarOptionItemList.size();i++){
                        if(displayCarOptionItemList.get(i).getOption_name().equals("hkg_taxi_car_feature_normal")){
                            Collections.swap(displayCarOptionItemList,i,0);
                            break;
                        }
                    }

                    inputTypeItem.setCarOptionList(displayCarOptionItemList);

                    // The input type is "group_select_time" when any option is a time option.
                    // Otherwise it is the first option's input_type, or "empty". An empty option
                    // list leaves the input type unset.
                    if (FareOptionHelper.getInstance().hasTimeOption(displayCarOptionItemList)) {
                        inputTypeItem.setInputType("group_select_time");
                    } else if (!TextUtils.isEmpty(displayCarOptionItemList.get(0).getInput_type())) {
                        inputTypeItem.setInputType(displayCarOptionItemList.get(0).getInput_type());
                    } else {
                        inputTypeItem.setInputType("empty");
                    }
                }

                // Copies the user's earlier state onto the new options, matched by group and
                // option name. The "hkg_taxi_base_fare" group is skipped, so it always takes its
                // state from the fresh data.
                if (getOrderItem() != null && getOrderItem().getCarOptionInputList() != null) {
                    for (InputTypeItem inputTypeItemX : getOrderItem().getCarOptionInputList()) {

                        if (!inputTypeItem.getGroupName().equals("hkg_taxi_base_fare")) {

                            if (inputTypeItemX.getGroupName().equals(inputTypeItem.getGroupName())) {

                                if (inputTypeItem.getCarOptionList() != null && inputTypeItemX.getCarOptionList() != null) {
                                    for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                                        for (CarOptionItem carOptionItemX : inputTypeItemX.getCarOptionList()) {
                                            if (carOptionItem.getOption_name().equals(carOptionItemX.getOption_name())) {
                                                carOptionItem.setSelect(carOptionItemX.isSelect());
                                                carOptionItem.setInputNumber(carOptionItemX.getInputNumber());
                                                // Picker values are only carried over for options
                                                // that were selected.
                                                if (carOptionItemX.isSelect()) {
                                                    carOptionItem.setDayPickerNumber(carOptionItemX.getDayPickerNumber());
                                                    carOptionItem.setHourPickerNumber(carOptionItemX.getHourPickerNumber());
                                                    carOptionItem.setMinutesPickerNumber(carOptionItemX.getMinutesPickerNumber());
                                                }
                                                carOptionItem.setMessage(carOptionItemX.getMessage());
                                            }
                                        }

                                    }
                                }
                            }

                        }

                    }
                }

                if(carOptionGroupItem.getIs_display().equals("1")) {
                    displayItemList.add(inputTypeItem);
                }

                inputTypeItemList.add(inputTypeItem);
            }

        }

        applyCarType(appSelectCarTypeItem);
        for (InputTypeItem inputTypeItem : inputTypeItemList) {
            Logger.getInstance().log("resetCarOption CarTypeUI " + inputTypeItem.toString());

        }


        // The stored list is replaced here. The next call reads it as the previous selections.
        getOrderItem().setCarOptionInputList(inputTypeItemList);

        optionAdapter.setItems(displayItemList);

        if (displayItemList != null) {
            // Records whether a meter-price option was forced on. If not, the switch is reset to
            // off after the loop.
            boolean force_switch_meter_price_option = false;
            for (int i = 0; i < displayItemList.size(); i++) {
                if (displayItemList.get(i) instanceof InputTypeItem) {
                    InputTypeItem inputTypeItem = (InputTypeItem) displayItemList.get(i);
                    if(inputTypeItem.getGroupName().equals("car_type_name")){
                        updateOptionView(i, carTypeInputType, true, false);
                    }
                    if (AppPreferences.getInstance().getCustomer().getCityId().equals("1")) {

                        if (inputTypeItem.getCarOptionList() != null) {
                            for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                                if (isHaveSelectMeterPriceOption && carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                                    // isSwitchUpdating is true only for the duration of the
                                    // programmatic setChecked call.
                                    isSwitchUpdating = true;
                                    meterPriceSwitch.setChecked(true);
                                    isSwitchUpdating = false;
                                    carOptionItem.setSelect(true);
                                    force_switch_meter_price_option = true;
                                    updateOptionView(i, carTypeInputType, true, false);
                                } else if (isHaveSelectMeterPriceOption && isHaveTips && carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")) {
                                    carOptionItem.setSelect(true);
                                    carOptionItem.setInputNumber(tips_amount);
                                    updateOptionView(i, carTypeInputType, true, false);
                                }
                            }
                        }

                    }

                }
            }

            if(force_switch_meter_price_option == false) {
                isSwitchUpdating = true;
                meterPriceSwitch.setChecked(false);
                isSwitchUpdating = false;
            }
        }

        // A second pass over the stored list, which also holds groups that are not displayed. It
        // marks meter price selected there too, so the order matches the rows shown.
        if(getOrderItem().getCarOptionInputList() != null){
            for (int i = 0; i < getOrderItem().getCarOptionInputList().size(); i++) {
                if (getOrderItem().getCarOptionInputList().get(i) instanceof InputTypeItem) {
                    InputTypeItem inputTypeItem = (InputTypeItem) getOrderItem().getCarOptionInputList().get(i);
                    if(inputTypeItem.getGroupName().equals("car_type_name")){
                        getOrderItem().getCarOptionInputList().set(i,carTypeInputType);
                    }

                    if (AppPreferences.getInstance().getCustomer().getCityId().equals("1")) {

                        if (inputTypeItem.getCarOptionList() != null) {
                            for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                                if (isHaveSelectMeterPriceOption && carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                                    carOptionItem.setSelect(true);
                                    updateOptionView(i, carTypeInputType, true, false);
                                }
                            }
                        }

                    }

                }
            }
        }

    }
}
