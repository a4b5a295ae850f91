/*
 * Lists ride estimates as selectable car groups, each showing a title, an arrival time, a price
 * and a wrapping strip of feature chips. setData replaces the currency, the estimate list and the
 * selected estimate together and redraws every row, so highlighting a different estimate means
 * calling it again. Taps on a row or on any of its chips go to the same
 * CarGroupListener.onEstimateClick with that row's estimate. Each bind builds the chip list and
 * hands it to a new CarOptionAdapter on a Flexbox layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.DortaliaCurrencyItem;
import com.syratro.syratro.model.DortaliaEstimatesItem;
import com.syratro.syratro.model.DortaliaFeaturesItem;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.attrs.GsonHolder;
import app.util2.DateHelper;

public class CarGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private CarGroupListener listener;

    private DortaliaCurrencyItem currency;
    private List<DortaliaEstimatesItem> estimates;
    /**
     * The row whose estimate id matches this one gets the highlight; null means no row is
     * highlighted.
     */
    private DortaliaEstimatesItem selectedEstimate;

    public interface CarGroupListener{
        void onEstimateClick(DortaliaEstimatesItem estimateItem);
    }

    public CarGroupAdapter(Context context, CarGroupListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void setData(DortaliaCurrencyItem currency, List<DortaliaEstimatesItem> estimates, DortaliaEstimatesItem selectedEstimate){
        this.currency = currency;
        this.estimates = estimates;
        this.selectedEstimate = selectedEstimate;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (estimates != null) ? estimates.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DortaliaEstimatesItem estimate = estimates.get(position);
        final CarGroupViewHolder viewHolder = (CarGroupViewHolder) holder;

        // The arrival time is the current time shifted by the estimate's pickup ETA through
        // DateHelper, then formatted with timeFormat and followed by the arrival message string.
        Date dateTime = DateHelper.getInstance().addMinutes(new Date(), estimate.getPickup_eta());
        String arrivalTitle = GsonHolder.timeFormat.format(dateTime) + " " + context.getString(R.string.world_arrival_message);
        viewHolder.carGroupTitle.setText(estimate.getTitle());
        viewHolder.arrivalTitle.setText(arrivalTitle);

        // The upper fare is read as an integer in hundredths: with scale 2, an upper of 1250
        // becomes 12.50, shown right after the currency code with no space.
        BigDecimal priceAfterDivide = new BigDecimal(new BigInteger(String.valueOf(estimate.getConsumer().getFare().getUpper())), 2);
        viewHolder.priceText.setText(currency.getCode() + priceAfterDivide);

        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEstimateClick(estimate);
            }
        });

        // Matched by estimate id rather than object identity. The else branch resets the
        // background a recycled row may still carry from a highlighted estimate.
        if(selectedEstimate != null && estimate.getEstimate_id().equals(selectedEstimate.getEstimate_id())){
            viewHolder.carGroupLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.gold_radius_alpha_background));
        } else {
            viewHolder.carGroupLayout.setBackground(ContextCompat.getDrawable(context, R.color.transparent));
        }

        // These chips are built from the estimate's own fields rather than its feature list; the
        // ETA chip always leads and the rating chip always ends the strip.
        DortaliaFeaturesItem pickupEtaFeature = new DortaliaFeaturesItem();
        pickupEtaFeature.setType("pickup_eta");
        pickupEtaFeature.setValue(String.valueOf(estimate.getPickup_eta()));

        DortaliaFeaturesItem ratingFeature = new DortaliaFeaturesItem();
        ratingFeature.setType("rating");
        ratingFeature.setValue(String.valueOf(estimate.getRating()));

        DortaliaFeaturesItem spacerFeature = new DortaliaFeaturesItem();
        spacerFeature.setType("spacer");

        // One spacer instance is reused between chips. With features [wifi, color], the list
        // becomes pickup_eta, spacer, wifi, spacer, rating. Only the five listed types pass the
        // filter, and a "pickup_eta" feature from the estimate is added alongside the built one.
        List<Object> featuresList = new ArrayList<>();
        featuresList.add(pickupEtaFeature);
        featuresList.add(spacerFeature);
        for(DortaliaFeaturesItem item : estimate.getFeatures()){
            if(item.getType().equals("pickup_eta")||
                item.getType().equals("max-number-of-passengers")||
                    item.getType().equals("max-suitcases")||
                    item.getType().equals("wheelchair-accessible")||
                    item.getType().equals("wifi")){
                featuresList.add(item);
                featuresList.add(spacerFeature);
            }
        }
        featuresList.add(ratingFeature);

        // The row layout wraps the chips onto new lines when they exceed the width; a fresh
        // manager and adapter are set on every bind.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        ((CarGroupViewHolder) holder).optionsRecycler.setLayoutManager(flexboxLayoutManager);
        CarOptionAdapter carOptionAdapter = new CarOptionAdapter(context, featuresList, new CarOptionAdapter.OptionClickListener() {
            @Override
            public void onOptionClick() {
                listener.onEstimateClick(estimate);
            }
        });
        ((CarGroupViewHolder) holder).optionsRecycler.setAdapter(carOptionAdapter);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.car_group_item_row, parent, false);
        return new CarGroupViewHolder(view);
    }

    /**
     * Holds the views of car_group_item_row, looked up once when the row is created.
     */
    public class CarGroupViewHolder extends RecyclerView.ViewHolder{
        LinearLayout mainLayout;
        LinearLayout carGroupLayout;
        FontTextView carGroupTitle;
        FontTextView arrivalTitle;
        FontTextView priceText;
        RecyclerView optionsRecycler;

        public CarGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            carGroupLayout = itemView.findViewById(R.id.car_group_layout);
            carGroupTitle = itemView.findViewById(R.id.car_group_title);
            arrivalTitle = itemView.findViewById(R.id.arrival_title);
            priceText = itemView.findViewById(R.id.price_text);
            optionsRecycler = itemView.findViewById(R.id.car_option_recyclerview);
        }
    }
}
