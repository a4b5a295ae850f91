/*
 * Decides whether a user's auth records meet the pay modes of the customer's city. If the city's
 * comma-separated pay_mode list contains "3", the check passes only when some auth item has
 * auth_type "7". With any other list it passes. For example, "1,3" with auth types "2" and "7"
 * returns true, while "1,2" returns true with no auth items at all.
 */
package app.fare.calc;

import com.syratro.syratro.model.UserAuthItem;

import java.util.List;

import app.config2.AppPreferences;
import app.dao.CityDao;

public class PayModeChecker {

    public static PayModeChecker getInstance() {
        return PayModeChecker.InstanceHolder.INSTANCE;
    }

    public boolean hasRequiredAuth(List<UserAuthItem> userAuthItemList) {
        String[] city_pay_mode_list = CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId()).getPay_mode().split(",");

        for (String pay_mode : city_pay_mode_list) {
            if (pay_mode.equals("3")) {
                for (UserAuthItem userAuthItem : userAuthItemList) {
                    if (userAuthItem.getAuth_type().equals("7")) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    private static class InstanceHolder {
        public static final PayModeChecker INSTANCE = new PayModeChecker();
    }
}
