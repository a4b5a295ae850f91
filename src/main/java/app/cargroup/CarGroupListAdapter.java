/*
 * Concrete car group adapter whose constructor fills in the context, click listener and item list
 * that its parent classes read when counting, creating and binding rows.
 */
package app.cargroup;

import android.content.Context;

import com.syratro.syratro.model.CarGroupItem;

import java.util.List;

public class CarGroupListAdapter extends CarGroupBindingAdapter {
    public interface OnCarGroupClickListener {
        void onCarGroupClick(int position);
    }

    public CarGroupListAdapter(Context context, OnCarGroupClickListener listener, List<CarGroupItem> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }
}
