/*
 * Shows a list of OrderDetailOptionItem rows, each with an icon and a title, for a ListView-style
 * widget. setOptions replaces the list and triggers a redraw, and getCount reports zero until a
 * list has been set. getView inflates order_detail_option_layout only when no row is offered for
 * reuse, caches its two child views in an OptionViewHolder stored as the row's tag, and then fills
 * them from the item at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.OrderDetailOptionItem;

import java.util.List;

public class OrderDetailOptionAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetailOptionItem> options;

    public OrderDetailOptionAdapter (Context context) {
        this.context = context;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show only after another notifyDataSetChanged call.
     */
    public void setOptions (List<OrderDetailOptionItem> options) {
        this.options = options;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount () {
        if (options != null) {
            return options.size();
        }
        return 0;
    }

    @Override
    public Object getItem (int position) {
        return options.get(position);
    }

    @Override
    public long getItemId (int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        OrderDetailOptionAdapter.OptionViewHolder holder;
        // A null convertView means no row is offered for reuse; otherwise the tag set below
        // already holds the cached holder, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new OrderDetailOptionAdapter.OptionViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.order_detail_option_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.title_image);
            holder.title = (FontTextView) convertView.findViewById(R.id.title_text);
            convertView.setTag(holder);
        } else {
            holder = (OrderDetailOptionAdapter.OptionViewHolder) convertView.getTag();
        }

        OrderDetailOptionItem item = options.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageDrawable(item.getImage());
        return convertView;
    }

    /**
     * Holds the row's two child views so rebinding a reused row skips the lookups.
     */
    class OptionViewHolder {
        public ImageView icon;
        public FontTextView title;
    }
}
