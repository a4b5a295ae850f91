/*
 * Sets up the order detail screen's complaint and recreate buttons and its tips text, reading the
 * order from AppState's detail order. setupActionButtons turns cancelButton3 into a complaint
 * action and complainButton into a recreate action. The recreate button's visibility depends on
 * car options in the order's selected fare and on recreateModel's minimum meter tips. Confirming
 * the recreate dialog stores the chosen price in recreateModel and calls cancelOrder on the
 * current order. updateTipsText picks the tips text by matching the order's opt string against
 * stored car options, then hides the driver and plate rows for pay mode 71.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.dao.CarOptionDao;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.OrderViewMode;
import app.resources2.ResourceIds;
import app.resources2.StringIds;

import com.syratro.syratro.fragment.dialog.BusyTrafficDialogFragment;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.OrderItem;

import java.util.List;

public abstract class OrderDetailActionBase extends OrderPollingFragmentBase {
    protected void setupActionButtons() {
        OrderItem order = AppState.getInstance().getDetailOrder();
        // Without a host activity the color and drawable lookups below cannot run, so nothing is
        // changed when the fragment has no activity or no order is loaded.
        if (getHostActivity() == null || order == null) {
            return;
        }

        noticeLayout.setVisibility(View.GONE);
        // cancelButton3 keeps its field name but acts as the complaint button here.
        cancelButton3.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.secondary_text));
        cancelButton3.setTitle(getResources().getString(ResourceIds.complain_action_title));
        cancelButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComplain();
            }
        });

        // complainButton keeps its field name but acts as the recreate-order button. Its bottom
        // image is cleared.
        complainButton.setTitle(getString(ResourceIds.recreate_order_title));
        complainButton.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.primary_text));
        complainButton.setBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.bg_recreate_button));
        complainButton.setBottomImage(null);

        // Option 39 marks the order as one whose recreate button is hidden, whatever its tips are.
        boolean hasSpecialOption = false;
        if (order.getJson_fare() != null && order.getJson_fare().getSelected() != null && order.getJson_fare().getSelected().getCar_option() != null) {
            for (FleetFareCarOptionItem optionItem : order.getJson_fare().getSelected().getCar_option()) {
                // Option 40 with value1 of 1 only lifts the tips from -1 to 0 and never overrides
                // a set value. If option 41 with value 80 comes first, a later option 40 leaves
                // 80. If option 40 comes first, it sets 0 and a later option 41 then overwrites
                // it.
                if (optionItem.getId() == 40 && optionItem.getValue1() == 1 && recreateModel.getMinMeterTips() == -1) {
                    recreateModel.setMinMeterTips(0);
                }

                if (optionItem.getId() == 41) {
                    // Option 41 overwrites the minimum tips with its value1, whatever was set
                    // before.
                    recreateModel.setMinMeterTips(optionItem.getValue1());
                }

                if (optionItem.getId() == 39) {
                    hasSpecialOption = true;
                }
            }
        }

        // Tips of -1 still count as below 500, so an order without options 39, 40 or 41 shows the
        // button. Tips of 300 show it, while 500 or more hides it.
        if (!hasSpecialOption && recreateModel.getMinMeterTips() < 500) {
            complainButton.setVisibility(View.VISIBLE);
        } else {
            complainButton.setVisibility(View.GONE);
        }

        complainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.getInstance().getDetailOrder() == null) return;
                // The dialog opens at the current minimum tips, and the order is checked again at
                // click time because it may have been cleared since setup.
                int price = recreateModel.getMinMeterTips();
                // progressDialog is a shared field so that onOrderStatusChanged can dismiss this
                // dialog when the status moves on.
                progressDialog = new BusyTrafficDialogFragment();
                progressDialog.configure(getHostActivity(), OrderViewMode.DETAIL, price, new BusyTrafficDialogFragment.OnBusyTrafficListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(int value) {
                        // The chosen value becomes the recreate price before the loading overlay
                        // appears and the current order is cancelled. onCancel leaves everything
                        // unchanged.
                        recreateModel.setRecreatePrice(value);
                        loadingLayout6.setVisibility(View.VISIBLE);
                        cancelOrder(AppState.getInstance().getDetailOrder(), true);
                    }
                });
                progressDialog.show(getFragmentManager(), BusyTrafficDialogFragment.class.getSimpleName());
            }
        });
    }

    protected void updateTipsText() {
        OrderItem orderItem = AppState.getInstance().getDetailOrder();
        if (this.getHostActivity() == null || orderItem == null) {
            return;
        }

        // opt holds comma-separated entries of the form id or id:value. Only the id part is
        // matched against CarOptionItem ids.
        if (!TextUtils.isEmpty(orderItem.getOpt())) {
            String[] _opts = orderItem.getOpt().split(",");
            List<CarOptionItem> carOptionItemList = CarOptionDao.getInstance().listAll();

            int tips = -1;
            boolean hasMeterPrice = false;

            for (String _opt : _opts) {
                for (CarOptionItem carOptionItem : carOptionItemList) {
                    String[] _optArr = _opt.split(":");
                    if (carOptionItem.getId().equals(_optArr[0])) {
                        if (carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                            hasMeterPrice = true;
                        }

                        if (carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")) {
                            // The tips entry must carry a numeric value after the colon; otherwise
                            // the index or Integer.parseInt throws.
                            tips = Integer.parseInt(_optArr[1]);
                        }
                    }
                }
            }

            // Without the meter-price option the default text is kept. With it and tips of 0 or
            // less (or -1 when no tips entry exists), the plain meter-price text is used. With
            // tips of 20, @@tips@@ is replaced by 20 formatted with INTEGER_FORMAT.
            String _txt = getString(ResourceIds.tips_default);
            if (hasMeterPrice && tips <= 0) {
                _txt = getString(ResourceIds.tips_meter_price);
            } else if (hasMeterPrice && tips > 0) {
                _txt = getString(ResourceIds.tips_meter_price_with_tips).replace("@@tips@@", DateFormats.INTEGER_FORMAT.format(tips));
            }

            // plateText is only rewritten when opt is non-empty, so an order without options keeps
            // its previous text.
            plateText.setText(_txt);
        }

        // Any service with pay mode 71 hides both rows
        if (AppState.getInstance().getDetailOrder() != null && AppState.getInstance().getDetailOrder().getJson_fare() != null && AppState.getInstance().getDetailOrder().getJson_fare().getServices() != null) {
            for (FleetFareServiceItem serviceItem : orderItem.getJson_fare().getServices()) {
                // The first service with pay mode 71 is enough, so the loop stops there. This
                // method never makes the rows visible again.
                if (serviceItem.getPay_mode() == 71) {
                    driverNameText.setVisibility(View.GONE);
                    plateText.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }
}
