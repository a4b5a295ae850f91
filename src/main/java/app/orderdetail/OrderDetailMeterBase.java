/*
 * Drives the meter re-order section of the order detail screen. updateMeterSection scans the
 * order's opt string for the "hkg_taxi_misc_meter_price" option and a "hkg_taxi_misc_tips" value
 * and titles rateButton to match. It also wires payButton to openComplaint, and wires rateButton
 * to build a new order whose opt string adds a meter option or more tips. showMeterConfirmDialog
 * asks for confirmation and hands that order to startTrip. The amount added is always the per-city
 * config "cust_history_recreate_add_hkd". updateCompanyPriceText reuses the same scan to choose
 * the payment label text.
 */
package app.orderdetail;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.OrderItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.util2.AnalyticsTracker;
import app.util2.DateHelper;
import app.dao.CarOptionDao;
import app.dao.ConfigKeyValueDao;
import app.fare.calc.FareOptionHelper;
import app.dialog.OrderDetailReOrderDialogFragment;

public abstract class OrderDetailMeterBase extends OrderTimerPanel {
    /**
     * Title rule: with meter and tips, the title shows tips plus the configured amount; with meter
     * alone, the configured amount; otherwise the plain meter description. The title is only set
     * when opt is non-empty, but colours and listeners are set whenever there is a host activity.
     */
    protected void updateMeterSection() {
        OrderItem o = AppSession.getInstance().getOrderItem();
        if (getHostActivity() == null || o == null) {
            return;
        }

        if (!TextUtils.isEmpty(o.getOpt())) {
            String optStr = o.getOpt();
            String[] options = optStr.split(",");

            boolean hasMeterPrice = false;
            // -1 marks "no tips entry", so a tips entry of 0 still counts as present here.
            int tips = -1;
            List<CarOptionItem> carOptions = CarOptionDao.getInstance().listAll();

            for (String option : options) {
                for (CarOptionItem c : carOptions) {
                    String[] opts = option.split(":");
                    if (c.getId().equals(opts[0])) {
                        if (c.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                            hasMeterPrice = true;
                        }

                        if (c.getOption_name().equals("hkg_taxi_misc_tips")) {
                            // Expects a tips entry to carry a ":value" part; a later tips entry
                            // overwrites an earlier one.
                            tips = Integer.parseInt(opts[1]);
                        }
                    }
                }
            }

            // Any exception from the config lookups or parsing is caught and printed, and
            // rateButton keeps its previous title.
            try {
                if (hasMeterPrice && tips != -1) {
                    ConfigKeyValueItem addPrice = ConfigKeyValueDao.getInstance().findByKeyAndCity("cust_history_recreate_add_hkd", null, null, o.getCity_id());
                    String meterText = getHostActivity().getResources().getString(R.string.meter_order_add_price_description);
                    // Example: tips 20 and a config value of 10 put 30 into @@price@@.
                    meterText = meterText.replace("@@price@@", String.valueOf(tips + Integer.parseInt(addPrice.getConfig_value())));
                    rateButton.setTitle(meterText);
                } else if (hasMeterPrice) {
                    ConfigKeyValueItem addPrice = ConfigKeyValueDao.getInstance().findByKeyAndCity("cust_history_recreate_add_hkd", null, null, o.getCity_id());
                    String meterText = getHostActivity().getResources().getString(R.string.meter_order_add_price_description);
                    meterText = meterText.replace("@@price@@", addPrice.getConfig_value());
                    rateButton.setTitle(meterText);
                } else {
                    rateButton.setTitle(getHostActivity().getResources().getString(R.string.meter_order_description));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        payButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.brand_yellow));
        payButton.setTitle(getResources().getString(R.string.order_detail_v2_feedback_title));

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComplaint();
            }
        });

        rateButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.black));
        rateButton.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.gold_background));
        rateButton.setBottomImage(null);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while isLoading is set.
                if (isLoading) return;

                // The config is read at tap time, but o is the order captured when
                // updateMeterSection ran, not a fresh read from the session.
                ConfigKeyValueItem addPrice = ConfigKeyValueDao.getInstance().findByKeyAndCity("cust_history_recreate_add_hkd", null, null, o.getCity_id());

                int tips = 0;
                // The edits below go to orderItem, built from o; setOpt is never called on o
                // itself.
                OrderItem orderItem = new OrderItem(o);

                boolean hasMeterPrice = false;
                boolean hasTips = false;
                if (!TextUtils.isEmpty(o.getOpt())) {
                    String optStr = o.getOpt();
                    String[] options = optStr.split(",");

                    for (String option : options) {
                        String[] opts = option.split(":");

                        // Each id is looked up on its own with findById; unknown ids and options
                        // without a name are skipped.
                        CarOptionItem carOption = CarOptionDao.getInstance().findById(opts[0]);
                        if (carOption != null && !TextUtils.isEmpty(carOption.getOption_name())) {
                            if (carOption.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                                hasMeterPrice = true;
                            }

                            if (carOption.getOption_name().equals("hkg_taxi_misc_tips")) {
                                hasTips = true;
                            }
                        }
                    }
                }

                // raise existing tips, add tips to a meter order, or turn the order into a meter order
                if (hasTips) {
                    // Example: opt "3,9:20", where 9 is the tips option and the config value is
                    // 10, becomes "3,9:30" through replaceOption, and tips is 30 for the dialog.
                    // This branch wins even when a meter option is also present.
                    String optStr = o.getOpt();
                    String[] options = optStr.split(",");

                    for (String option : options) {
                        String[] opts = option.split(":");

                        CarOptionItem carOption = CarOptionDao.getInstance().findById(opts[0]);
                        if (carOption != null && !TextUtils.isEmpty(carOption.getOption_name())) {
                            if (carOption.getOption_name().equals("hkg_taxi_misc_tips")) {
                                // tips is set from the entry rather than summed across entries, so
                                // with several tips entries the last one's value plus the config
                                // amount remains.
                                tips = Integer.parseInt(opts[1]);
                                tips += Integer.parseInt(addPrice.getConfig_value());
                                String optionString = FareOptionHelper.getInstance().replaceOption(orderItem, carOption.getId(), carOption.getId() + ":" + tips);
                                orderItem.setOpt(optionString);
                            }
                        }
                    }
                } else if (hasMeterPrice) {
                    // Meter without tips keeps every original entry and appends a tips entry with
                    // the configured amount. For example, "3,5" with meter id 5, tips id 9 and
                    // config 10 becomes "3,5,9:10".
                    List<String> list = new ArrayList<>();

                    String optStr = o.getOpt();
                    String[] options = optStr.split(",");

                    for (String option : options) {
                        list.add(option);
                    }

                    CarOptionItem carOption = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_tips");
                    tips = Integer.parseInt(addPrice.getConfig_value());
                    list.add(carOption.getId() + ":" + tips);

                    String optionString = TextUtils.join(",", list);
                    orderItem.setOpt(optionString);
                } else {
                    // No meter option yet: the meter option id is appended with no value and tips
                    // stays 0, which selects the meter wording in the dialog. An empty opt gives a
                    // list holding only the meter id.
                    List<String> list = new ArrayList<>();

                    String optStr = o.getOpt();
                    String[] options = TextUtils.isEmpty(optStr) ? new String[0] : optStr.split(",");

                    for (String option : options) {
                        list.add(option);
                    }

                    CarOptionItem carOption = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_meter_price");
                    list.add(carOption.getId());

                    String optionString = TextUtils.join(",", list);
                    orderItem.setOpt(optionString);
                }

                // A pickup time already in the past is moved to the current server time before the
                // order is offered again.
                if (DateHelper.getInstance().isBefore(orderItem.getDate_pickup(), DateHelper.getInstance().getServerTime())) orderItem.setDate_pickup(DateHelper.getInstance().getServerTime());

                showMeterConfirmDialog(orderItem, tips);
            }
        });
    }

    protected void showMeterConfirmDialog(final OrderItem orderItem, int tips) {
        String dialogDescription = getResources().getString(R.string.order_detail_v2_meter_order_description);
        String dialogConfirmText = getResources().getString(R.string.order_detail_v2_add_meter_confirm);

        NumberFormat priceFormat = GsonHolder.PRICE_FORMAT;
        // These replacements are overwritten when tips is positive, so they only take effect when
        // tips is 0 or less.
        dialogDescription = dialogDescription.replace("@@tips@@", priceFormat.format((long) tips));
        dialogConfirmText = dialogConfirmText.replace("@@tips@@", priceFormat.format((long) tips));

        if (tips > 0) {
            dialogDescription = getResources().getString(R.string.order_detail_v2_add_price_description);
            dialogDescription = dialogDescription.replace("@@tips@@", priceFormat.format((long) tips));
            dialogConfirmText = getResources().getString(R.string.order_detail_v2_add_tips_confirm);
            dialogConfirmText = dialogConfirmText.replace("@@tips@@", priceFormat.format((long) tips));
        }

        // Crash-log breadcrumbs recording the order's string form and both final texts before the
        // dialog opens.
        AnalyticsTracker.getInstance().logCrashlyticsMessage("OrderDetailPriceFragment confirmPriceDialog");
        AnalyticsTracker.getInstance().logCrashlyticsMessage("OrderDetailPriceFragment orderItem " + orderItem);
        AnalyticsTracker.getInstance().logCrashlyticsMessage("dialogDescription " + dialogDescription);
        AnalyticsTracker.getInstance().logCrashlyticsMessage("dialogConfirmText " + dialogConfirmText);

        OrderDetailReOrderDialogFragment f = new OrderDetailReOrderDialogFragment();
        f.configure(dialogDescription, dialogConfirmText, new OrderDetailReOrderDialogFragment.Listener() {
            @Override
            public void onPositive() {
                startTrip(orderItem);
            }

            @Override
            public void onNegative() {
            }
        });

        // The dialog is tagged with its class simple name in the fragment manager.
        f.show(getFragmentManager(), OrderDetailReOrderDialogFragment.class.getSimpleName());
    }

    /**
     * Sets paymentLabel to the company price text unless opt has the meter option. With the meter
     * option and no positive tips it uses the standard price text, and with positive tips the
     * meter price text with tips filled in. An empty opt leaves the label unchanged.
     */
    protected void updateCompanyPriceText() {
        OrderItem orderItem = AppSession.getInstance().getOrderItem();
        if (getHostActivity() == null || orderItem == null) return;

        if (!TextUtils.isEmpty(orderItem.getOpt())) {
            String optStr = orderItem.getOpt();
            String[] options = optStr.split(",");

            boolean hasMeterPrice = false;
            int tips = -1;

            List<CarOptionItem> carOptions = CarOptionDao.getInstance().listAll();
            for (String option : options) {
                String[] opts = option.split(":");
                for (CarOptionItem c : carOptions) {
                    if (c.getId().equals(opts[0])) {
                        if (c.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                            hasMeterPrice = true;
                        }

                        if (c.getOption_name().equals("hkg_taxi_misc_tips")) {
                            tips = Integer.parseInt(opts[1]);
                        }
                    }
                }
            }

            String paymentString = getString(R.string.order_detail_v2_company_price_text);
            // Both -1 (no entry) and 0 fall into the standard case; with meter and tips 15, the
            // meter text shows 15 formatted.
            if (hasMeterPrice && tips <= 0) {
                paymentString = getString(R.string.order_detail_v2_standard_price_text);
            } else if (hasMeterPrice && tips > 0) {
                paymentString = getString(R.string.order_detail_v2_meter_price_text);
                paymentString = paymentString.replace("@@tips@@", GsonHolder.PRICE_FORMAT.format(tips));
            }

            paymentLabel.setText(paymentString);
        }
    }
}
