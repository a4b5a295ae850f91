/*
 * Maps the polled order's status code onto the detail sheet. Each applyStatusGroup method compares
 * the status string against one family of codes. For a match it sets the banner through
 * setStatusBanner, fills in driver and car details, picks a button layout and shows or hides the
 * driver-count row. Codes -1, 11, 14, 21, 31 and 41 keep polling. Codes 12, 13, 22, 24–26, 32,
 * 34–37, 42, 44, 45, 51, 52, 54 and 59 call stopPolling, so no further refresh changes the screen.
 * The helpers read the order from AppState and do nothing when there is no host activity or order.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.helper.DateUtils;
import app.helper.DrawableResolver;
import app.dao.CarModelDao;
import app.dao.LanguageKeyValueDao;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.StringIds;
import app.session.AppSession;

import com.syratro.syratro.model.DriverCarModelItem;
import com.syratro.syratro.model.LanguageKeyValueItem;
import com.syratro.syratro.model.OrderItem;

import java.util.Date;

public abstract class OrderStatusFragmentBase extends OrderDetailActionBase {


    /**
     * Handles the -1 and 11–14 codes with independent if blocks. A status can equal only one
     * literal, so at most one block runs, and an unlisted code leaves the sheet unchanged.
     * getStatus() must be non-null, or equals throws NullPointerException.
     */
    protected void applyStatusGroupBooking(OrderItem order) {
        if (order.getStatus().equals("-1")) {
            // Status -1 gets the active background with no icon and no animation, and shows the
            // map and fare list without binding any driver.
            setStatusBanner(0, getResources().getString(ResourceIds.ORDER_STATUS_INITIAL_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ACTIVE, null, null);
            driverCountLayout.setVisibility(View.VISIBLE);
            setupMapView();
            initFareList();
        }

        if (order.getStatus().equals("11")) {
            // opt is a comma-separated list of option codes, and the reminder shows only when a
            // token is exactly "39". For example, "12,39" matches, but "139" and " 39" (with a
            // space) do not.
            String[] listOpt = order.getOpt().split(",");
            boolean showPickupReminder = false;
            for (String option : listOpt) {
                if (option.equals(String.valueOf(39))) {
                    showPickupReminder = true;
                    break;
                }
            }
            if (showPickupReminder) {
                // remind 15 minutes before the local pickup time
                Date datePickup = order.getDate_pickup();
                // The pickup time is converted from UTC to local time and then moved 15 minutes
                // earlier. For example, a local pickup at 10:30 shows a reminder time of 10:15,
                // formatted with DATE_TIME_AM_PM_FORMAT and placed into the @@time@@ slot.
                Date datePickupLocal = DateUtils.getInstance().utcToLocal(datePickup);
                Date datePickupReminder = DateUtils.getInstance().addMinutes(datePickupLocal, -15);
                String timeText = DateFormats.DATE_TIME_AM_PM_FORMAT.format(datePickupReminder);
                String reminder = getString(ResourceIds.PICKUP_REMINDER_TEMPLATE).replace("@@time@@", timeText);
                // Both branches show the searching animation. They differ only in whether the
                // reminder line is passed, which setStatusBanner turns into the visible reminder
                // row.
                setStatusBanner(0, getResources().getString(ResourceIds.ORDER_STATUS_INITIAL_TITLE), DrawableIds.SEARCHING_ANIMATION,
                        StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ACTIVE, reminder, null);
            } else {
                setStatusBanner(0, getResources().getString(ResourceIds.ORDER_STATUS_INITIAL_TITLE), DrawableIds.SEARCHING_ANIMATION,
                        StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ACTIVE, null, null);

            }
            driverCountLayout.setVisibility(View.VISIBLE);
            setupMapView();
            initFareList();
        }

        // Statuses 12 and 13 show an alert banner with a message, hide the driver count and switch
        // to the complain/finish buttons through resetOrderActionButtons before polling stops. No
        // driver or car is bound here.
        if (order.getStatus().equals("12")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_12_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_12_MESSAGE));
            driverCountLayout.setVisibility(View.GONE);
            setupMapView();
            resetOrderActionButtons();
            //stop polling
            stopPolling();
        }

        if (order.getStatus().equals("13")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_13_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_13_MESSAGE));
            driverCountLayout.setVisibility(View.GONE);
            setupMapView();
            resetOrderActionButtons();
            //stop polling
            stopPolling();
        }


        // Status 14 keeps polling with the searching animation and fills in the assigned driver
        // and car. It shows the pickup-stage buttons, whose main button opens the store link.
        if (order.getStatus().equals("14")) {
            setStatusBanner(0, getResources().getString(ResourceIds.ORDER_STATUS_14_TITLE), DrawableIds.SEARCHING_ANIMATION,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ACTIVE, null, null);
            bindDriverAndCar();
            showPickupActionButtons();
            driverCountLayout.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Status 21 is the active, still-polling case, shown like 14. Statuses 22 and 24–26 show an
     * alert with a message, bind the driver and car, switch to the cancel/complain/finish layout
     * with the tip row, and stop polling. Any other code, such as 23, changes nothing.
     */
    protected void applyStatusGroup20(OrderItem order) {
        if (order.getStatus().equals("21")) {
            setStatusBanner(0, getResources().getString(ResourceIds.ORDER_STATUS_21_TITLE), DrawableIds.SEARCHING_ANIMATION,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ACTIVE, null, null);
            bindDriverAndCar();
            showPickupActionButtons();
            driverCountLayout.setVisibility(View.VISIBLE);
        }

        // bindDriverAndCar runs before showOrderActionButtons, so the sheet content is filled
        // before that method collapses the sheet.
        if (order.getStatus().equals("22")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_22_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_22_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);
            //stop polling
            stopPolling();
        }


        if (order.getStatus().equals("24")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_24_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_24_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }

        if (order.getStatus().equals("25")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_25_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_25_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }

        if (order.getStatus().equals("26")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_26_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_26_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }
    }


    /**
     * Follows the group-20 pattern: 31 stays active and polling, while 32 and 34–37 each show an
     * alert, switch to the finish layout and stop polling. 33 is not handled.
     */
    protected void applyStatusGroup30(OrderItem order) {
        if (order.getStatus().equals("31")) {
            setStatusBanner(0, getResources().getString(ResourceIds.ORDER_STATUS_31_TITLE), DrawableIds.SEARCHING_ANIMATION,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ACTIVE, null, null);
            bindDriverAndCar();
            showPickupActionButtons();
            driverCountLayout.setVisibility(View.VISIBLE);
        }

        if (order.getStatus().equals("32")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_32_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_32_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }


        if (order.getStatus().equals("34")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_34_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_34_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }

        if (order.getStatus().equals("35")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_35_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_35_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }

        if (order.getStatus().equals("36")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_36_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_36_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }

        if (order.getStatus().equals("37")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_37_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_37_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }
    }


    /**
     * Same pattern again: 41 is active and polling, while 42, 44 and 45 show an alert, switch to
     * the finish layout and stop polling. 43 is not handled.
     */
    protected void applyStatusGroup40(OrderItem order) {
        if (order.getStatus().equals("41")) {
            setStatusBanner(0, getResources().getString(ResourceIds.ORDER_STATUS_41_TITLE), DrawableIds.SEARCHING_ANIMATION,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ACTIVE, null, null);
            bindDriverAndCar();
            showPickupActionButtons();
            driverCountLayout.setVisibility(View.VISIBLE);
        }

        if (order.getStatus().equals("42")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_42_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_42_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }


        if (order.getStatus().equals("44")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_44_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_44_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }

        if (order.getStatus().equals("45")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_45_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_45_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }

    }


    /**
     * Statuses 51 and 59 use the idle icon and background without a message, yet keep the
     * pickup-stage buttons and still stop polling. Statuses 52 and 54 follow the alert pattern
     * used in the other groups.
     */
    protected void applyStatusGroup50(OrderItem order) {
        if (order.getStatus().equals("51")) {
            setStatusBanner(DrawableIds.STATUS_ICON_IDLE, getResources().getString(ResourceIds.ORDER_STATUS_51_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_IDLE, null, null);
            bindDriverAndCar();
            showPickupActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }

        if (order.getStatus().equals("52")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_52_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_52_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }


        if (order.getStatus().equals("54")) {
            setStatusBanner(DrawableIds.STATUS_ICON_ALERT, getResources().getString(ResourceIds.ORDER_STATUS_54_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_ALERT, null, getResources().getString(ResourceIds.ORDER_STATUS_54_MESSAGE));
            bindDriverAndCar();
            showOrderActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }

        if (order.getStatus().equals("59")) {
            setStatusBanner(DrawableIds.STATUS_ICON_IDLE, getResources().getString(ResourceIds.ORDER_STATUS_59_TITLE), 0,
                    StringIds.COLOR_TEXT, DrawableIds.STATUS_BG_IDLE, null, null);
            bindDriverAndCar();
            showPickupActionButtons();
            driverCountLayout.setVisibility(View.GONE);

            //stop polling
            stopPolling();
        }


    }

    /**
     * Builds the final layout used for statuses 12 and 13. It differs from showOrderActionButtons
     * in hiding the status row that opens the cancel dialog, hiding the tip row and not collapsing
     * the sheet.
     */
    protected void resetOrderActionButtons() {
        final OrderItem order = AppState.getInstance().getDetailOrder();
        if (getHostActivity() == null || order == null)
            return;
        statusLayout.setVisibility(View.GONE);
        cancelButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_LINK));
        cancelButton3.setTitle(getResources().getString(ResourceIds.COMPLAIN_BUTTON_TITLE));
        // A new listener replaces any earlier one each time this runs, so repeated polls do not
        // stack click handlers.
        cancelButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComplain();
            }
        });
        complainButton.setVisibility(View.VISIBLE);
        complainButton.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_TEXT));
        complainButton.setTitle(getHostActivity().getResources().getString(ResourceIds.FINISH_BUTTON_TITLE));
        complainButton.setBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.BUTTON_BACKGROUND));
        // Clears any bottom image a previous layout may have set on this button.
        // showPickupActionButtons does not touch it.
        complainButton.setBottomImage(null);
        complainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        tipLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the title, plate and vehicle button using one of three branches, chosen by what the
     * order holds. A fleet car with a plate shows the fleet name and plate and hides the vehicle
     * button. A fleet driver plus a car-model list gives the car type from the driver's ct.
     * Otherwise the order's own ct and car-model list are used.
     */
    protected void bindDriverAndCar() {
        final OrderItem order = AppState.getInstance().getDetailOrder();
        if (getHostActivity() == null || order == null)
            return;
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the sheet: state 4 expands it, any other state collapses it.
                if (topSheetBehavior.getState() == 4) {
                    expandSheet();
                } else {
                    collapseSheet2();
                }
            }
        });

//from fleet
        if (AppState.getInstance().getDetailOrder() != null && AppState.getInstance().getDetailOrder().getJson_fleet() != null &&
                AppState.getInstance().getDetailOrder().getJson_fleet().getCd() != null && AppState.getInstance().getDetailOrder().getJson_fleet().getCd().getC() != null &&
                AppState.getInstance().getDetailOrder().getJson_fleet().getCd().getD() != null && AppState.getInstance().getDetailOrder().getJson_fleet().getService() != null &&
                !TextUtils.isEmpty(AppState.getInstance().getDetailOrder().getJson_fleet().getCd().getC().getPlate_number())) {
            // Reached only when the fleet data has cd with both c and d, a non-null service, and a
            // non-empty plate number. The plate goes into dateText, and the vehicle-type button is
            // hidden.
            String fleetName = getString(ResourceIds.FLEET_DRIVER_NAME_TEMPLATE);
            dateText.setText(AppState.getInstance().getDetailOrder().getJson_fleet().getCd().getC().getPlate_number());
            actionButton3.setVisibility(View.GONE);

            if (AppState.getInstance().getDetailOrder() != null && AppState.getInstance().getDetailOrder().getJson_fleet() != null &&
                    AppState.getInstance().getDetailOrder().getJson_fleet().getCd() != null && AppState.getInstance().getDetailOrder().getJson_fleet().getCd().getD() != null) {
                // Uses the Chinese name only when the language code is exactly "zh-HK" and namec1
                // is non-null. Otherwise it falls back to namee1 when present, and with neither
                // name the title is blanked rather than left stale.
                if (AppSession.getInstance().getLanguage().getLanguageCode().equals("zh-HK")
                        && AppState.getInstance().getDetailOrder().getJson_fleet().getCd().getD().getNamec1() != null) {
                    fleetName = fleetName.replace("@@name@@", AppState.getInstance().getDetailOrder().getJson_fleet().getCd().getD().getNamec1());
                    titleText.setText(fleetName);
                } else if (AppState.getInstance().getDetailOrder().getJson_fleet().getCd().getD().getNamee1() != null) {
                    fleetName = fleetName.replace("@@name@@", AppState.getInstance().getDetailOrder().getJson_fleet().getCd().getD().getNamee1());
                    titleText.setText(fleetName);
                } else {
                    titleText.setText("");
                }
            } else {
                titleText.setText("");
            }
            // Pay mode 71 shows a label and the total with any fraction dropped by the int cast,
            // e.g. 123.9 shows "$123". Any other mode hides both texts.
            if (AppState.getInstance().getDetailOrder().getJson_fleet().getService().getPay_mode() == 71) {
                timeText.setText(getString(ResourceIds.PAY_MODE_71_LABEL));
                priceText.setText("$" + (int) AppState.getInstance().getDetailOrder().getJson_fleet().getService().getAmount_total());
                timeText.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);

            } else {
                timeText.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
            }


        } else if (AppState.getInstance().getDetailOrder() != null && AppState.getInstance().getDetailOrder().getJson_fleet() != null &&
                AppState.getInstance().getDetailOrder().getJson_fleet().getDriver() != null && order.getDriverCarModelList() != null) {
            // The car model comes from the first entry's car_model_id. An empty list yields null,
            // so only the plate and driver name below are set.
            DriverCarModelItem carModelItem = order.getDriverCarModelList().isEmpty() ? null : CarModelDao.getInstance().findById(order.getDriverCarModelList().get(0).getCar_model_id());
            if (carModelItem != null) {
                // The car-type label is looked up by the driver's ct in the "car_type" table. The
                // image is resolved from the model's pic name, and a result of 0 means no drawable
                // was found, so the current image is kept.
                LanguageKeyValueItem carTypeItem = LanguageKeyValueDao.getInstance().findKeyValue("car_type", "id", AppState.getInstance().getDetailOrder().getJson_fleet().getDriver().getCt());
                int vehicleImageResId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), carModelItem.getPic());
                if (carTypeItem != null)
                    actionButton3.setTitle(carTypeItem.getLang_desc());
                if (vehicleImageResId != 0)
                    actionButton3.setTopImage(ContextCompat.getDrawable(getHostActivity(), vehicleImageResId));
                // Only ct values "1", "2" and "7" get their own title colour, and every other
                // value is grey. A null ct throws NullPointerException at equals.
                if (AppState.getInstance().getDetailOrder().getJson_fleet().getDriver().getCt().equals("1")) {
                    actionButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_CAR_TYPE_1));
                } else if (AppState.getInstance().getDetailOrder().getJson_fleet().getDriver().getCt().equals("2")) {
                    actionButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_CAR_TYPE_2));
                } else if (AppState.getInstance().getDetailOrder().getJson_fleet().getDriver().getCt().equals("7")) {
                    actionButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_CAR_TYPE_7));
                } else {
                    actionButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_GREY));
                }

            }
            // The car number and the @@name@@ driver title are set even when the car model lookup
            // fails. An empty name blanks the title.
            dateText.setText(AppState.getInstance().getDetailOrder().getCar_number());
            String driverName = getString(ResourceIds.DRIVER_NAME_TEMPLATE);
            if (AppState.getInstance().getDetailOrder() != null && !TextUtils.isEmpty(AppState.getInstance().getDetailOrder().getName())) {
                driverName = driverName.replace("@@name@@", AppState.getInstance().getDetailOrder().getName());
                titleText.setText(driverName);
            } else {
                titleText.setText("");
            }
        } else {
            // Fallback when there is no fleet data. When the car-model list is null or empty,
            // nothing in the sheet is changed, so earlier text stays on screen.
            if (order.getDriverCarModelList() != null && order.getDriverCarModelList().size() > 0) {
                DriverCarModelItem carModelItem = CarModelDao.getInstance().findById(order.getDriverCarModelList().get(0).getCar_model_id());
                if (carModelItem != null) {
                    // Same lookup and colouring as the fleet-driver branch, but keyed on the
                    // order's own ct instead of the fleet driver's.
                    LanguageKeyValueItem carTypeItem = LanguageKeyValueDao.getInstance().findKeyValue("car_type", "id", order.getCt());
                    int vehicleImageResId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), carModelItem.getPic());
                    if (carTypeItem != null)
                        actionButton3.setTitle(carTypeItem.getLang_desc());
                    if (vehicleImageResId != 0)
                        actionButton3.setTopImage(ContextCompat.getDrawable(getHostActivity(), vehicleImageResId));
                    if (order.getCt().equals("1")) {
                        actionButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_CAR_TYPE_1));
                    } else if (order.getCt().equals("2")) {
                        actionButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_CAR_TYPE_2));
                    } else if (order.getCt().equals("7")) {
                        actionButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_CAR_TYPE_7));
                    } else {
                        actionButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_GREY));
                    }
                }

                dateText.setText(AppState.getInstance().getDetailOrder().getCar_number());
                String driverName = getString(ResourceIds.DRIVER_NAME_TEMPLATE);
                if (AppState.getInstance().getDetailOrder() != null && !TextUtils.isEmpty(AppState.getInstance().getDetailOrder().getName())) {
                    driverName = driverName.replace("@@name@@", AppState.getInstance().getDetailOrder().getName());
                    titleText.setText(driverName);
                } else {
                    titleText.setText("");
                }

            }
        }


    }

    /**
     * Layout for statuses that end with an alert. The sheet is collapsed first, the status row
     * opens the cancel dialog, the main button finishes with a result, and the tip row is shown.
     */
    protected void showOrderActionButtons() {
        final OrderItem order = AppState.getInstance().getDetailOrder();
        if (getHostActivity() == null || order == null)
            return;
        collapseSheet2();
        statusLayout.setVisibility(View.VISIBLE);
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
        cancelButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_LINK));
        cancelButton3.setTitle(getResources().getString(ResourceIds.COMPLAIN_BUTTON_TITLE));
        cancelButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComplain();
            }
        });
        complainButton.setVisibility(View.VISIBLE);
        complainButton.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_TEXT));
        complainButton.setTitle(getHostActivity().getResources().getString(ResourceIds.FINISH_BUTTON_TITLE));
        complainButton.setBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.BUTTON_BACKGROUND));
        complainButton.setBottomImage(null);
        complainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        tipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for the active pickup stage. The main button opens the store link instead of
     * finishing. Unlike showOrderActionButtons, it does not collapse the sheet, clear the bottom
     * image or change the tip row's visibility.
     */
    protected void showPickupActionButtons() {
        final OrderItem order = AppState.getInstance().getDetailOrder();
        if (getHostActivity() == null || order == null)
            return;
        statusLayout.setVisibility(View.VISIBLE);
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
        cancelButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_LINK));
        cancelButton3.setTitle(getResources().getString(ResourceIds.COMPLAIN_BUTTON_TITLE));
        cancelButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComplain();
            }
        });
        complainButton.setVisibility(View.VISIBLE);
        complainButton.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_TEXT));
        complainButton.setTitle(getHostActivity().getResources().getString(ResourceIds.STORE_BUTTON_TITLE));
        complainButton.setBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.BUTTON_BACKGROUND));
        complainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreUrl();
            }
        });
    }

    /**
     * An icon or animation ID of 0 means none. A null or empty reminder or message hides its row.
     * The title colour and background are applied on every call.
     */
    protected void setStatusBanner(int iconResId, String title, int animationResId, int titleColorResId,
                                   int backgroundResId, String reminder, String message) {
        if (getHostActivity() == null)
            return;
        statusText.setText(title);
        statusText.setTextColor(ContextCompat.getColor(getHostActivity(), titleColorResId));
        statusBannerLayout.setBackground(ContextCompat.getDrawable(getHostActivity(), backgroundResId));
        // Without an icon the image view is hidden rather than left showing the previous status's
        // icon.
        if (iconResId != 0) {
            statusIconImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), iconResId));
            statusIconImage.setVisibility(View.VISIBLE);
        } else {
            statusIconImage.setVisibility(View.GONE);
        }
        // only set the animation when none is showing yet, so a running one is not restarted
        if (animationResId != 0 && statusAnimationView.getBackground() == null) {
            statusAnimationView.setBackground(ContextCompat.getDrawable(getHostActivity(), animationResId));
            // Only the searching animation is cast to AnimationDrawable and started, so any other
            // animation resource is shown as a static background.
            if (animationResId == DrawableIds.SEARCHING_ANIMATION) {
                ((AnimationDrawable) statusAnimationView.getBackground()).start();
            }
        }
        // Passing 0 removes any running animation, so moving from a searching status to an alert
        // clears it. A different non-zero ID while one is showing keeps the existing animation.
        if (animationResId == 0 || statusAnimationView.getBackground() == null) {
            statusAnimationView.setBackground(null);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the reminder row.
        if (!TextUtils.isEmpty(reminder)) {
            reminderLayout.setVisibility(View.VISIBLE);
            reminderText.setText(reminder);
        } else {
            reminderLayout.setVisibility(View.GONE);
        }
        // The message row follows the same rule, and only alert statuses pass a message.
        if (!TextUtils.isEmpty(message)) {
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText(message);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

}
