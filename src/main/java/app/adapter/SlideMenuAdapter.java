/*
 * Shows a list of slide menu entries, each a title with an optional icon, using one row layout for
 * every position. The list comes from the constructor and can be replaced with setItems. A tap on
 * a row logs the item and passes it to the SlideMenuListener given at construction.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.model.SlideMenuItem;

import java.util.List;

import app.helper.Logger;
import app.resources2.Layouts;
import app.resources2.ResourceIdsPrimary;

public class SlideMenuAdapter extends RecyclerView.Adapter {

    private Context context;
    private SlideMenuListener listener;
    private List items;

    public SlideMenuAdapter(Context context, SlideMenuListener listener, List items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every element of items must be a SlideMenuItem, because it is cast without a check.
        final SlideMenuItem item = (SlideMenuItem) items.get(position);
        SlideMenuViewHolder slideMenuViewHolder = (SlideMenuViewHolder) holder;

        slideMenuViewHolder.titleView.setText(item.getTitle());

        // An image id of 0 means no icon, and setting the drawable is skipped.
        if(item.getMenuImage() != 0) {
            slideMenuViewHolder.iconView.setImageDrawable(context.getResources().getDrawable(item.getMenuImage()));
        }

        // Each bind attaches a new click listener that captures this item, so a tap reports
        // whichever item the row showed most recently.
        slideMenuViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.getInstance().log("onClick " + item);
                listener.onMenuItemSelected(item);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup slideMenuView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(Layouts.slideMenuItem, parent, false);
        return new SlideMenuViewHolder(slideMenuView);
    }

    public interface SlideMenuListener {
        void onMenuItemSelected(SlideMenuItem item);
    }

    public class SlideMenuViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        ImageView iconView;
        TextView titleView;

        public SlideMenuViewHolder(View view) {
            super(view);

            itemLayout = view.findViewById(ResourceIdsPrimary.menuItemLayout);
            iconView = view.findViewById(ResourceIdsPrimary.menuIcon);
            titleView = view.findViewById(ResourceIdsPrimary.menuTitle);
        }
    }
}
