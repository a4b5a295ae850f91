/*
 * Adds one helper that returns a new list holding only the CarOptionItems whose display flag
 * equals the string "1", in their original order.
 */
package app.caroption;

import com.syratro.syratro.model.CarOptionItem;

import java.util.ArrayList;
import java.util.List;

public abstract class VisibleOptionAdapter extends CarOptionAdapter {
    protected List<CarOptionItem> filterDisplayed(List<CarOptionItem> items) {
        List<CarOptionItem> displayedItems = new ArrayList<>();
        for (CarOptionItem item : items) {
            if (item.getIs_display().equals("1")) {
                displayedItems.add(item);
            }
        }
        return displayedItems;
    }
}
