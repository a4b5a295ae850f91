package app.direction;

import android.text.TextUtils;

import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fleet tunnel options 18, 19 and 20 (red, west and east harbour tunnel) written as the option
 * names the route requests read from an order's opt text.
 */
class TunnelOptions {

    static OrderItem toOrderItem(FleetOrderItem fleetOrderItem) {
        if (fleetOrderItem == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        if (fleetOrderItem.getCarOptionList() != null) {
            for (FleetFareCarOptionItem option : fleetOrderItem.getCarOptionList()) {
                if (option.getId() == 18) {
                    names.add("hkg_tunnel_red");
                } else if (option.getId() == 19) {
                    names.add("hkg_tunnel_west");
                } else if (option.getId() == 20) {
                    names.add("hkg_tunnel_east");
                }
            }
        }
        OrderItem orderItem = new OrderItem();
        orderItem.setOpt(TextUtils.join(",", names));
        return orderItem;
    }
}
