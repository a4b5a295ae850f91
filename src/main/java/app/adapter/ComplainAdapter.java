/*
 * Lists complaint types as tappable rows titled with their localized text from
 * LanguageKeyValueDao, looked up under "complain_type" by the type's id. Tapping a row writes that
 * text into the item as its feedback type, then passes the item to
 * ComplainListener.onComplainSelected. The listener therefore receives the item already carrying
 * the label. setItems replaces the list and redraws; a null list shows no rows.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.ComplainTypeItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.List;

import app.dao.LanguageKeyValueDao;
import app.util2.Logger;

public class ComplainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ComplainListener listener;
    /**
     * The same item objects are handed to the listener and modified on tap.
     */
    private List<ComplainTypeItem> items;

    public interface ComplainListener{
        void onComplainSelected(ComplainTypeItem item);
    }

    public ComplainAdapter(Activity activity, ComplainListener listener, List<ComplainTypeItem> items){
        this.activity = activity;
        this.listener = listener;
        this.items = items;
    }

    public void setItems(List<ComplainTypeItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ComplainTypeItem complainType = items.get(position);
        ComplainViewHolder viewHolder = (ComplainViewHolder) holder;

        // The lookup uses the "id" key with the type's id as its value, unlike the name-based
        // lookups in the other adapters.
        final LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("complain_type", "id",complainType.getId());
        if (languageKeyValueItem != null) { // null checking here and log if null
            viewHolder.titleText.setText(languageKeyValueItem.getLang_desc());
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set on each tap just before notifying, so the listener can read the
                    // localized label from the item.
                    complainType.setFeedbackType(languageKeyValueItem.getLang_desc());
                    listener.onComplainSelected(complainType);
                }
            });
        } else {
            // In this case the title and the click listener are cleared, so the row stays blank
            // and tapping it does nothing.
            viewHolder.titleText.setText("");
            // Needed because a recycled row may still hold the listener of an item that did have
            // text.
            viewHolder.mainLayout.setOnClickListener(null);
            Logger.getInstance().log("languageKeyValueItem not found complain_type id " + complainType.toString());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.complain_item_row, parent, false);
        return new ComplainViewHolder(view);
    }

    /**
     * The views are public, so code outside the adapter can reach them through the holder.
     */
    public class ComplainViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout mainLayout;
        public FontTextView titleText;

        public ComplainViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            titleText = itemView.findViewById(R.id.title_text);
        }
    }
}
