/*
 * Shows cities as tappable rows with a name and a circular flag, highlighting those marked
 * selected. Each tap passes the city to CountryListener.onCountryClick. The adapter never changes
 * selection itself, so a caller that updates isSelected must rebind, for example through
 * setCities, which replaces the list and redraws every row. Flags are found by building a drawable
 * name from the city id and resolving it through DrawableResolver.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.CityItem;

import java.util.List;

import app.util2.DrawableResolver;

public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * May be null, in which case no rows are shown.
     */
    private List<CityItem> cities;
    private Context context;
    private CountryListener listener;

    public interface CountryListener{
        void onCountryClick(CityItem city);
    }

    public CountryAdapter(Context context, CountryListener listener, List<CityItem> cities){
        this.context = context;
        this.listener = listener;
        this.cities = cities;
    }

    public void setCities(List<CityItem> cities){
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (cities != null) ? cities.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CityItem cityItem = cities.get(position);
        CountryViewHolder viewHolder = (CountryViewHolder) holder;

        viewHolder.labelText.setText(cityItem.getCity_name());

        // The drawable name is built from the city id, e.g. id 3 looks up "city_circle_flag_3". A
        // result of 0 means no such drawable exists, and the flag is cleared.
        String imagePath = "city_circle_flag_" + cityItem.getId();
        int resId = DrawableResolver.getInstance().getDrawableResourceId(context, imagePath);
        if(resId != 0){
            viewHolder.labelImage.setImageDrawable(ContextCompat.getDrawable(context, resId));
        } else{
            // Clearing is needed because a recycled row would otherwise keep the flag of the city
            // it showed before.
            viewHolder.labelImage.setImageDrawable(null);
        }

        viewHolder.countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCountryClick(cityItem);
            }
        });

        // Both branches set the text color and the image alpha so recycled rows never mix states.
        // Selected rows get brand yellow text and a fully opaque flag; the rest get white text and
        // a flag at alpha 100 of 255.
        if(cityItem.isSelected()){
            viewHolder.labelText.setTextColor(ContextCompat.getColor(context, R.color.brand_yellow));
            viewHolder.labelImage.setAlpha(255);
        } else{
            viewHolder.labelText.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.labelImage.setAlpha(100);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item_row, parent, false);
        return new CountryViewHolder(view);
    }

    /**
     * Holds the views of country_item_row, found once when the row is created.
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder{

        LinearLayout countryLayout;
        FontTextView labelText;
        ImageView labelImage;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);

            countryLayout = itemView.findViewById(R.id.country_layout);
            labelText = itemView.findViewById(R.id.label_text);
            labelImage = itemView.findViewById(R.id.label_image);
        }
    }
}
