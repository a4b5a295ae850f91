/*
 * Shows balance entries in a RecyclerView, one row each with a currency code and an amount.
 * onCreateViewHolder inflates the row layout, and BalanceViewHolder looks up its container and two
 * text views once per row view. onBindViewHolder reads the list element at the position as a
 * BalanceItem, finds its currency through CurrencyDao for the code, and shows the amount with its
 * sign flipped. Tapping a row passes that row's BalanceItem to the listener given at construction.
 * setItems swaps in a whole new list and redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.localdb.CurrencyDao;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import com.syratro.syratro.model.BalanceItem;
import com.syratro.syratro.model.CurrencyItem;

import java.util.List;

public class BalanceAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface OnBalanceClickListener {
        void onBalanceItemClick(BalanceItem balanceItem);
    }

    private Context context;
    private OnBalanceClickListener listener;
    /**
     * Raw list whose elements are cast to BalanceItem on bind, so any other element type throws
     * ClassCastException there; a null list simply counts as zero rows.
     */
    private List items;


    public BalanceAdapter(Context context, OnBalanceClickListener listener, List items) {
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

        final BalanceItem balanceItem = (BalanceItem)items.get(position);
        BalanceViewHolder balanceViewHolder = (BalanceViewHolder)holder;



        // The currency item is used directly for its code, so a currency id with no match in
        // CurrencyDao leaves nothing to show here.
        CurrencyItem currencyItem = CurrencyDao.getInstance().findCurrencyById(balanceItem.getCurrency_id());
        // The stored amount is a string: it is parsed as a double and negated, e.g. "12.5" is
        // shown as -12.5 and "-3" as 3.0; a non-numeric string throws NumberFormatException.
        double amount = Double.parseDouble(balanceItem.getAmount());
        amount = amount * -1;
        // avoid showing "-0.0"
        if (amount == -0) {
            // -0 is the int 0, so the test matches both 0.0 and -0.0, and assigning 0 stores
            // positive 0.0, which prints as "0.0".
            amount = 0;
        }
        balanceViewHolder.codeText.setText(currencyItem.getCode());
        balanceViewHolder.amountText.setText(String.valueOf(amount));


        // A fresh listener is set on every bind, so a recycled row always reports the item it
        // currently shows rather than the one it was first built for.
        balanceViewHolder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onBalanceItemClick(balanceItem);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(ResourceIdsSecondary.h, parent, false));
        return new BalanceViewHolder(view);
    }


    public class BalanceViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView codeText;
        private TextView amountText;

        public BalanceViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceIdsPrimary.o3);
            codeText = itemView.findViewById(ResourceIdsPrimary.T0);
            amountText = itemView.findViewById(ResourceIdsPrimary.h);
        }


    }

}
