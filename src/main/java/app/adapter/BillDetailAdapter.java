/*
 * Shows one row per bill line item, each with a localized title and a currency-formatted amount.
 * setItems swaps the list and redraws. onBindViewHolder takes the title template from
 * LanguageKeyValueDao under the "order_confirm" group and fills its bracketed placeholders from
 * the item. It prefixes the amount with the symbol of the currency of the customer's city, found
 * through AppPreferences, CityDao and CurrencyDao on every bind. Rows use the fare_item_row layout
 * and are cast to FareViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.BillDetailItem;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.CurrencyItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.List;

import app.config2.AppPreferences;
import app.dao.CityDao;
import app.dao.CurrencyDao;
import app.dao.LanguageKeyValueDao;
import app.ui.attrs.GsonHolder;
import app.util2.Logger;

public class BillDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private FareListener listener;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<BillDetailItem> items;

    public interface FareListener{}

    public BillDetailAdapter(Context context, FareListener listener, List<BillDetailItem> items){
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    public void setItems(List<BillDetailItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BillDetailItem item = items.get(position);
        FareViewHolder viewHolder = (FareViewHolder) holder;

        // The template key is the item's option charge name. A missing entry makes the later
        // getLang_desc call throw, and the catch below turns that into a log line.
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("order_confirm", item.getOption_charge_name(), null);
        // The condition2 value scaled down by 1000, e.g. "2500" becomes 2.5; it stays 0 when the
        // value is empty.
        float breakdown_display1 = 0;
        if(!TextUtils.isEmpty(item.getCondition2_value())) {
            breakdown_display1 = (float) Float.parseFloat(item.getCondition2_value()) / 1000f;
        }

        CityItem cityItem = CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId());
        CurrencyItem currencyItem = CurrencyDao.getInstance().findById(cityItem.getCurrency_id());

        // Cleared first so a recycled row never keeps the previous item's text when building the
        // new text throws.
        viewHolder.titleText.setText("");
        viewHolder.descriptionText.setText("");
        try {
            String title = languageKeyValueItem.getLang_desc();
            if(!TextUtils.isEmpty(item.getBreakdown_display1())) { title = title.replace("[car_option_charge.breakdown_display1]", item.getBreakdown_display1()); }
            if(!TextUtils.isEmpty(item.getCondition2_value())) { title = title.replace("[car_option_charge.condition2_value]", item.getCondition2_value()); }
            if(!TextUtils.isEmpty(item.getFactor())) { title = title.replace("[car_option_charge.factor]", item.getFactor()); }
            // Unlike the placeholders above, this one is always replaced, using the scaled value,
            // so an item with no condition2 value shows 0 formatted by amountFormat.
            title = title.replace("[fare.breakdown_display1]", GsonHolder.amountFormat.format(breakdown_display1));
            viewHolder.titleText.setText(title);

            String description = currencyItem.getSymbol();
            // A minus goes before the symbol when "user_wallet" occurs anywhere in the car option
            // name, e.g. "-$30" instead of "$30".
            if(item.getCar_option_name().indexOf("user_wallet") >= 0){
                description = "-" + description;
            }
            // The charge is appended as it is, with no separator after the symbol.
            description += item.getCharge();

            viewHolder.descriptionText.setText(description);
        } catch (Exception e) {
            Logger.getInstance().log("languageKeyValueItem fail " + item.getOption_charge_name());
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.fare_item_row, parent, false);
        return new FareViewHolder(view);
    }

    public class FareViewHolder extends RecyclerView.ViewHolder{
        FontTextView titleText;
        FontTextView descriptionText;

        public FareViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            descriptionText = itemView.findViewById(R.id.description_text);
        }
    }
}
