/*
 * Picks one hotline at random from those the local DAO lists for a city, car type and hotline
 * type, after logging the query. Repeated calls can return different entries, and null means
 * nothing matched.
 */
package app.fleet;

import app.helper.Logger;
import app.localdb.HotlineDao;

import com.syratro.syratro.model.HotlineItem;

import java.util.List;
import java.util.Random;

public class HotlineRepository {

    public static HotlineRepository getInstance() {
        return Holder.instance;
    }

    public HotlineItem pickHotline(String cityId, String carTypeId, String hotlineType) {
        Logger.getInstance().log("cityId " + cityId + " carType " + carTypeId + " team " + hotlineType);
        List<HotlineItem> selectedHotlines = HotlineDao.getInstance().listHotlines(cityId, carTypeId, hotlineType);
        if (selectedHotlines != null && selectedHotlines.size() > 0) {
            int number = selectedHotlines.size();
            // nextInt(n) returns 0 to n−1, so with three hotlines each of the indexes 0, 1 and 2
            // is equally likely.
            int index = new Random().nextInt(number);
            return selectedHotlines.get(index);
        }
        return null;
    }

    private static abstract class Holder {
        public static final HotlineRepository instance = new HotlineRepository();
    }
}
