/*
 * Picks one hotline at random from those stored for a city, car type and hotline group. It returns
 * null when the DAO gives null or an empty list.
 */
package app.fare.calc;

import com.syratro.syratro.model.HotlineItem;

import java.util.List;
import java.util.Random;

import app.dao.HotlineDao;
import app.util2.Logger;

public class HotlineHelper {

    public static HotlineHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public HotlineItem pickHotline(String cityId, String ctId, String hotlineGroupName) {
        Logger.getInstance().log("cityId "+ cityId + " carType " + ctId + " team " + hotlineGroupName);
        // calculate new hotline
        HotlineItem item;

        List<HotlineItem> items = HotlineDao.getInstance().findByCityCtTeam(cityId, ctId, hotlineGroupName);
        if ( items != null &&  items.size() > 0) {
            Random rand = new Random();
            int min = 0;
            int max = items.size()-1;
            // With min at 0 this is nextInt(size), so each index from 0 to size-1 is equally
            // likely; three entries give 0, 1 or 2.
            int index = rand.nextInt((max - min) + 1) + min;
            item = items.get(index);
            return item;
        }

        return null;
    }

    private static class InstanceHolder {
        public static final HotlineHelper INSTANCE = new HotlineHelper();
    }
}
