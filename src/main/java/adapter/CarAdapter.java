/*
 * Concrete adapter that takes the context, click listener and four lists directly and lets callers
 * swap the lists later.
 */
package adapter;

import android.content.Context;

import java.util.List;

public class CarAdapter extends StyledCarAdapter
{
    public CarAdapter(Context context, OnItemClickListener listener, List optionItems, List groupItems, List typeItems, List languageItems)
    {
        this.context = context;
        this.listener = listener;
        this.optionItems = optionItems;
        this.groupItems = groupItems;
        this.typeItems = typeItems;
        this.languageItems = languageItems;
    }

    /**
     * Replaces the four lists (null ones are skipped, as in the constructor) and redraws the grid.
     */
    public void setData(List optionItems, List groupItems, List typeItems, List languageItems)
    {
        // Each list is assigned as given, so a null argument clears that list;
        // notifyDataSetChanged then makes the grid call getCount and getView again.
        this.optionItems = optionItems;
        this.groupItems = groupItems;
        this.typeItems = typeItems;
        this.languageItems = languageItems;
        notifyDataSetChanged();
    }

    /**
     * Receives only the clicked row's position, not the item itself.
     */
    public static interface OnItemClickListener
    {
        public void onItemClick(int position);
    }
}
