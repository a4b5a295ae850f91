/*
 * Builds the payment methods list for the detail order and passes it, with the order, to
 * tagAdapter. Each of four electronic methods counts as requested when the order's opt string
 * names its car option. It counts as available for statuses 11, 12 and 13, or when the driver's
 * auth list holds its auth type. Requested and available methods come first in PayMe, Octopus,
 * Alipay, WeChat order, then cash, then requested but unavailable methods as driver-not-available
 * entries in the same order.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.text.TextUtils;

import app.dao.CarOptionDao;
import app.resources2.AppState;
import app.resources2.PaymentMethod;

import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.DriverAuthItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PaymentItem;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderDetailPaymentBase extends OrderDetailStatusBase {
    protected void refreshPaymentMethods() {
        OrderItem orderItem = AppState.getInstance().getDetailOrder();
        if (this.getHostActivity() == null || orderItem == null) {
            return;
        }

        List<PaymentItem> methods = new ArrayList<>();
        // Each flag is 0 or 1. Requested flags come from opt, and driver flags from the status or
        // the auth list.
        int octopusOption = 0, paymeOption = 0, alipayOption = 0, wechatOption = 0;
        int octopusDriverOption = 0, paymeDriverOption = 0, alipayDriverOption = 0, wechatDriverOption = 0;

        if (!TextUtils.isEmpty(orderItem.getOpt())) {
            String[] _opts = orderItem.getOpt().split(",");
            List<CarOptionItem> carOptionItemList = CarOptionDao.getInstance().listAll();

            for (String _opt : _opts) {
                for (CarOptionItem carOptionItem : carOptionItemList) {
                    // Only the id before ":" is compared, so any value attached to a payment
                    // option is ignored.
                    String[] _optArr = _opt.split(":");
                    if (carOptionItem.getId().equals(_optArr[0]) && carOptionItem.getOption_name().equals("hkg_taxi_pay_method_octopus")) {
                        octopusOption = 1;
                    }

                    if (carOptionItem.getId().equals(_optArr[0]) && carOptionItem.getOption_name().equals("hkg_taxi_pay_method_payme")) {
                        paymeOption = 1;
                    }

                    if (carOptionItem.getId().equals(_optArr[0]) && carOptionItem.getOption_name().equals("hkg_taxi_pay_method_alipay")) {
                        alipayOption = 1;
                    }

                    if (carOptionItem.getId().equals(_optArr[0]) && carOptionItem.getOption_name().equals("hkg_taxi_pay_method_wechat")) {
                        wechatOption = 1;
                    }
                }
            }
        }

        // Before a driver is assigned every requested method counts as available
        if (orderItem.getStatus().equals("11") || orderItem.getStatus().equals("12") || orderItem.getStatus().equals("13")) {
            octopusDriverOption = 1;
            paymeDriverOption = 1;
            alipayDriverOption = 1;
            wechatDriverOption = 1;
        } else if (orderItem.getDriverAuthList() != null && orderItem.getDriverAuthList().size() > 0) {
            for (DriverAuthItem driverAuthItem : orderItem.getDriverAuthList()) {
                if (driverAuthItem.getAuth_type().equals("6")) {
                    octopusDriverOption = 1;
                }

                if (driverAuthItem.getAuth_type().equals("5")) {
                    paymeDriverOption = 1;
                }

                if (driverAuthItem.getAuth_type().equals("11")) {
                    alipayDriverOption = 1;
                }

                if (driverAuthItem.getAuth_type().equals("12")) {
                    wechatDriverOption = 1;
                }
            }
        }

        // For example, if opt requests PayMe and Octopus and the auth list only holds type 5, the
        // list becomes PayMe, Cash, then Octopus as driver-not-available.
        if (paymeOption != 0 && paymeDriverOption != 0) {
            methods.add(new PaymentItem(PaymentMethod.PAYME, null));
        }

        if (octopusOption != 0 && octopusDriverOption != 0) {
            methods.add(new PaymentItem(PaymentMethod.OCTOPUS, null));
        }

        if (alipayOption != 0 && alipayDriverOption != 0) {
            methods.add(new PaymentItem(PaymentMethod.AILPAY, null));
        }

        if (wechatOption != 0 && wechatDriverOption != 0) {
            methods.add(new PaymentItem(PaymentMethod.WECHAT, null));
        }

        // Cash is added unconditionally, so the list handed to tagAdapter is never empty.
        methods.add(new PaymentItem(PaymentMethod.CASH, null));

        if (paymeOption != 0 && paymeDriverOption == 0) {
            methods.add(new PaymentItem(PaymentMethod.PAYME_DRIVER_NOT_AVAILABLE, null));
        }

        if (octopusOption != 0 && octopusDriverOption == 0) {
            methods.add(new PaymentItem(PaymentMethod.OCTOPUS_DRIVER_NOT_AVAILABLE, null));
        }

        if (alipayOption != 0 && alipayDriverOption == 0) {
            methods.add(new PaymentItem(PaymentMethod.AILPAY_DRIVER_NOT_AVAILABLE, null));
        }

        if (wechatOption != 0 && wechatDriverOption == 0) {
            methods.add(new PaymentItem(PaymentMethod.WECHAT_DRIVER_NOT_AVAILABLE, null));
        }

        tagAdapter.setOrderAndPayments(orderItem, methods);
    }
}
