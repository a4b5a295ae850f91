/*
 * Fills the order detail content: the fare list, the option list, the arrival-timeout action
 * button and the header details. refreshFareDetails builds two separate lists. One goes to
 * serviceOptionAdapter, taken from the fare services, the fleet service or a car-type item. The
 * other goes to optionAdapter, taken from displayable car options in the opt string.
 * loadCarTypeOption builds the shared optionItem field from the car type and any car-feature
 * option; refreshFareDetails calls it only while that field is null, so a built item is reused on
 * later refreshes. refreshActionButton runs the status 31 countdown through pendingHandler, and
 * bindOrderInfo fills the header texts.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.helper.DateUtils;
import app.helper.DrawableResolver;
import app.helper.HtmlTextHelper;
import app.dao.CarOptionDao;
import app.dao.CarTypeDao;
import app.dao.LanguageKeyValueDao;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.StringIds;

import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.LanguageKeyValueItem;
import com.syratro.syratro.model.OrderDetailOptionItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class OrderDetailContentBase extends OrderStatusFragmentBase {
    protected void refreshFareDetails() {
        OrderItem orderItem = AppState.getInstance().getDetailOrder();
        if (this.getHostActivity() == null || orderItem == null) {
            return;
        }
        if (orderItem.getJson_fare() != null) {
            paymentLayout.setVisibility(View.VISIBLE);
            List<Object> _items = new ArrayList<>();
            // The note text only depends on whether a driver id is present.
            if (!TextUtils.isEmpty(orderItem.getDid()))
                noteText.setText(getString(ResourceIds.note_driver_assigned));
            else
                noteText.setText(getString(ResourceIds.note_driver_pending));
            // Status must be non-null here. For statuses -1, 11, 12 and 13 every fare service is
            // listed, so the fare's services list must be non-null. For other statuses the fleet
            // service is used if present, then a car-type item from the fleet driver's ct, then
            // one from the order's own ct.
            if (orderItem.getStatus().equals("-1") || orderItem.getStatus().equals("11") || orderItem.getStatus().equals("12") || orderItem.getStatus().equals("13")) {
                _items.addAll(orderItem.getJson_fare().getServices());
            } else if (orderItem.getJson_fleet() != null && orderItem.getJson_fleet().getService() != null) {
                _items.add(orderItem.getJson_fleet().getService());
            } else if (orderItem.getJson_fleet() != null && orderItem.getJson_fleet().getDriver() != null) {
                // Unlike the order's own ct, the driver's ct is not checked against "-1" before
                // lookup.
                if (optionItem == null && !TextUtils.isEmpty(orderItem.getJson_fleet().getDriver().getCt()))
                    loadCarTypeOption(orderItem.getJson_fleet().getDriver().getCt());
                if (optionItem != null)
                    _items.add(optionItem);
            } else {
                // A ct of "-1" is treated as no car type, so no lookup is done and nothing is
                // added while optionItem stays null.
                if (optionItem == null && !TextUtils.isEmpty(orderItem.getCt()) && !orderItem.getCt().equals("-1"))
                    loadCarTypeOption(orderItem.getCt());
                if (optionItem != null)
                    _items.add(optionItem);
            }
            serviceOptionAdapter.setItems(_items);
        }

        // This list feeds the option adapter and is separate from the fare list already given to
        // serviceOptionAdapter.
        List<Object> _items = new ArrayList<>();
        // Without a fare the payment section is hidden, and the car-type item goes into the option
        // list instead of the fare list.
        if (orderItem.getJson_fare() == null) {
            paymentLayout.setVisibility(View.GONE);
            if (optionItem == null && !TextUtils.isEmpty(orderItem.getCt()) && !orderItem.getCt().equals("-1"))
                loadCarTypeOption(orderItem.getCt());
            if (optionItem != null)
                _items.add(optionItem);
        }

        if (!TextUtils.isEmpty(orderItem.getOpt())) {
            String[] _opts = orderItem.getOpt().split(",");
            List<CarOptionItem> carOptionItemList = CarOptionDao.getInstance().listAll();

            // Car features, fares, tips and payment methods are shown elsewhere
            for (String _opt : _opts) {
                for (CarOptionItem carOptionItem : carOptionItemList) {
                    // Each entry is split on ":". x[0] is the option id, and a non-empty x[1] is
                    // appended after a space to the title. For example, an entry with value 2
                    // gives "description 2".
                    String[] x = _opt.split(":");
                    // Only options flagged is_display "1" that are outside this list of features,
                    // fares, tips, payment methods, tunnel and time options become items.
                    if (carOptionItem.getId().equals(x[0]) && carOptionItem.getIs_display().equals("1") && !carOptionItem.getOption_name().equals("hkg_taxi_car_feature_wheelchair") && !carOptionItem.getOption_name().equals("hkg_taxi_car_feature_normal") && !carOptionItem.getOption_name().equals("hkg_taxi_car_feature_big_taxi") && !carOptionItem.getOption_name().equals("hkg_taxi_car_feature_business") && !carOptionItem.getOption_name().equals("hkg_taxi_base_fare") && !carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price") && !carOptionItem.getOption_name().equals("hkg_taxi_misc_tips") && !carOptionItem.getOption_name().equals("hkg_taxi_pay_method_octopus") && !carOptionItem.getOption_name().equals("hkg_taxi_pay_method_payme") && !carOptionItem.getOption_name().equals("hkg_taxi_pay_method_alipay") && !carOptionItem.getOption_name().equals("hkg_taxi_pay_method_wechat") && !carOptionItem.getOption_name().equals("hkg_tunnel_any") && !carOptionItem.getOption_name().equals("hkg_taxi_time_now")) {
                        // The title comes from the car_option language entry for the option name.
                        // Without an entry the item keeps no title.
                        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("car_option", carOptionItem.getOption_name(), null);
                        // A resource id of 0 means no drawable named "orderdetail_" plus the
                        // unselected image name exists, so no image is set.
                        int resourceId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), "orderdetail_" + carOptionItem.getImage_name_unselected());
                        String value = "";
                        if (x.length > 1 && !TextUtils.isEmpty(x[1]))
                            value = " " + x[1];
                        // This local optionItem shadows the field of the same name, so the
                        // car-type item held in the field is left unchanged.
                        OrderDetailOptionItem optionItem = new OrderDetailOptionItem();
                        if (languageKeyValueItem != null)
                            optionItem.setTitle(languageKeyValueItem.getLang_desc() + value);
                        if (resourceId != 0)
                            optionItem.setImage(getResources().getDrawable(resourceId));
                        _items.add(optionItem);
                        // Once an entry has matched, the search moves to the next opt entry, so
                        // each entry adds at most one item.
                        break;
                    }
                }
            }
        }

        optionAdapter.setItems(_items);

        // The option layout is shown only when there is a fare and at least one option item; every
        // other case hides it.
        if (orderItem.getJson_fare() != null && _items.size() > 0) {
            optionLayout.setVisibility(View.VISIBLE);
        } else if (orderItem.getJson_fare() != null && _items.size() == 0) {
            optionLayout.setVisibility(View.GONE);
        } else if (orderItem.getJson_fare() == null) {
            optionLayout.setVisibility(View.GONE);
        }
    }

    protected void refreshActionButton() {
        OrderItem orderItem = AppState.getInstance().getDetailOrder();
        if (this.getHostActivity() == null || orderItem == null) {
            return;
        }
        // The expand toggle is shown for statuses 31 and 59 only; every other status hides it
        // again below.
        expandToggle.setVisibility(View.VISIBLE);
        // The deadline is the accept date plus warningArrivalConfig's value in minutes, and that
        // value must parse as an int. With an accept time of 10:00 and a value of "5", the timeout
        // branch starts once server time passes 10:05.
        if (orderItem.getStatus().equals("31") && AppState.getInstance().getDetailOrder().getDate_acc() != null) {
            Date _now = DateUtils.getInstance().getServerNow();
            Date _pickup = DateUtils.getInstance().addMinutes(AppState.getInstance().getDetailOrder().getDate_acc(), Integer.parseInt(warningArrivalConfig.getConfig_value()));

            // Once the configured waiting time has passed, stop counting down and offer the action
            if (DateUtils.getInstance().isAfter(_now, _pickup)) {
                // A non-null pendingHandler is how this method knows a countdown was started.
                if (pendingHandler != null)
                    stopCountdown();
                remainingText.setText(getString(ResourceIds.arrival_timeout_message));
                contactButton.setTitle(getString(ResourceIds.arrival_timeout_action));
                contactButton.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.alert_text));
                contactButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.bg_ghost_button_alert));
                contactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the timeout state the button rebinds the current detail order.
                        bindOrder(AppState.getInstance().getDetailOrder());
                    }
                });
            } else {
                // Starting the countdown only while pendingHandler is null keeps repeated
                // refreshes from starting a second one.
                if (pendingHandler == null) {
                    pendingHandler = new Handler();
                    startCountdown();
                }
            }
        } else if (orderItem.getStatus().equals("59")) {
            remainingText.setText(getString(ResourceIds.pending_status_message));
            contactButton.setTitle(getString(ResourceIds.pending_status_action));
            contactButton.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.primary_text));
            contactButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.bg_ghost_button_disabled));
            // For status 59 the button shows a pending state and is given no click action.
            contactButton.setOnClickListener(null);
        } else {
            expandToggle.setVisibility(View.GONE);
            expandContent.setVisibility(View.GONE);
        }
    }

    protected void loadCarTypeOption(String _carTypeId) {
        OrderItem orderItem = AppState.getInstance().getDetailOrder();
        if (this.getHostActivity() == null || orderItem == null) {
            return;
        }
        // Both strings start empty. _feature comes from a car-feature option in opt, and _type
        // comes from the car_type language entry.
        String _type = "";
        String _feature = "";
        if (!TextUtils.isEmpty(orderItem.getOpt())) {
            String[] _opts = orderItem.getOpt().split(",");
            List<CarOptionItem> itemList = CarOptionDao.getInstance().listAll();

            // The break only ends the inner loop, so with several car-feature entries the last one
            // that has a translation sets _feature.
            for (String _opt : _opts) {
                for (CarOptionItem carOptionItem : itemList) {
                    String[] _optArr = _opt.split(":");
                    if (carOptionItem.getId().equals(_optArr[0]) && carOptionItem.getCar_option_group_name().equals("hkg_taxi_car_feature")) {
                        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("car_option", carOptionItem.getOption_name(), null);
                        if (languageKeyValueItem != null)
                            _feature = languageKeyValueItem.getLang_desc();
                        break;
                    }
                }
            }
        }

        // Each car type with a matching id overwrites optionItem. If none matches, optionItem is
        // left as it was, which is null when called from refreshFareDetails.
        List<CarTypeItem> carTypeItemList = CarTypeDao.getInstance().findAll();
        for (CarTypeItem carTypeItem : carTypeItemList) {
            if (carTypeItem.getId().equals(_carTypeId)) {
                LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("car_type", "id", carTypeItem.getId());
                if (languageKeyValueItem != null)
                    _type = languageKeyValueItem.getLang_desc();

                // Car types use their selected image name, while option items in
                // refreshFareDetails use the unselected one.
                int resourceId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), "orderdetail_" + carTypeItem.getImage_name_selected());
                optionItem = new OrderDetailOptionItem();
                // With a feature, the title fills @@type@@ and @@feature@@ in
                // car_type_with_feature, for example type A and feature B. Without one, the type
                // name alone is the title.
                if (!TextUtils.isEmpty(_feature)) {
                    String _title = getString(ResourceIds.car_type_with_feature).replace("@@type@@", _type);
                    _title = _title.replace("@@feature@@", _feature);
                    optionItem.setTitle(_title);
                } else {
                    optionItem.setTitle(_type);
                }
                if (resourceId != 0)
                    optionItem.setImage(getResources().getDrawable(resourceId));
            }
        }
    }

    protected void bindOrderInfo() {
        OrderItem orderItem = AppState.getInstance().getDetailOrder();
        if (this.getHostActivity() == null || orderItem == null) {
            return;
        }

        // The order id must be non-null, because String.replace throws on a null replacement.
        String _id = getResources().getString(ResourceIds.order_id_title).replace("@@order_id@@", AppState.getInstance().getDetailOrder().getId());
        headerText.setText(_id);

        // The pickup date is stored in UTC and converted to local time before formatting.
        estimateText.setText(DateFormats.DATE_TIME_AM_PM_NEWLINE_FORMAT.format(DateUtils.getInstance().utcToLocal(AppState.getInstance().getDetailOrder().getDate_pickup())));

        // The pickup address must be non-null for the same reason, while a null drop-off address
        // becomes an empty string.
        String _pickup = getString(ResourceIds.pickup_address_label).replace("@@address@@", orderItem.getPickup_address());
        String _dropoff = getString(ResourceIds.dropoff_address_label).replace("@@address@@", orderItem.getDropoff1_address() == null ? "" : orderItem.getDropoff1_address());

        // HTML entities in the addresses are unescaped first, so the result is then parsed as HTML
        // in legacy mode.
        pickupAddressText.setText(Html.fromHtml(HtmlTextHelper.getInstance().unescapeHtmlEntities(_pickup), Html.FROM_HTML_MODE_LEGACY));
        dropoffAddressText.setText(Html.fromHtml(HtmlTextHelper.getInstance().unescapeHtmlEntities(_dropoff), Html.FROM_HTML_MODE_LEGACY));

        // The label and the remark get different font colors and are joined by a space. Without a
        // remark the whole remark row is hidden.
        String _remark1 = "<font color='#C4C4C4'>" + getString(ResourceIds.remark_label) + "</font>";
        if (!TextUtils.isEmpty(AppState.getInstance().getDetailOrder().getRemark())) {
            String _remark2 = "<font color='#FFBB00'>" + AppState.getInstance().getDetailOrder().getRemark() + "</font>";
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setText(Html.fromHtml(_remark1 + " " + _remark2, Html.FROM_HTML_MODE_LEGACY));
        } else {
            remarkLayout.setVisibility(View.GONE);
        }
    }
}
