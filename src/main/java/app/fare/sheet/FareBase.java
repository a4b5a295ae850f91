/*
 * Turns the booking sheet's option inputs into the order's fare option list and then requests a
 * fare. prepareFare stops early when the order has no estimate points; on the call-taxi screen it
 * also warns and restores the inputs. Otherwise it walks the order's inputs. Group and type
 * selections set car_group and car_type, time options set the pickup time, and other selections
 * become FareOptionItems holding an option name and value1. The list is stored on the order before
 * loadFareOptions runs.
 */
package app.fare.sheet;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.FareOptionItem;
import com.syratro.syratro.model.InputTypeItem;

import app.booking2.CallTaxiFragment;
import app.util2.DateHelper;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public abstract class FareBase extends BookingFragment {

    protected void prepareFare() { // setup selected options
        Logger.getInstance().log("prepareFare");
        // A null estimate point list stops the method here. The empty-route handling below runs
        // only while CallTaxiFragment is the current fragment.
        if (getOrder() != null && getOrder().getEstimatePointItemList() == null) {

            if (getActivity() != null && (Object) ((MainActivity) getActivity()).getCurrentFragment() instanceof CallTaxiFragment) {
                // emptyRouteWarned limits the dialog to the first time. Hiding the sheet and
                // re-enabling the pickup and drop-off inputs happen every time.
                if (!emptyRouteWarned) {
                    ((MainActivity) getActivity()).showErrorDialog(getResources().getString(R.string.empty_route_message));
                }
                hide();
                emptyRouteWarned = true;
                this.pickUpMaskLayout.setClickable(true);
                this.dropOffMaskLayout.setClickable(true);
                this.pickupEditText.setEnabled(true);
                this.dropoffEditText.setEnabled(true);
                // The toolbar, menu button and drawer are restored after 1000 ms. The runnable
                // checks getActivity first because the fragment may be detached by then.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        ((MainActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).getMenuButton().setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                }, 1000);
            }
            return;
        }
        List<FareOptionItem> fareCarOptionList = new ArrayList<FareOptionItem>();

        for (Object obj : getOrder().getCarOptionInputList()) {
            if (obj instanceof InputTypeItem) {
                InputTypeItem carOptionInput = ((InputTypeItem) obj);

                // Each selected group is written in turn, so when several are flagged the last one
                // wins.
                if (carOptionInput.getGroupName().equals("car_group_name")) {
                    for (CarGroupItem carGroupItem : carOptionInput.getCarGroupList()) {
                        if (carGroupItem.isSelect()) {
                            getOrder().setCar_group(carGroupItem.getId());
                        }
                    }
                }

                if (carOptionInput.getGroupName().equals("car_type_name")) {
                    for (CarTypeItem carTypeItem : carOptionInput.getCarTypeList()) {
                        if (carTypeItem.isSelect()) {
                            // applyCarType runs before car_type is written to the order.
                            applyCarType(carTypeItem);

                            getOrder().setCar_type(carTypeItem.getId());
                        }
                    }
                }

                // Group and type inputs only set order fields and never add a fare item.
                if (carOptionInput.getGroupName().equals("car_group_name") || carOptionInput.getGroupName().equals("car_type_name")) {
                    continue;
                }

                // Most input types build one item per input. Checkbox and checkbox_number inputs
                // instead add one item per selected option inside the loop. For the other types,
                // an input with no selected option or a null option list still yields an item with
                // no option name.
                FareOptionItem fareCarOptionItem = new FareOptionItem();
                {
                    if (carOptionInput.getCarOptionList() != null) {
                        for (CarOptionItem carOptionItem : carOptionInput.getCarOptionList()) {
                            if (carOptionInput.getInputType().equals("group_select")) {
                                if (carOptionItem.isSelect()) {
                                    fareCarOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                    // The "hkg_taxi_time_now" option sets the pickup time to now
                                    // and leaves value1 unset. Any other selected option gets
                                    // value1 "1".
                                    if (carOptionItem.getOption_name().equals("hkg_taxi_time_now")) {
                                        getOrder().setPickupTime(DateHelper.getInstance().getNow());
                                    } else {
                                        fareCarOptionItem.setValue1("1");
                                    }
                                }

                            } else if (carOptionInput.getInputType().equals("checkbox")) {

                                // The item is reset for each option, so an unselected checkbox
                                // adds nothing.
                                fareCarOptionItem = null;
                                if (carOptionItem.isSelect()) {
                                    fareCarOptionItem = new FareOptionItem();
                                    fareCarOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                    if (carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")) {
                                        // Tips are rounded to whole units, so 20.5 becomes "21".
                                        fareCarOptionItem.setValue1(String.valueOf(Math.round(carOptionItem.getInputNumber())));
                                    } else {
                                        fareCarOptionItem.setValue1("1");
                                    }
                                }
                                if (fareCarOptionItem == null) continue;
                                fareCarOptionList.add(fareCarOptionItem);

                            } else if (carOptionInput.getInputType().equals("checkbox_number")) {
                                fareCarOptionItem = null;
                                if (carOptionItem.isSelect()) {
                                    fareCarOptionItem = new FareOptionItem();
                                    fareCarOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                    fareCarOptionItem.setValue1(String.valueOf(Math.round(carOptionItem.getInputNumber())));
                                }
                                if (fareCarOptionItem == null) continue;
                                fareCarOptionList.add(fareCarOptionItem);

                            } else if (carOptionInput.getInputType().equals("dropdown")) {
                                // Each option overwrites the name and value1 whether selected or
                                // not, so the last option in the list decides the item. The
                                // fallback branch below behaves the same way.
                                fareCarOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                fareCarOptionItem.setValue1("" + carOptionItem.getOption_default());

                            } else if (carOptionInput.getInputType().equals("group_select_time")) {
                                if (carOptionItem.isSelect()) {
                                    fareCarOptionItem.setCar_option_name(carOptionItem.getOption_name());

                                    // A later time is built from the day, hour and minute pickers,
                                    // then passed through convertTimeZone from
                                    // TimeZone.getDefault() to UTC. Any other selected option
                                    // clears the pickup time. This item gets a name but no value1.
                                    if (carOptionItem.getOption_name().indexOf("_time_later") > 0) {
                                        Date pickupTime = DateHelper.getInstance().buildPickupDate(
                                                carOptionItem.getDayPickerNumber(),
                                                carOptionItem.getHourPickerNumber(),
                                                carOptionItem.getMinutesPickerNumber()
                                        );
                                        Date convertedPickupTime = DateHelper.getInstance().convertTimeZone(pickupTime, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
                                        getOrder().setPickupTime(convertedPickupTime);

                                    } else {
                                        getOrder().setPickupTime(null);
                                    }
                                }

                            } else if (carOptionInput.getInputType().equals("text")) {
                                // Each text option decides afresh. A non-empty message creates the
                                // item with the text as value1, while an empty one sets the item
                                // to null. So the last option's message decides whether this input
                                // adds anything.
                                if (!(TextUtils.isEmpty(carOptionItem.getMessage()))) {
                                    if (fareCarOptionItem == null) fareCarOptionItem = new FareOptionItem();
                                    fareCarOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                    fareCarOptionItem.setValue1(carOptionItem.getMessage());
                                } else {
                                    fareCarOptionItem = null;
                                }
                            } else {
                                fareCarOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                fareCarOptionItem.setValue1(carOptionItem.getOption_default());

                            }
                        }
                    }
                }
                // Checkbox types are skipped here because their items were already added inside
                // the loop.
                if (fareCarOptionItem != null && !carOptionInput.getInputType().equals("checkbox") && !carOptionInput.getInputType().equals("checkbox_number")) {
                    fareCarOptionList.add(fareCarOptionItem);
                }
            }
        }

        Logger.getInstance().log("prepareFare start api");
        getOrder().setFareCarOptionList(fareCarOptionList);

        loadFareOptions(forceReload);
    }
}
