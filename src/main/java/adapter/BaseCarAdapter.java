/*
 * Backs a grid of GhostButton cells from one of four item lists and leaves the look of each item
 * to subclass binders. getCount sizes the grid from the first non-null list. getView reuses a
 * cached button per row, attaches a click handler that reports the row position to the shared
 * listener, then calls the binder for each non-null list. BaseCarAdapter never sets the protected
 * fields itself; subclasses fill them.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.CarTypeItem;

import java.util.List;

import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public abstract class BaseCarAdapter extends BaseAdapter
{
    /**
     * Kept in the row view's tag so a recycled row reuses its button without another findViewById.
     */
    public class ViewHolder
    {
        GhostButton button;
    }

    protected Context context;
    protected CarAdapter.OnItemClickListener listener;

    /**
     * Raw lists: getView casts option, group and type elements to the item type their binder
     * expects, so a list holding other types fails with ClassCastException when a cell is drawn.
     */
    protected List optionItems;
    protected List groupItems;
    protected List typeItems;
    protected List languageItems;

    protected abstract void bindGroup(GhostButton button, CarGroupItem item);
    protected abstract void bindOption(GhostButton button, CarOptionItem item);
    protected abstract void bindType(GhostButton button, CarTypeItem item);
    protected abstract void bindLanguage(GhostButton button, Object item);

    @Override
    public int getCount()
    {
        // The first non-null list in the order option, group, type, language sets the count; an
        // empty but non-null option list gives 0 even when the group list has items.
        if (this.optionItems != null)
            return this.optionItems.size();
        if (this.groupItems != null)
            return this.groupItems.size();
        if (this.typeItems != null)
            return this.typeItems.size();
        if (this.languageItems != null)
            return this.languageItems.size();
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position rather than a list element, and getItemId is always 0, so
        // callers can identify a cell only by its position.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(ResourceIdsSecondary.carItemLayout, null);
            holder.button = (GhostButton) convertView.findViewById(ResourceIdsPrimary.carItemButton);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, not only on inflation, because a recycled row would otherwise keep
        // the listener and position of the row it last showed.
        holder.button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onItemClick(position);
            }
        });
        // Every non-null list is bound, not only the one getCount used, so each non-null list
        // needs at least position+1 elements; binders that run later (type, then option, then
        // language) can overwrite the title and styling set before them.
        if (this.groupItems != null)
            bindGroup(holder.button, (CarGroupItem)this.groupItems.get(position));
        if (this.typeItems != null)
            bindType(holder.button, (CarTypeItem)this.typeItems.get(position));
        if (this.optionItems != null)
            bindOption(holder.button, (CarOptionItem)this.optionItems.get(position));
        if (this.languageItems != null)
            bindLanguage(holder.button, (Object)this.languageItems.get(position));
        return convertView;
    }
}
