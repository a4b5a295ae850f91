/*
 * Builds the payment method list for the session order and hands it to paymentAdapter. A method
 * requested in opt is listed as usable only when it is enabled, either by the order's status or by
 * the driver's authorisations, and a requested method that is not enabled is listed after cash as
 * unavailable. Cash is always included.
 */
package app.orderdetail;

import android.content.Context;
import android.text.TextUtils;

import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.DriverAuthItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PaymentItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.attrs.AppSession;
import app.ui.attrs.PaymentType;
import app.dao.CarOptionDao;

public abstract class OrderDetailPaymentBase extends OrderDetailStatusBase {
    protected void buildPaymentMethods() {
        OrderItem orderItem = AppSession.getInstance().getOrderItem();
        Context ctx = getHostActivity();
        if (ctx == null || orderItem == null) {
            return;
        }

        List<PaymentItem> paymentItemList = new ArrayList<>();

        String paymeQRCode = "";
        boolean paymeEnable = false;
        boolean octopusEnable = false;

        boolean hasPayme = false;
        boolean hasOctopus = false;

        if (!TextUtils.isEmpty(orderItem.getOpt())) {
            String optStr = orderItem.getOpt();
            String[] options = optStr.split(",");

            List<CarOptionItem> carOptions = CarOptionDao.getInstance().listAll();
            // Each flag is set by comparing every opt entry with every car option, so the position
            // of an entry in opt does not matter.
            for (String option : options) {
                for (CarOptionItem c : carOptions) {
                    String[] opts = option.split(":");
                    if (c.getId().equals(opts[0]) && c.getOption_name().equals("hkg_taxi_pay_method_octopus")) {
                        hasOctopus = true;
                    }
                    if (c.getId().equals(opts[0]) && c.getOption_name().equals("hkg_taxi_pay_method_payme")) {
                        hasPayme = true;
                    }
                }
            }
        }

        // before the ride starts every selected method is offered; afterwards it depends on the driver's authorisations
        if (orderItem.getStatus().equals("11") || orderItem.getStatus().equals("12") || orderItem.getStatus().equals("13")) {
            octopusEnable = true;
            paymeEnable = true;
        } else if (orderItem.getDriverAuthList() != null && orderItem.getDriverAuthList().size() > 0) {
            // Auth type "6" enables the octopus method and "5" the payme method, whose driver_misc
            // value is kept as the QR code string; with several type "5" entries, the last one
            // supplies it.
            for (DriverAuthItem auth : orderItem.getDriverAuthList()) {
                if (auth.getAuth_type().equals("6")) {
                    octopusEnable = true;
                }

                if (auth.getAuth_type().equals("5")) {
                    paymeEnable = true;
                    paymeQRCode = auth.getDriver_misc();
                }
            }
        }

        // List order is usable payme, usable octopus, cash, then the unavailable entries. For
        // example, an order requesting both in status "14" whose driver has only auth type "5"
        // gets PAYME, CASH, OCTOPUS_DRIVER_NOT_AVAILABLE.
        if (hasPayme && paymeEnable) {
            paymentItemList.add(new PaymentItem(PaymentType.PAYME, paymeQRCode));
        }
        if (hasOctopus && octopusEnable) {
            paymentItemList.add(new PaymentItem(PaymentType.OCTOPUS, null));
        }
        // Added unconditionally, so the list is never empty.
        paymentItemList.add(new PaymentItem(PaymentType.CASH, null));

        if (hasPayme && !paymeEnable) {
            paymentItemList.add(new PaymentItem(PaymentType.PAYME_DRIVER_NOT_AVAILABLE, null));
        }

        if (hasOctopus && !octopusEnable) {
            paymentItemList.add(new PaymentItem(PaymentType.OCTOPUS_DRIVER_NOT_AVAILABLE, null));
        }

        paymentAdapter.setPaymentItems(orderItem, paymentItemList);
    }
}
