/*
 * Lists WalletTranItem records in a RecyclerView, one record_transaction_item_row per item.
 * onBindViewHolder builds the status text from a localized string looked up by the item's nature,
 * the date by parsing and reformatting the creation date, and the amount with its sign flipped and
 * prefixed by the code of the currency found through CurrencyDao. It colours the status by the
 * sign of the stored amount. Tapping a row reports the item to the TransactionListener only when
 * the item has both a bid and a status.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.CurrencyItem;
import com.syratro.syratro.model.WalletTranItem;

import java.util.List;

import app.ui.attrs.GsonHolder;
import app.dao.CurrencyDao;
import app.util2.DateHelper;
import app.util2.HashUtil;

public class WalletTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private TransactionListener listener;
    private List<WalletTranItem> transactions;

    public interface TransactionListener {
        void onTransactionSelected(WalletTranItem item);
    }

    public WalletTransactionAdapter (Context context, TransactionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setTransactions (List<WalletTranItem> transactions) {
        this.transactions = transactions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount () {
        if (transactions != null) {
            return transactions.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder parent, int position) {
        final WalletTranItem item = transactions.get(position);
        TransactionViewHolder holder = (TransactionViewHolder) parent;

        // The arrow image is hidden on every row this adapter binds.
        holder.arrowImage.setVisibility(View.GONE);
        holder.recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Rows that lack a bid or a status still receive taps, but the tap does nothing.
                if (!TextUtils.isEmpty(item.getBid()) && !TextUtils.isEmpty(item.getStatus())) {
                    listener.onTransactionSelected(item);
                }
            }
        });

        if (!TextUtils.isEmpty(item.getNature())) {
            // Example: a nature of "5" builds the key pay_tran_nature_5, and an empty lookup
            // result leaves the status text as it was.
            String key = "pay_tran_nature_" + item.getNature();
            String text = HashUtil.getInstance().getLocalizedString(context, key);
            if (!TextUtils.isEmpty(text)) {
                // String.replace swaps every occurrence of the @@bid@@ placeholder, not just the
                // first.
                text = text.replace("@@bid@@", item.getBid());
                holder.statusText.setText(text);
            }
        }
        // The creation date string is parsed by DateHelper, then formatted with the shared
        // GsonHolder.dateFormat.
        String dateStr = GsonHolder.dateFormat.format(DateHelper.getInstance().parseDate(item.getDate_cr()));
        holder.dateText.setText(dateStr);
        // The colour follows the stored amount's sign: above zero uses the success colour, zero or
        // below uses the fail colour, and an empty amount leaves the colour unchanged.
        if (!TextUtils.isEmpty(item.getAmount()) && Double.parseDouble(item.getAmount()) > 0) {
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.transaction_success_color));
        } else if (!TextUtils.isEmpty(item.getAmount())) {
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.transaction_fail_color));
        }
        if (!TextUtils.isEmpty(item.getAmount())) {
            // The amount is shown with the opposite sign
            double amount = Double.parseDouble(item.getAmount());
            // Example: a stored amount of 25.5 is shown as -25.5 through amountFormat, while its
            // status text uses the success colour.
            amount = amount * -1;
            // If no currency matches the item's currency id, the amount text is left unchanged.
            CurrencyItem currency = CurrencyDao.getInstance().findById(item.getCurrency_id());
            if (currency != null) {
                String amountStr = currency.getCode() + " " + GsonHolder.amountFormat.format(amount);
                holder.amountText.setText(amountStr);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.record_transaction_item_row, parent, false);
        TransactionViewHolder vh = new TransactionViewHolder(v);
        return vh;
    }

    /**
     * Caches the row layout, the date, status and amount texts, and the arrow image.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout recordLayout;
        private TextView dateText;
        private TextView statusText;
        private TextView amountText;
        private ImageView arrowImage;

        public TransactionViewHolder (View v) {
            super(v);
            recordLayout = (LinearLayout) v.findViewById(R.id.record_layout);
            dateText = (TextView) v.findViewById(R.id.date_text);
            statusText = (TextView) v.findViewById(R.id.status_text);
            amountText = (TextView) v.findViewById(R.id.amount_text);
            arrowImage = (ImageView) v.findViewById(R.id.arrow_image);
        }
    }
}
