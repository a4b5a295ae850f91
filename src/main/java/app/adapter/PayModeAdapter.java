/*
 * Shows a RecyclerView list that mixes PayModeItem and CreditCardItem entries in one List<Object>,
 * picking a row type from the runtime class of each entry. getItemViewType maps an entry to
 * typePayMode or typeCreditCard, onCreateViewHolder inflates the matching layout into a
 * TitleViewHolder or CreditCardViewHolder, and onBindViewHolder dispatches on the holder's type to
 * a bind method. Tapping a pay-mode row's next button passes that item's mode string to the
 * PayModeListener given at construction. getItemCount is zero until setItems supplies a list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.CreditCardItem;
import com.syratro.syratro.model.PayModeItem;

import java.util.List;

import app.util2.Logger;

public class PayModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view-type ids are compile-time constants, which lets the switch statements below use
     * them as case labels.
     */
    private final int typePayMode = 1;
    private final int typeCreditCard = 2;

    private Context context;
    private PayModeListener listener;
    /**
     * Entries are read as PayModeItem or CreditCardItem; an entry of any other class gets the base
     * view type.
     */
    private List<Object> items;

    public interface PayModeListener {
        void onModeSelected(String mode);
    }

    public PayModeAdapter (Context context, PayModeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems (List<Object> items) {
        this.items = items;
        Logger.getInstance().log("refreshList " + items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount () {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType (int position) {
        // An entry of another class gets 0 from the base adapter, which matches neither case in
        // the switches below.
        if (items.get(position) instanceof PayModeItem) {
            return typePayMode;
        } else if (items.get(position) instanceof CreditCardItem) {
            return typeCreditCard;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, final int position) {
        // Reads the type from the holder instead of recomputing it from the list, so the bind
        // method chosen always matches the layout the holder was built with.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case typePayMode:
                this.bindPayMode(holder, position);
                break;
            case typeCreditCard:
                this.bindCreditCard(holder, position);
                break;
            default:
                break;
        }
    }

    private void bindPayMode (RecyclerView.ViewHolder parent, final int position) {
        final PayModeItem item = (PayModeItem) items.get(position);
        PayModeAdapter.TitleViewHolder holder = (PayModeAdapter.TitleViewHolder) parent;

        // Modes "2" and "3" each select a string resource; for any other mode the title keeps
        // whatever text the layout or an earlier binding left in it.
        if (item.getMode().equals("2")) {
            holder.title.setText(context.getResources().getString(R.string.pay_mode_cash_driver_label));
        }
        if (item.getMode().equals("3")) {
            holder.title.setText(context.getResources().getString(R.string.pay_mode_cashless_label));
        }
        // No divider below the last row
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            // Every other row gets its divider back because holders are recycled, and a holder
            // last bound to the final row would otherwise keep it hidden.
            holder.divider.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind and captures this item, so a recycled button
        // always reports the mode of the row it currently shows.
        holder.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                listener.onModeSelected(item.getMode());
            }
        });
    }

    private void bindCreditCard (RecyclerView.ViewHolder parent, final int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case typePayMode:
                // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
                ViewGroup modeView = (ViewGroup) inflater.inflate(R.layout.pay_mode_title_row, parent, false);
                PayModeAdapter.TitleViewHolder modeViewHolder = new PayModeAdapter.TitleViewHolder(modeView);
                return modeViewHolder;
            case typeCreditCard:
                ViewGroup cardView = (ViewGroup) inflater.inflate(R.layout.pay_mode_credit_card_row, parent, false);
                PayModeAdapter.CreditCardViewHolder cardViewHolder = new PayModeAdapter.CreditCardViewHolder(cardView);
                return cardViewHolder;
            default:
                break;
        }
        return null;
    }

    /**
     * Caches the divider, title and next button of a pay-mode row.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        private View divider;
        private TextView title;
        private GhostButton nextButton;

        public TitleViewHolder (View v) {
            super(v);
            divider = v.findViewById(R.id.pay_mode_divider);
            title = v.findViewById(R.id.title_text);
            nextButton = (GhostButton) v.findViewById(R.id.next_button);
        }
    }

    public class CreditCardViewHolder extends RecyclerView.ViewHolder {

        public CreditCardViewHolder (View v) {
            super(v);
        }
    }
}
