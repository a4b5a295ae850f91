/*
 * Supplies a RecyclerView with one ghost-button row per car group, inflating
 * car_option_car_group_layout and keeping its button in a view holder. Binding a row is left to
 * subclasses through bindItem, which onBindViewHolder calls only for rows of view type 1. The
 * context, item list and click listener fields are filled in by a subclass constructor.
 */
package app.cargroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.CarGroupItem;

import java.util.List;

public abstract class CarGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final int viewTypeItem = 1;
    protected final int viewTypeHeader = 2;
    protected Context context;
    protected List<CarGroupItem> items;
    protected CarGroupListAdapter.OnCarGroupClickListener listener;

    public class CarGroupViewHolder extends RecyclerView.ViewHolder {
        protected GhostButton button;

        public CarGroupViewHolder(View itemView) {
            super(itemView);
            this.button = itemView.findViewById(R.id.ghost_button);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any items exist.
        List<CarGroupItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is view type 1 while a list is set, matching viewTypeItem; holders of any
        // other type are neither inflated nor bound.
        return this.items != null ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != 1) {
            return;
        }
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType != 1) {
            return null;
        }
        ViewGroup row = (ViewGroup) inflater.inflate(R.layout.car_option_car_group_layout, parent, false);
        return new CarGroupViewHolder(row);
    }

    protected abstract void bindItem(RecyclerView.ViewHolder holder, int position);
}
