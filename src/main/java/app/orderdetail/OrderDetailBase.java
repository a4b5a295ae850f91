/*
 * Fills the order detail screen from the order held in AppSession: the option rows, the action
 * button and accordion for the current status, and the labels for order id, pickup time, addresses
 * and remark. The order's opt string is a comma-separated list of car option ids, each optionally
 * followed by ":" and a value. It is matched against the full CarOptionDao list, with
 * LanguageKeyValueDao supplying display text and DrawableResolver the icons. buildCarTypeItem
 * fills the shared orderDetailOption field, which showOptionItems builds on demand and always
 * places first in the adapter list. Each method does nothing when the host activity or the session
 * order is absent.
 */
package app.orderdetail;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.LanguageKeyValueItem;
import com.syratro.syratro.model.OrderDetailOptionItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.util2.DateHelper;
import app.util2.DrawableResolver;
import app.dao.CarOptionDao;
import app.dao.CarTypeDao;
import app.dao.LanguageKeyValueDao;

/**
 * All views, adapters, the handler and warningConfig used here are inherited fields, not declared
 * in this class.
 */
public abstract class OrderDetailBase extends OrderStatusPanel {
    /**
     * Rebuilds the adapter contents: the car type row first, then rows for displayed options in
     * the order they appear in opt. Each opt entry is compared with every known car option, and
     * the first one that passes the filter produces a row and ends the inner loop, so one entry
     * yields at most one row.
     */
    protected void showOptionItems() {
        OrderItem o = AppSession.getInstance().getOrderItem();
        Context ctx = getHostActivity();
        if (ctx == null || o == null) {
            return;
        }

        List<OrderDetailOptionItem> list = new ArrayList<>();
        // The field is reused on later calls; buildCarTypeItem sets it only when a car type whose
        // id equals the order's ct is found.
        if (orderDetailOption == null) buildCarTypeItem();

        list.add(orderDetailOption);
        if (!TextUtils.isEmpty(o.getOpt())) {
            String optStr = o.getOpt();
            // For example "7,12:20" splits into "7" and "12:20", and only the part before the
            // colon is compared with CarOptionItem ids.
            String[] options = optStr.split(",");

            List<CarOptionItem> carOptions = CarOptionDao.getInstance().listAll();
            for (String option : options) {
                for (CarOptionItem c : carOptions) {
                    // each entry is "id" or "id:value"
                    String[] opts = option.split(":");
                    // features, fares, tips, payment methods and the like are not listed here
                    if (c.getId().equals(opts[0])
                            && c.getIs_display().equals("1")
                            && !c.getCar_option_group_name().equals("hkg_taxi_car_feature")
                            && !c.getOption_name().equals("hkg_taxi_base_fare")
                            && !c.getOption_name().equals("hkg_taxi_misc_meter_price")
                            && !c.getOption_name().equals("hkg_taxi_misc_tips")
                            && !c.getOption_name().equals("hkg_taxi_pay_method_octopus")
                            && !c.getOption_name().equals("hkg_taxi_pay_method_payme")
                            && !c.getOption_name().equals("hkg_tunnel_any")
                            && !c.getOption_name().equals("hkg_taxi_stop_1")
                            && !c.getOption_name().equals("hkg_taxi_time_now")) {
                        LanguageKeyValueItem optionDesc = LanguageKeyValueDao.getInstance().findKeyValue("car_option", c.getOption_name(), null);
                        int id = DrawableResolver.getInstance().getDrawableResourceId(ctx, "orderdetail_" + c.getImage_name_unselected());
                        // A value after the colon is appended to the title with a leading space,
                        // so entry "12:20" with description "Tips" gives "Tips 20"; an entry
                        // without a value, or with an empty one, adds nothing.
                        String extra = (opts.length > 1 && !TextUtils.isEmpty(opts[1]) ? " " + opts[1] : "");

                        OrderDetailOptionItem orderDetailOptionItem = new OrderDetailOptionItem();
                        // Without a language entry the row has no title but is still added to the
                        // list.
                        if (optionDesc != null) orderDetailOptionItem.setTitle(optionDesc.getLang_desc() + extra);
                        // A resource id of 0 means the drawable name did not resolve, so the row
                        // is left without an image.
                        if (id != 0) orderDetailOptionItem.setImage(getResources().getDrawable(id));
                        list.add(orderDetailOptionItem);

                        break;
                    }
                }
            }
        }
        itemAdapter.setItems(list);
    }

    /**
     * Configures the accordion and helpButton by status. For status "31" with an acceptance date,
     * server time is compared with date_acc plus the minutes held in warningConfig. Once past that
     * point the button requests payment; before it, a Handler and the ride timer are started.
     * Status "59" shows the end-of-ride text with no click action, and any other status hides the
     * accordion and its content.
     */
    protected void updateActionButtons() {
        OrderItem orderItem = AppSession.getInstance().getOrderItem();
        if (getHostActivity() != null && orderItem != null) {
            accordionLayout.setVisibility(View.VISIBLE);
            if (orderItem.getStatus().equals("31") && AppSession.getInstance().getOrderItem().getDate_acc() != null) {
                // Example: date_acc 10:00 and a config value of 15 give a threshold of 10:15, so
                // at server time 10:16 the flag is true. The config value must parse as an integer
                // or parseInt throws.
                boolean allowStartRideEarly = DateHelper.getInstance().isAfter(DateHelper.getInstance().getServerTime(),
                        DateHelper.getInstance().addMinutes(AppSession.getInstance().getOrderItem().getDate_acc(), Integer.parseInt(warningConfig.getConfig_value())));
                if (allowStartRideEarly) {
                    // The handler is only non-null if an earlier call took the before-threshold
                    // branch, so checkRideStart runs only in that case.
                    if (nullableHandler != null) {
                        checkRideStart();
                    }

                    accordionLabel.setText(getString(R.string.order_detail_v2_complete_ride_start_description));
                    helpButton.setTitle(getString(R.string.order_detail_v2_complete_ride_start_button));
                    helpButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.white));
                    helpButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.pink_red_radius_background));

                    helpButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The session order is read at click time, not the one present when
                            // the listener was attached.
                            requestPayment(AppSession.getInstance().getOrderItem());
                        }
                    });
                } else {
                    // The null check keeps it to one Handler and one timer start, however many
                    // times this method runs before the threshold.
                    if (nullableHandler == null) {
                        nullableHandler = new Handler();
                        startRideTimer();
                    }
                }
            } else if (orderItem.getStatus().equals("59")) {
                accordionLabel.setText(getString(R.string.order_detail_v2_complete_ride_end_description));
                helpButton.setTitle(getString(R.string.order_detail_v2_complete_ride_end_button));
                helpButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.black));
                helpButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.arrive_green_radius_background));

                // Removes the payment listener that an earlier status "31" pass may have attached.
                helpButton.setOnClickListener(null);
            } else {
                accordionLayout.setVisibility(View.GONE);
                accordionContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets orderDetailOption to a row titled with the car type's language text. When opt contains
     * an option in group "hkg_taxi_car_feature", the title is built from a template that carries
     * both texts. With several feature options, the last one that has a language entry wins. If no
     * car type id equals ct, the field keeps its previous value.
     */
    protected void buildCarTypeItem() {
        OrderItem o = AppSession.getInstance().getOrderItem();
        Context ctx = getHostActivity();
        if (ctx == null || o == null) {
            return;
        }

        String featureName = "";
        if (!TextUtils.isEmpty(o.getOpt())) {
            String optStr = o.getOpt();
            String[] options = optStr.split(",");

            List<CarOptionItem> carOptions = CarOptionDao.getInstance().listAll();

            for (String option : options) {
                for (CarOptionItem c : carOptions) {
                    String[] opts = option.split(":");
                    // The break stops at the first car option matching this entry's id within the
                    // feature group.
                    if (c.getId().equals(opts[0]) && c.getCar_option_group_name().equals("hkg_taxi_car_feature")) {
                        LanguageKeyValueItem optionDesc = LanguageKeyValueDao.getInstance().findKeyValue("car_option", c.getOption_name(), null);
                        if (optionDesc != null) featureName = optionDesc.getLang_desc();
                        break;
                    }
                }
            }
        }

        String typeName = "";
        List<CarTypeItem> items = CarTypeDao.getInstance().findAll();
        for (CarTypeItem carTypeItem : items) {
            if (carTypeItem.getId().equals(o.getCt())) {
                // Car type text is looked up by the "id" key and the type id, unlike option text,
                // which is keyed by option name.
                LanguageKeyValueItem carTypeLang = LanguageKeyValueDao.getInstance().findKeyValue("car_type", "id", carTypeItem.getId());
                if (carTypeLang != null) typeName = carTypeLang.getLang_desc();
                int id = DrawableResolver.getInstance().getDrawableResourceId(ctx, "orderdetail_" + carTypeItem.getImage_name_selected());

                orderDetailOption = new OrderDetailOptionItem();
                if (!TextUtils.isEmpty(featureName)) {
                    String carName = getString(R.string.order_detail_v2_car_type_feature_text);
                    // If the template were "@@type@@ (@@feature@@)", type "Red" and feature
                    // "Large" would give "Red (Large)".
                    carName = carName.replace("@@type@@", typeName).replace("@@feature@@", featureName);
                    orderDetailOption.setTitle(carName);
                } else {
                    orderDetailOption.setTitle(typeName);
                }
                if (id != 0) orderDetailOption.setImage(getResources().getDrawable(id));
            }
        }
    }

    /**
     * Fills the info labels from the session order: the order id substituted into order_info_text,
     * the formatted pickup date, the pickup address, the first drop-off address and the remark
     * section.
     */
    protected void updateOrderInfo() {
        OrderItem orderItem = AppSession.getInstance().getOrderItem();
        if (getHostActivity() == null || orderItem == null) {
            return;
        }

        String driverName = getResources().getString(R.string.order_info_text);
        driverName = driverName.replace("@@order_id@@", AppSession.getInstance().getOrderItem().getId());
        driverNameLabel.setText(driverName);

        // date_pickup is parsed by DateHelper and then formatted with the shared DATE_FORMAT.
        plateLabel.setText(GsonHolder.DATE_FORMAT.format(DateHelper.getInstance().parseDate(AppSession.getInstance().getOrderItem().getDate_pickup())));

        pickupLabel.setText(AppSession.getInstance().getOrderItem().getPickup_address());
        dropoffLabel.setText(AppSession.getInstance().getOrderItem().getDropoff1_address());

        // The remark line is built as HTML with fixed font colours for the prefix and the remark,
        // and the remark text is inserted into the markup as it stands.
        String remarkText = "<font color='#C4C4C4'>" + getString(R.string.order_detail_v2_remark_text) + "</font>";
        if (!TextUtils.isEmpty(AppSession.getInstance().getOrderItem().getRemark())) {
            remarkText += " <font color='#FFBB00'>" + AppSession.getInstance().getOrderItem().getRemark() + "</font>";
            extraLayout.setVisibility(View.VISIBLE);

            // The two-argument Html.fromHtml exists from API 24.
            // Older versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                extraLabel.setText(Html.fromHtml(remarkText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                extraLabel.setText(Html.fromHtml(remarkText));
            }
        } else {
            // With no remark the whole extra section is hidden rather than showing only the
            // prefix.
            extraLayout.setVisibility(View.GONE);
        }
    }
}
