/*
 * Backs a Spinner whose entries are either LanguageItem objects or plain strings. getView and
 * getDropDownView run the same steps with different layouts: they reuse or inflate a row, keep its
 * label in a LanguageHolder stored as the view tag, then set the label from the entry at that
 * position. LanguageItem entries show the string resource named by their language name, and
 * strings are shown as they are.
 */
package app.adapter;

import app.helper.HtmlTextHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.LanguageItem;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class LanguageSpinnerAdapter extends ArrayAdapter {
    private Context context;
    private List items;
    /**
     * Shared across calls and reassigned on every view request; it only ever points at the holder
     * of the row currently being built.
     */
    private LanguageHolder holder;

    public LanguageSpinnerAdapter(Context context, int textViewResourceId, List items) {
        super(context, textViewResourceId, items);

        this.context = context;
        this.items = items;
    }

    /**
     * Counts from the list kept here, which must be non-null.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Uses the position as the id, so ids move when entries are added or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row, which is inflated and tagged with a new holder;
        // otherwise the tag returns the holder made for that row.
        if (convertView == null) {
            holder = new LanguageHolder();

            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(LayoutIds.language_spinner_adapter_dropdown, parent, false);

            holder.label = (FontTextView) convertView.findViewById(ViewIds.textValue);

            convertView.setTag(holder);
        } else {
            holder = (LanguageHolder) convertView.getTag();
        }

        String msg = "";

        // Entries of any other type leave the label unchanged, so a recycled row keeps its old
        // text.
        if (items.get(position) instanceof LanguageItem) {
            LanguageItem category = (LanguageItem) items.get(position);
            msg = HtmlTextHelper.getInstance().getStringResourceByName(context, category.getLanguage_name());
            holder.label.setText(msg);
        } else if (items.get(position) instanceof String) {
            msg = String.valueOf(items.get(position));
            holder.label.setText(msg);
        }

        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new LanguageHolder();

            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(LayoutIds.language_spinner_adapter, parent, false);
            holder.label = (FontTextView) convertView.findViewById(ViewIds.textValue);

            convertView.setTag(holder);
        } else {
            holder = (LanguageHolder) convertView.getTag();
        }

        String msg = "";

        // Same lookup as the dropdown, so the closed spinner and its list show the same text for
        // an entry.
        if (items.get(position) instanceof LanguageItem) {
            LanguageItem category = (LanguageItem) items.get(position);
            msg = HtmlTextHelper.getInstance().getStringResourceByName(context, category.getLanguage_name());
            holder.label.setText(msg);
        } else if (items.get(position) instanceof String) {
            msg = String.valueOf(items.get(position));
            holder.label.setText(msg);
        }

        return convertView;
    }

    private class LanguageHolder {
        FontTextView label;
    }
}
