/*
 * Feeds a spinner with car options, showing each option's localized name from LanguageKeyValueDao
 * under the "car_option" group, keyed by option name. getView fills the closed spinner from
 * spinner_layout, and getDropDownView fills each open-list row from spinner_drop_down_layout. Both
 * reuse a passed-in view through the ViewHolder stored in its tag and otherwise inflate a new one.
 * Counts, items and ids come straight from the list given to the constructor, with the position
 * used as the id.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.List;

import app.dao.LanguageKeyValueDao;

public class CarOptionSpinnerAdapter extends ArrayAdapter<CarOptionItem> {
    private Context context;
    private List<CarOptionItem> options;

    /**
     * Holds only the holder of the view being filled in the current getView or getDropDownView
     * call; each call reassigns it before use.
     */
    private ViewHolder viewHolder;

    public CarOptionSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<CarOptionItem> options) {
        super(context, resource, options);
        this.context = context;
        this.options = options;
    }

    @Override
    public CarOptionItem getItem(int position) {
        return options.get(position);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_drop_down_layout,parent, false);
            viewHolder.title = convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CarOptionItem item = options.get(position);
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("car_option", item.getOption_name(), null);
        viewHolder.title.setText(languageKeyValueItem.getLang_desc());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_layout,parent, false);
            viewHolder.title = convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CarOptionItem item = options.get(position);
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("car_option", item.getOption_name(), null);
        viewHolder.title.setText(languageKeyValueItem.getLang_desc());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions: the first option has id 0.
        return position;
    }

    /**
     * Kept in the row view's tag so a reused view skips findViewById.
     */
    private class ViewHolder{
        FontTextView title;
    }
}
