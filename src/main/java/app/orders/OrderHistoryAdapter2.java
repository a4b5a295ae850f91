/*
 * Abstract RecyclerView adapter base that declares six view-holder types for order rows and leaves
 * view creation, binding and item count to subclasses. Each holder's constructor looks up its
 * child views once by resource id, so binding can set text, images and visibility without
 * searching the view tree again. The holders differ only in which views they collect: two
 * text-only variants, one with waiting-time views, and three that add an embedded MapView and
 * driver icon. Because the holders are inner classes, each one needs an enclosing adapter instance
 * to be created.
 */
package app.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.syratro.syratro.layout.CircleImageView;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.MapRoundedLayout;

/**
 * Subclasses pick which holder to build for each view type and must inflate a layout containing
 * the ids that holder looks up.
 */
public abstract class OrderHistoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * findViewById returns null for an id missing from the inflated layout, so the matching field
     * stays null and binding code that uses it would fail.
     */
    public class OrderSummaryHolder extends  RecyclerView.ViewHolder  {
        public LinearLayout mainLayout;
        public ImageView carTypeImage;
        public FontTextView orderInfoTitle;
        public FontTextView orderDescription;
        public FontTextView pickUpLocationText;
        public LinearLayout dropOffLayout;
        public FontTextView dropOffLocationText;
        public FontTextView pickUpTimeText;
        public FontTextView displayStatusText;


        public OrderSummaryHolder(View view)  {
            super(view);
            // These two assignments rely on the generic findViewById; the explicit casts below
            // throw ClassCastException when an id belongs to a different view class.
            mainLayout = view.findViewById(R.id.main_layout);
            carTypeImage = view.findViewById(R.id.car_type_image);
            orderInfoTitle = (FontTextView) view.findViewById(R.id.order_info_title);
            orderDescription = (FontTextView) view.findViewById(R.id.order_description);
            pickUpLocationText = (FontTextView) view.findViewById(R.id.pick_up_location_textview);
            dropOffLayout = view.findViewById(R.id.drop_off_location_layout);
            dropOffLocationText = (FontTextView) view.findViewById(R.id.drop_off_location_textview);
            pickUpTimeText = (FontTextView) view.findViewById(R.id.pick_up_time_textview);
            displayStatusText = (FontTextView) view.findViewById(R.id.display_status_text);

        }

    }

    /**
     * Looks up exactly the same ids into the same fields as OrderSummaryHolder; only the holder
     * class differs, so binding code can tell the two rows apart by type.
     */
    public class OrderDescriptionHolder extends  RecyclerView.ViewHolder  {
        public LinearLayout mainLayout;
        public ImageView carTypeImage;
        public FontTextView orderInfoTitle;
        public FontTextView orderDescription;
        public FontTextView pickUpLocationText;
        public LinearLayout dropOffLayout;
        public FontTextView dropOffLocationText;
        public FontTextView pickUpTimeText;
        public FontTextView displayStatusText;


        public OrderDescriptionHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_layout);
            carTypeImage = view.findViewById(R.id.car_type_image);
            orderInfoTitle = (FontTextView) view.findViewById(R.id.order_info_title);
            orderDescription = (FontTextView) view.findViewById(R.id.order_description);
            pickUpLocationText = (FontTextView) view.findViewById(R.id.pick_up_location_textview);
            dropOffLayout = view.findViewById(R.id.drop_off_location_layout);
            dropOffLocationText = (FontTextView) view.findViewById(R.id.drop_off_location_textview);
            pickUpTimeText = (FontTextView) view.findViewById(R.id.pick_up_time_textview);
            displayStatusText = (FontTextView) view.findViewById(R.id.display_status_text);

        }
    }

    /**
     * Adds a rounded map container, a MapView, a driver icon and its divider to the summary
     * fields.
     */
    public class HistoryMapHolder extends RecyclerView.ViewHolder  {
        public LinearLayout mainLayout;
        public ImageView carTypeImage;
        public FontTextView orderInfoTitle;
        public FontTextView orderDescription;
        public MapRoundedLayout mapRoundLayout;
        public MapView historyMapView;
        public FontTextView pickUpLocationText;
        public LinearLayout dropOffLayout;
        public FontTextView dropOffLocationText;
        public FontTextView pickUpTimeText;
        public FontTextView displayStatusText;
        public CircleImageView driverCircleIcon;
        public LinearLayout driverCircleDivider;

        public HistoryMapHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_layout);
            carTypeImage = view.findViewById(R.id.car_type_image);
            orderInfoTitle = (FontTextView) view.findViewById(R.id.order_info_title);
            orderDescription = (FontTextView) view.findViewById(R.id.order_description);
            mapRoundLayout =(MapRoundedLayout) view.findViewById(R.id.map_round_layout);
            // The constructor only finds the MapView; it draws nothing until its host forwards
            // lifecycle calls and requests the map.
            historyMapView = (MapView)view.findViewById(R.id.history_google_map_view);
            pickUpLocationText = (FontTextView) view.findViewById(R.id.pick_up_location_textview);
            dropOffLayout = view.findViewById(R.id.drop_off_location_layout);
            dropOffLocationText = (FontTextView) view.findViewById(R.id.drop_off_location_textview);
            pickUpTimeText = (FontTextView) view.findViewById(R.id.pick_up_time_textview);
            displayStatusText =(FontTextView)view.findViewById(R.id.display_status_text);
            driverCircleIcon = (CircleImageView) view.findViewById(R.id.driver_circle_icon);
            // The id must match the layout resource name exactly as spelled.
            driverCircleDivider = view.findViewById(R.id.driver_cricle_divider);


        }
    }

    /**
     * Unlike the other holders, it has no orderDescription and adds a taxi model image and a
     * waiting-time text.
     */
    public class WaitingTimeHolder extends RecyclerView.ViewHolder  {
        public LinearLayout mainLayout;
        public ImageView carTypeImage;
        public FontTextView orderInfoTitle;
        public ImageView taxiModelImage;
        public FontTextView waitingTimeText;
        public FontTextView pickUpTimeText;
        public FontTextView displayStatusText;
        public FontTextView pickUpLocationText;
        public LinearLayout dropOffLayout;
        public FontTextView dropOffLocationText;

        public WaitingTimeHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_layout);
            carTypeImage = view.findViewById(R.id.car_type_image);
            orderInfoTitle = (FontTextView) view.findViewById(R.id.order_info_title);
            // Both lookups need the layout to contain these ids, or the fields stay null.
            taxiModelImage = view.findViewById(R.id.taxi_model_image);
            waitingTimeText = (FontTextView) view.findViewById(R.id.waiting_time_text);
            pickUpLocationText = (FontTextView) view.findViewById(R.id.pick_up_location_textview);
            dropOffLayout = view.findViewById(R.id.drop_off_location_layout);
            dropOffLocationText = (FontTextView) view.findViewById(R.id.drop_off_location_textview);
            pickUpTimeText = (FontTextView) view.findViewById(R.id.pick_up_time_textview);
            displayStatusText =(FontTextView)view.findViewById(R.id.display_status_text);
        }
    }

    /**
     * Has the same views as HistoryMapHolder minus orderDescription, plus a GoogleMap slot for the
     * map once it is obtained.
     */
    public class MapStatusHolder extends RecyclerView.ViewHolder  {
        public LinearLayout mainLayout;
        public ImageView carTypeImage;
        public FontTextView orderInfoTitle;
        public MapRoundedLayout mapRoundLayout;
        public MapView historyMapView;
        public FontTextView pickUpLocationText;
        public LinearLayout dropOffLayout;
        public FontTextView dropOffLocationText;
        public FontTextView pickUpTimeText;
        public FontTextView displayStatusText;
        public CircleImageView driverCircleIcon;
        public LinearLayout driverCircleDivider;
        /**
         * Not set by the constructor; it stays null until other code stores a map here, so binding
         * code must check it first.
         */
        public GoogleMap googleMap;

        public MapStatusHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_layout);
            carTypeImage = view.findViewById(R.id.car_type_image);
            orderInfoTitle = (FontTextView) view.findViewById(R.id.order_info_title);
            mapRoundLayout =(MapRoundedLayout) view.findViewById(R.id.map_round_layout);
            historyMapView = (MapView)view.findViewById(R.id.history_google_map_view);
            pickUpLocationText = (FontTextView) view.findViewById(R.id.pick_up_location_textview);
            dropOffLayout = view.findViewById(R.id.drop_off_location_layout);
            dropOffLocationText = (FontTextView) view.findViewById(R.id.drop_off_location_textview);
            pickUpTimeText = (FontTextView) view.findViewById(R.id.pick_up_time_textview);
            displayStatusText =(FontTextView)view.findViewById(R.id.display_status_text);
            driverCircleIcon = (CircleImageView) view.findViewById(R.id.driver_circle_icon);
            // The misspelled id is shared with the other map holders, so all of them depend on the
            // same layout resource name.
            driverCircleDivider = view.findViewById(R.id.driver_cricle_divider);
        }
    }

    /**
     * Looks up the same ids into the same fields as MapStatusHolder; only the class differs, so
     * binding code can handle driver rows apart from status rows.
     */
    public class MapDriverHolder extends RecyclerView.ViewHolder  {
        public LinearLayout mainLayout;
        public ImageView carTypeImage;
        public FontTextView orderInfoTitle;
        public MapRoundedLayout mapRoundLayout;
        public MapView historyMapView;
        public FontTextView pickUpLocationText;
        public LinearLayout dropOffLayout;
        public FontTextView dropOffLocationText;
        public FontTextView pickUpTimeText;
        public FontTextView displayStatusText;
        public CircleImageView driverCircleIcon;
        public LinearLayout driverCircleDivider;
        /**
         * Starts null, like MapStatusHolder's googleMap, until assigned from outside.
         */
        public GoogleMap googleMap;

        public MapDriverHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_layout);
            carTypeImage = view.findViewById(R.id.car_type_image);
            orderInfoTitle = (FontTextView) view.findViewById(R.id.order_info_title);
            mapRoundLayout =(MapRoundedLayout) view.findViewById(R.id.map_round_layout);
            historyMapView = (MapView)view.findViewById(R.id.history_google_map_view);
            pickUpLocationText = (FontTextView) view.findViewById(R.id.pick_up_location_textview);
            dropOffLayout = view.findViewById(R.id.drop_off_location_layout);
            dropOffLocationText = (FontTextView) view.findViewById(R.id.drop_off_location_textview);
            pickUpTimeText = (FontTextView) view.findViewById(R.id.pick_up_time_textview);
            driverCircleIcon = (CircleImageView) view.findViewById(R.id.driver_circle_icon);
            driverCircleDivider = view.findViewById(R.id.driver_cricle_divider);
            // Looked up last here, but each lookup is independent, so the order has no effect.
            displayStatusText =(FontTextView)view.findViewById(R.id.display_status_text);

        }
    }
}
