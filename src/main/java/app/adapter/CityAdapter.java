/*
 * Lists cities in a RecyclerView, each row showing the city name and a flag image, drawn brighter
 * when the city is selected. onBindViewHolder reads each element as a CityItem, builds a drawable
 * name from the city id, and resolves it through DrawableResolver. Selection is read from
 * CityItem.isSelected on every bind, so a change made by the caller shows only after the adapter
 * is notified, for example through setItems. Clicking a row hands its CityItem to the listener and
 * does not change any selection itself.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.DrawableResolver;
import app.resources2.ColorIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.CityItem;

import java.util.List;

public class CityAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface OnCityClickListener {
        void onCityClick(CityItem item);
    }

    private Context context;
    private OnCityClickListener listener;
    /**
     * Raw list cast element by element to CityItem; null means zero rows.
     */
    private List items;


    public CityAdapter(Context context, OnCityClickListener listener, List items) {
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

        CityItem city = (CityItem)items.get(position);
        CityViewHolder cityViewHolder = (CityViewHolder)holder;

        cityViewHolder.nameText.setText(city.getCity_name());

        // Flags are found by naming convention, e.g. a city with id 12 looks for a drawable named
        // "city_circle_flag_12".
        String drawableIdName = "city_circle_flag_" + city.getId();
        int flagResId = DrawableResolver.getInstance().getDrawableId(context, drawableIdName);
        // 0 means no drawable has that name. The image is then cleared, so a reused row
        // does not keep its previous flag.
        if (flagResId != 0) {
            cityViewHolder.flagImage.setImageDrawable(ContextCompat.getDrawable(context, flagResId));
        } else {
            cityViewHolder.flagImage.setImageDrawable(null);
        }


        cityViewHolder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCityClick(city);
            }
        });



        // Both branches set the text colour and the flag alpha, so a recycled row never keeps the
        // look of the city it showed before. The alpha is on a 0 to 255 scale: 255 draws the flag
        // fully opaque, and 100 dims it to about 39 percent.
        if (city.isSelected()) {
            cityViewHolder.nameText.setTextColor(ContextCompat.getColor(context, ColorIds.c));
            cityViewHolder.flagImage.setAlpha(255);
        } else {
            cityViewHolder.nameText.setTextColor(ContextCompat.getColor(context, ColorIds.B));
            cityViewHolder.flagImage.setAlpha(100);
        }




    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(ResourceIdsSecondary.r, parent, false));
        return new CityViewHolder(view);
    }


    /**
     * Holds the row's container, name text and flag image, looked up once when the row view is
     * created.
     */
    public class CityViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        FontTextView nameText;
        ImageView flagImage;


        public CityViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceIdsPrimary.R0);
            nameText = (FontTextView) itemView.findViewById(ResourceIdsPrimary.Q2);
            flagImage = itemView.findViewById(ResourceIdsPrimary.P2);
        }







    }


}
