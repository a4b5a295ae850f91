/*
 * Lists support hotlines, each row showing an icon, a title and a call button labelled with the
 * formatted number. The list comes in through the constructor or setItems, and onBindViewHolder
 * fills each HotlineViewHolder from a HotlineItem. Rows whose team is "tech_team" get a support
 * icon and report taps through onTechCall with the country code and number. All other rows get a
 * phone icon and report taps through onCall with the number alone. Placing the call is left to the
 * HotlineListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.HotlineItem;

import java.util.List;

import app.helper.DrawableResolver;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;

public class HotlineAdapter extends RecyclerView.Adapter {
    private Context context;
    private HotlineListener listener;
    /**
     * May be null, which getItemCount treats as no rows.
     */
    private List items;

    public HotlineAdapter(Context context, HotlineListener listener, List items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final HotlineItem item = (HotlineItem) items.get(i);
        final HotlineViewHolder holder = (HotlineViewHolder) viewHolder;
        final String tel = item.getTel();

        // Resolves the item's image name to a drawable id; 0 means no match, and then the icon is
        // left as it is.
        int imageResource = DrawableResolver.getInstance().getDrawableId(context, item.getImage());
        if (imageResource != 0) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(imageResource));
        }

        // The format string's @@country_code@@ and @@phone_number@@ tokens are replaced with the
        // item's values. Both values must be non-null for replace to succeed.
        String replace = context.getResources().getString(StringIds.hotline_phone_format).replace("@@country_code@@", item.getCountry_code());
        replace = replace.replace("@@phone_number@@", tel);

        holder.titleText.setText(item.getLang_desc());
        holder.callButton.setTitle(replace);

        // team must be non-null. Any value other than exactly "tech_team", including a different
        // letter case, takes the plain call path.
        if (item.getTeam().equals("tech_team")) {
            holder.callButton.setLeftImage(context.getResources().getDrawable(DrawableIds.tech_support_icon));

            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTechCall(item.getCountry_code(), tel);
                }
            });
        } else {
            holder.callButton.setLeftImage(context.getResources().getDrawable(DrawableIds.phone_icon));

            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCall(tel);
                }
            });
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewGroup mView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.hotline_adapter_item, viewGroup, false);
        return new HotlineViewHolder(mView);
    }

    /**
     * onTechCall receives the country code separately; onCall receives only the number, without
     * the country code shown in the label.
     */
    public interface HotlineListener {

        void onTechCall(String code, String number);
        void onCall(String number);

    }

    public class HotlineViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        FontTextView titleText;
        GhostButton callButton;

        public HotlineViewHolder(View view) {
            super(view);

            iconView = view.findViewById(ViewIds.icon_view);
            titleText = view.findViewById(ViewIds.title_text);
            callButton = view.findViewById(ViewIds.call_button);
        }
    }

}
