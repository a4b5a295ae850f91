/*
 * Lists wallet transactions in a RecyclerView: a localised description, the local date and a
 * signed amount with its currency code. setItems stores the list and rebinds all rows. Each bind
 * looks up the description template by the transaction's nature and the currency by id through
 * CurrencyDao. A row tap reaches WalletTranClickListener only when the transaction has both a bid
 * and a status.
 */
package app.adapter;

import app.helper.HtmlTextHelper;
import app.helper.DateUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.model.CurrencyItem;
import com.syratro.syratro.model.WalletTranItem;

import java.util.List;

import app.localdb.CurrencyDao;
import app.resources2.ColorIds;
import app.resources2.DateFormats;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class WalletTranAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setItems; getItemCount then reports zero.
     */
    private List items;
    private WalletTranClickListener listener;

    public WalletTranAdapter(Context context, WalletTranClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(LayoutIds.wallet_tran_item, parent, false);
        return new WalletTranViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WalletTranItem item = (WalletTranItem) items.get(position);
        WalletTranViewHolder tranViewHolder = (WalletTranViewHolder) holder;
        // The icon is hidden on every bind.
        tranViewHolder.iconView.setVisibility(View.GONE);

        tranViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a bid or status ignore taps.
                if (!TextUtils.isEmpty(item.getBid()) && !TextUtils.isEmpty(item.getStatus())) {
                    listener.onItemClick(item);
                }
            }
        });

        if (!TextUtils.isEmpty(item.getNature())) {
            // For example, nature "3" looks up the string resource named pay_tran_nature_3, and
            // its @@bid@@ placeholder is replaced with the transaction's bid. With no nature or no
            // such resource, the description keeps whatever text the recycled view had.
            String key = "pay_tran_nature_" + item.getNature();
            String value = HtmlTextHelper.getInstance().getStringResourceByName(context, key);
            if (!TextUtils.isEmpty(value)) {
                String description = value.replace("@@bid@@", item.getBid());
                tranViewHolder.descriptionView.setText(description);
            }
        }

        tranViewHolder.dateView.setText(DateFormats.DATE_WEEKDAY_FORMAT.format(DateUtils.getInstance().utcToLocal(item.getDate_cr())));

        // A positive amount colours the description with tran_amount_positive, and zero or
        // negative with tran_amount_other. An empty amount leaves the colour unchanged, and a
        // non-numeric one throws NumberFormatException.
        if (!TextUtils.isEmpty(item.getAmount()) && Double.parseDouble(item.getAmount()) > 0) {
            tranViewHolder.descriptionView.setTextColor(ContextCompat.getColor(context, ColorIds.tran_amount_positive));
        } else if (!TextUtils.isEmpty(item.getAmount())) {
            tranViewHolder.descriptionView.setTextColor(ContextCompat.getColor(context, ColorIds.tran_amount_other));
        }

        if (!TextUtils.isEmpty(item.getAmount())) {
            // The stored sign is flipped for display, so "25" is shown as -25 and "-10" as 10,
            // formatted with two decimals after the currency code.
            double amount = Double.parseDouble(item.getAmount()) * -1;
            CurrencyItem currency = CurrencyDao.getInstance().findCurrencyById(item.getCurrency_id());
            // With no currency for the id, the balance text is left as the recycled view had it.
            if (currency != null) {
                String showAmount = currency.getCode() + " " + DateFormats.DECIMAL_2_FORMAT.format(amount);
                tranViewHolder.balanceView.setText(showAmount);
            }
        }
    }

    public interface WalletTranClickListener {
        public void onItemClick(WalletTranItem tranItem);
    }

    public class WalletTranViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView iconView;
        private TextView dateView;
        private TextView balanceView;
        private TextView descriptionView;

        public WalletTranViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ViewIds.tran_container);
            dateView = itemView.findViewById(ViewIds.tran_date);
            descriptionView = itemView.findViewById(ViewIds.tran_description);
            balanceView = itemView.findViewById(ViewIds.tran_balance);
            iconView = itemView.findViewById(ViewIds.tran_icon);
        }
    }
}
