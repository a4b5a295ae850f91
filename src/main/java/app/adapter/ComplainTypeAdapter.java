/*
 * Lists complaint types in a RecyclerView, labelling each row with its localized text rather than
 * any text on the item itself. The label comes from LanguageKeyValueDao, looked up under
 * "complain_type" and "id" with the item's id. When a label exists, a click first stores that
 * label on the item as its feedback type and then hands the item to the listener. Items with no
 * label are logged and shown as blank, unclickable rows. setItems replaces the list and redraws
 * every row.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.Logger;
import app.dao.LanguageKeyValueDao;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.ComplainTypeItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.List;

public class ComplainTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface OnComplainTypeClickListener {
        void onComplainTypeClick(ComplainTypeItem item);
    }

    private Activity activity;
    private OnComplainTypeClickListener listener;
    /**
     * Raw list cast element by element to ComplainTypeItem; null means zero rows.
     */
    private List items;


    public ComplainTypeAdapter(Activity activity, OnComplainTypeClickListener listener, List items) {
        this.activity = activity;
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

        final ComplainTypeItem complainTypeItem = (ComplainTypeItem)items.get(position);
        ComplainTypeViewHolder complainTypeViewHolder = (ComplainTypeViewHolder)holder;

        // The label is looked up again on every bind, so a language change made in the DAO shows
        // once the rows are rebound.
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("complain_type", "id", complainTypeItem.getId());
        if (languageKeyValueItem != null) {

            complainTypeViewHolder.nameText.setText(languageKeyValueItem.getLang_desc());

            complainTypeViewHolder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The feedback type is written only at click time, so the listener receives an
                    // item that already carries the exact text the user saw on that row.
                    complainTypeItem.setFeedbackType(languageKeyValueItem.getLang_desc());
                    listener.onComplainTypeClick(complainTypeItem);
                }
            });
        } else {
            // With no language entry, a log line is written and the row's text and click
            // listener are cleared, so a reused row does not keep its previous ones.
            Logger.getInstance().log("languageKeyValueItem not found complain_type id " + complainTypeItem.toString());
            complainTypeViewHolder.nameText.setText("");
            complainTypeViewHolder.container.setOnClickListener(null);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(ResourceIdsSecondary.p, parent, false));
        return new ComplainTypeViewHolder(view);
    }


    /**
     * Holds the clickable container and the label text for one row.
     */
    public class ComplainTypeViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public FontTextView nameText;

        public ComplainTypeViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceIdsPrimary.o3);
            nameText = (FontTextView) itemView.findViewById(ResourceIdsPrimary.M5);
        }
    }
}
