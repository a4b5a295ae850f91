/*
 * Turns stored car-group, car-type and car-option records into the lists a fare screen shows, and
 * turns the user's choices back into order data. The filter methods read records through the DAOs,
 * keep those for the customer's city and set select flags on them, and the find methods then
 * return the first flagged entry. setOptionChecked keeps the meter and tips checkboxes paired.
 * buildOrderOptions writes selected option ids into the order's comma-separated opt string, and
 * replaceOption swaps one entry in that string. Callers reach one shared instance through
 * getInstance.
 */
package app.fare.calc;

import android.text.TextUtils;

import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarOptionGroupItem;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.FareOptionItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

import app.config2.AppPreferences;
import app.dao.CarGroupDao;
import app.dao.CarOptionDao;
import app.dao.CarTypeDao;
import app.util2.Logger;

public class FareOptionHelper {

    public static FareOptionHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Works on copies, so the input items are left unchanged. An item counts as the base fare only
     * when "base_fare" appears after the first character of its option name, since indexOf must be
     * above 0. Its value1 becomes the start price and value2 the fee, as strings: 12.5 and 3.0
     * give "12.5" and "3.0". Items with an empty or null option name are left out of the result.
     */
    public List<FareOptionItem> applyBaseFare(List<FareOptionItem> fareOptionList, double startPrice, double fee){
        List<FareOptionItem> newFareOptionItemList = new ArrayList<>();
        for (FareOptionItem srcFareOptionItem : fareOptionList) {
            FareOptionItem fareOptionItem = new FareOptionItem(srcFareOptionItem);
            if (!TextUtils.isEmpty(fareOptionItem.getCar_option_name()) && fareOptionItem.getCar_option_name().indexOf("base_fare") > 0) {
                fareOptionItem.setValue1(String.valueOf(startPrice));
                fareOptionItem.setValue2(String.valueOf(fee));
            }
            if (!TextUtils.isEmpty(fareOptionItem.getCar_option_name())) {
                newFareOptionItemList.add(fareOptionItem);
            }
        }
        return newFareOptionItemList;
    }

    /**
     * Only InputTypeItem entries are read, and other objects are skipped. The branches are tested
     * in order, so the remark check runs only for items not already caught by a selected
     * group_select or group_select_time item. The ids are joined with commas into opt, which is ""
     * when nothing qualifies, and the same order object is returned.
     */
    public OrderItem buildOrderOptions(OrderItem order, List<Object> carOptionInputList) {
        List<String> optList = new ArrayList<>();

        for (Object obj : carOptionInputList) {
            if (!(obj instanceof InputTypeItem)) {
                continue;
            }
            InputTypeItem carOptionInput = ((InputTypeItem) obj);

            if (carOptionInput.getCarOptionList() != null) {
                for (CarOptionItem carOptionItem : carOptionInput.getCarOptionList()) {
                    if (carOptionInput.getInputType().equals("group_select") && carOptionItem.isSelect()) {
                        optList.add(carOptionItem.getId());

                    } else if (carOptionInput.getInputType().equals("group_select_time") && carOptionItem.isSelect()) {
                        optList.add(carOptionItem.getId());

                    } else if (carOptionInput.getGroupName().indexOf("_remark") > 0) {
                        order.setRemark(carOptionItem.getMessage());

                    } else if (carOptionInput.getInputType().equals("checkbox") && carOptionItem.isSelect()) {
                        if (carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                            optList.add(carOptionItem.getId());
                        } else if (carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")) {
                            if (carOptionItem.getInputNumber() != 0) {
                                // A tip is stored as id:amount with the amount cast to int: id
                                // "12" with 20.7 gives "12:20". A zero amount adds nothing.
                                optList.add(carOptionItem.getId() + ":" + (int) carOptionItem.getInputNumber());
                            }
                        } else {
                            optList.add(carOptionItem.getId());
                        }

                    } else if (carOptionInput.getInputType().equals("empty")) {
                        optList.add(carOptionItem.getId());

                    } else {
                        // Items that match no branch, such as unselected ones in other input
                        // types, are only logged.
                        Logger.getInstance().log("changeCarOptionToOpt not insert " + carOptionInput.toString());
                    }
                }
            } else {
                Logger.getInstance().log("changeCarOptionToOpt not insert " + carOptionInput.toString());
            }
        }
        order.setOpt(TextUtils.join(",", optList));
        return order;
    }

    /**
     * Groups come from the DAO for the customer's city id, and the city is checked again before
     * each entry is kept. With no current selection, every group whose car_group_default is "1" is
     * flagged. Otherwise only the group with the same id is flagged. Flags are set only to true
     * here and never cleared, and flagging happens before the city check.
     */
    public List<CarGroupItem> filterCarGroups(CarGroupItem currentSelectCarGroupItem) {
        List<CarGroupItem> fareCarGroupList = new ArrayList<>();
        List<CarGroupItem> carGroupItemList = CarGroupDao.getInstance().listByCityId(AppPreferences.getInstance().getCustomer().getCityId());

        for (CarGroupItem sourceCarGroupItem : carGroupItemList) {
            if (currentSelectCarGroupItem == null && sourceCarGroupItem.getCar_group_default().equals("1")) {
                sourceCarGroupItem.setSelect(true);
            } else if (currentSelectCarGroupItem != null && currentSelectCarGroupItem.getId().equals(sourceCarGroupItem.getId())) {
                sourceCarGroupItem.setSelect(true);
            }
            if (sourceCarGroupItem.getCity_id().equals(AppPreferences.getInstance().getCustomer().getCityId())) {
                fareCarGroupList.add(sourceCarGroupItem);
            }
        }
        return fareCarGroupList;
    }

    /**
     * Keeps options in the given group whose comma-separated ct_list contains the selected type's
     * id: "4,7,9" matches type "7". An option is added once per matching entry, so an id listed
     * twice adds it twice. Options whose option_default is "1" are flagged as selected.
     */
    public List<CarOptionItem> filterCarOptions(CarOptionGroupItem carOptionGroupItem, CarTypeItem currentSelectCarTypeItem) {
        List<CarOptionItem> fareCarOptionList = new ArrayList<>();
        List<CarOptionItem> carOptionItemList = CarOptionDao.getInstance().listAll();
        for (CarOptionItem carOptionItem : carOptionItemList) {
            if (carOptionItem.getCar_option_group_name().equals(carOptionGroupItem.getGroup_name())) {
                String[] ctList = carOptionItem.getCt_list().split(",");
                for (String ct_id : ctList) {
                    if (ct_id.equals(currentSelectCarTypeItem.getId())) {
                        if (carOptionItem.getOption_default().equals("1")) {
                            carOptionItem.setSelect(true);
                        }
                        fareCarOptionList.add(carOptionItem);
                    }
                }
            }
        }
        return fareCarOptionList;
    }

    /**
     * With a null group, the default group for the customer's city is looked up and used instead.
     * A type is kept when its car_group_id equals that group's id and its city matches the
     * customer's. Flags follow the same rules as in filterCarGroups.
     */
    public List<CarTypeItem> filterCarTypes(CarGroupItem inputCarGroupItem, CarTypeItem currentSelectCarTypeItem) {
        if (inputCarGroupItem == null) {
            inputCarGroupItem = CarGroupDao.getInstance().findByCityAndDefault(AppPreferences.getInstance().getCustomer().getCityId(), null);
        }

        List<CarTypeItem> fareCarTypeList = new ArrayList<>();
        List<CarTypeItem> carTypeItemList = CarTypeDao.getInstance().findAll();

        for (CarTypeItem sourceCarTypeItem : carTypeItemList) {
            if (sourceCarTypeItem.getCar_group_id().equals(inputCarGroupItem.getId())) // only select car_group_id items
            {
                if (currentSelectCarTypeItem == null && sourceCarTypeItem.getCar_type_default().equals("1")) {
                    sourceCarTypeItem.setSelect(true);
                } else if (currentSelectCarTypeItem != null && currentSelectCarTypeItem.getId().equals(sourceCarTypeItem.getId())) {
                    sourceCarTypeItem.setSelect(true);
                }
                if (sourceCarTypeItem.getCity_id().equals(AppPreferences.getInstance().getCustomer().getCityId())) {
                    fareCarTypeList.add(sourceCarTypeItem);
                }
            }
        }
        return fareCarTypeList;
    }

    /**
     * Returns the first flagged group in list order, or null when none is flagged or the list is
     * empty.
     */
    public CarGroupItem findSelectedGroup(List<CarGroupItem> fareCarGroupItemList) {
        for (CarGroupItem carGroupItem : fareCarGroupItemList) {
            if (carGroupItem.isSelect()) {
                return carGroupItem;
            }
        }
        return null;
    }

    /**
     * Returns the first flagged type, or null when none is flagged.
     */
    public CarTypeItem findSelectedType(List<CarTypeItem> fareCarTypeItemList) {
        for (CarTypeItem carTypeItem : fareCarTypeItemList) {
            if (carTypeItem.isSelect()) {
                return carTypeItem;
            }
        }
        return null;
    }

    /**
     * Returns true when any option name contains "_time_now" or "_time_later" after its first
     * character. An empty list gives false.
     */
    public boolean hasTimeOption(List<CarOptionItem> carOptionItemList) {
        for (CarOptionItem carOptionItem : carOptionItemList) {
            if (carOptionItem.getOption_name().indexOf("_time_now") > 0 ||carOptionItem.getOption_name().indexOf("_time_later") > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a checkbox change to the option whose id equals keyId and edits the input in place.
     * Unchecking an option resets its input number to 0. Unchecking the meter option also clears
     * tips and the tip amount, and checking tips also checks the meter.
     */
    public InputTypeItem setOptionChecked(InputTypeItem carOptionInput, int groupPosition, String keyId, boolean checked) {
        boolean isMeter = false;
        boolean isTips = false;
        for (CarOptionItem item : carOptionInput.getCarOptionList()) {
            if (item.getId().equals(keyId)) {
                if (item.getOption_name().equals("hkg_taxi_misc_meter_price") && !checked) {
                    isMeter = true;
                }
                if (item.getOption_name().equals("hkg_taxi_misc_tips") && checked) {
                    isTips = true;
                }
                if (checked) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                    item.setInputNumber(0);
                }
            }
        }
        // The paired changes run after the first pass, so they take effect whatever order the
        // items are in.
        if (isMeter) {
            for (CarOptionItem item : carOptionInput.getCarOptionList()) {
                if (item.getOption_name().equals("hkg_taxi_misc_tips")) {
                    item.setSelect(false);
                    item.setInputNumber(0);
                }
            }
        }
        if (isTips) {
            for (CarOptionItem item : carOptionInput.getCarOptionList()) {
                if (item.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                    item.setSelect(true);
                }
            }
        }
        return carOptionInput;
    }

    /**
     * Builds a new string and leaves the order itself unchanged. Entries whose part before ":"
     * equals optionName are dropped, and a non-empty option is appended: "3,7:20,9" with
     * optionName "7" and option "7:50" gives "3,9,7:50". An empty option only removes entries, and
     * blank entries are discarded.
     */
    public String replaceOption(OrderItem order, String optionName, String option) {
        List<String> newOptList = new ArrayList<>();
        String[] opt = order.getOpt().split(",");
        if (opt.length > 0) {
            for (String item : opt) {
                if (!TextUtils.isEmpty(item) && !item.split(":")[0].equals(optionName)) {
                    newOptList.add(item);
                }
            }
        }
        if (!TextUtils.isEmpty(option)) {
            newOptList.add(option);
        }
        return TextUtils.join(",", newOptList);
    }

    /**
     * The JVM creates INSTANCE once, when getInstance first uses this holder class.
     */
    private static class InstanceHolder {
        public static final FareOptionHelper INSTANCE = new FareOptionHelper();
    }
}
