/*
 * Holds the view lookups for the rows of a ride list. It is an abstract RecyclerView adapter that
 * declares six view holder types. Each holder is built from an inflated row, finds its child views
 * by the shared ids in ResourceIdsPrimary, and keeps them in public fields for binding code to
 * fill. The holders differ only in which views they look up: three carry a map container and
 * MapView (two of these also have a GoogleMap slot), two are text-only, and one adds an action
 * icon and action text. The holders are inner, not static, classes, so each instance is created
 * through an adapter instance and keeps a reference to it.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.syratro.syratro.layout.CircleImageView;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.MapRoundedLayout;

import app.resources2.ResourceIdsPrimary;

/**
 * Left abstract, so the item count, the choice of view type, holder creation and binding all come
 * from a subclass; this class supplies only the holder shapes. Every holder reads the same id for
 * the same role, so a row layout that uses other ids leaves the matching fields null.
 */
public abstract class RideListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Map row with a subtitle. It is the only map holder that looks up subtitleText, and the only
     * one that declares no GoogleMap field.
     */
    public class MapRideViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public ImageView iconView;
        public FontTextView titleText;
        public FontTextView subtitleText;
        public MapRoundedLayout mapContainer;
        public MapView mapView;
        public FontTextView priceText;
        public LinearLayout detailsLayout;
        public FontTextView dateText;
        public FontTextView statusText;
        public FontTextView durationText;
        public CircleImageView avatarView;
        public LinearLayout footerLayout;

        /**
         * findViewById returns null for an id not found under the passed view. The generic result
         * is cast to the field's type, so a view of another class under one of these ids fails
         * with a ClassCastException when the holder is built, not later at bind time.
         */
        public MapRideViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(ResourceIdsPrimary.headerLayout);
            iconView = view.findViewById(ResourceIdsPrimary.iconView);
            titleText = view.findViewById(ResourceIdsPrimary.titleText);
            subtitleText = view.findViewById(ResourceIdsPrimary.subtitleText);
            mapContainer = view.findViewById(ResourceIdsPrimary.mapContainer);
            // The MapView is only looked up here; this holder makes none of the MapView lifecycle
            // calls.
            mapView = view.findViewById(ResourceIdsPrimary.mapView);
            priceText = view.findViewById(ResourceIdsPrimary.priceText);
            detailsLayout = view.findViewById(ResourceIdsPrimary.detailsLayout);
            dateText = view.findViewById(ResourceIdsPrimary.dateText);
            statusText = view.findViewById(ResourceIdsPrimary.statusText);
            durationText = view.findViewById(ResourceIdsPrimary.durationText);
            avatarView = view.findViewById(ResourceIdsPrimary.avatarView);
            footerLayout = view.findViewById(ResourceIdsPrimary.footerLayout);
        }
    }

    /**
     * Map row without a subtitle; its fields match MapCardViewHolder's exactly, only declared in
     * another order.
     */
    public class GoogleMapViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public ImageView iconView;
        public FontTextView titleText;
        public MapRoundedLayout mapContainer;
        public MapView mapView;
        /**
         * Not set by the constructor, so it stays null until code outside this holder assigns a
         * map, and binding code reading it has to allow for null before then.
         */
        public GoogleMap googleMap;
        public FontTextView priceText;
        public LinearLayout detailsLayout;
        public FontTextView dateText;
        public FontTextView statusText;
        public FontTextView durationText;
        public CircleImageView avatarView;
        public LinearLayout footerLayout;

        public GoogleMapViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(ResourceIdsPrimary.headerLayout);
            iconView = view.findViewById(ResourceIdsPrimary.iconView);
            titleText = view.findViewById(ResourceIdsPrimary.titleText);
            mapContainer = view.findViewById(ResourceIdsPrimary.mapContainer);
            mapView = view.findViewById(ResourceIdsPrimary.mapView);
            priceText = view.findViewById(ResourceIdsPrimary.priceText);
            detailsLayout = view.findViewById(ResourceIdsPrimary.detailsLayout);
            dateText = view.findViewById(ResourceIdsPrimary.dateText);
            statusText = view.findViewById(ResourceIdsPrimary.statusText);
            durationText = view.findViewById(ResourceIdsPrimary.durationText);
            avatarView = view.findViewById(ResourceIdsPrimary.avatarView);
            footerLayout = view.findViewById(ResourceIdsPrimary.footerLayout);
        }
    }

    /**
     * Same lookups as GoogleMapViewHolder; durationText is found last here, which changes nothing
     * because each lookup is independent of the others.
     */
    public class MapCardViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public ImageView iconView;
        public FontTextView titleText;
        public MapRoundedLayout mapContainer;
        public MapView mapView;
        /**
         * Like GoogleMapViewHolder.googleMap, this is null after construction; nothing in this
         * class assigns it.
         */
        public GoogleMap googleMap;
        public FontTextView priceText;
        public LinearLayout detailsLayout;
        public FontTextView dateText;
        public FontTextView statusText;
        public CircleImageView avatarView;
        public LinearLayout footerLayout;
        public FontTextView durationText;

        public MapCardViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(ResourceIdsPrimary.headerLayout);
            iconView = view.findViewById(ResourceIdsPrimary.iconView);
            titleText = view.findViewById(ResourceIdsPrimary.titleText);
            mapContainer = view.findViewById(ResourceIdsPrimary.mapContainer);
            mapView = view.findViewById(ResourceIdsPrimary.mapView);
            priceText = view.findViewById(ResourceIdsPrimary.priceText);
            detailsLayout = view.findViewById(ResourceIdsPrimary.detailsLayout);
            dateText = view.findViewById(ResourceIdsPrimary.dateText);
            statusText = view.findViewById(ResourceIdsPrimary.statusText);
            avatarView = view.findViewById(ResourceIdsPrimary.avatarView);
            footerLayout = view.findViewById(ResourceIdsPrimary.footerLayout);
            durationText = view.findViewById(ResourceIdsPrimary.durationText);
        }
    }

    /**
     * Text-only row with no map, avatar or footer lookups, so a layout inflated for it need not
     * contain those views.
     */
    public class PlainViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public ImageView iconView;
        public FontTextView titleText;
        public FontTextView subtitleText;
        public FontTextView priceText;
        public LinearLayout detailsLayout;
        public FontTextView dateText;
        public FontTextView statusText;
        public FontTextView durationText;

        public PlainViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(ResourceIdsPrimary.headerLayout);
            iconView = view.findViewById(ResourceIdsPrimary.iconView);
            titleText = view.findViewById(ResourceIdsPrimary.titleText);
            subtitleText = view.findViewById(ResourceIdsPrimary.subtitleText);
            priceText = view.findViewById(ResourceIdsPrimary.priceText);
            detailsLayout = view.findViewById(ResourceIdsPrimary.detailsLayout);
            dateText = view.findViewById(ResourceIdsPrimary.dateText);
            statusText = view.findViewById(ResourceIdsPrimary.statusText);
            durationText = view.findViewById(ResourceIdsPrimary.durationText);
        }
    }

    /**
     * Looks up exactly the same nine views with the same ids as PlainViewHolder; the two differ
     * only as types.
     */
    public class CompactViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public ImageView iconView;
        public FontTextView titleText;
        public FontTextView subtitleText;
        public FontTextView priceText;
        public LinearLayout detailsLayout;
        public FontTextView dateText;
        public FontTextView statusText;
        public FontTextView durationText;

        public CompactViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(ResourceIdsPrimary.headerLayout);
            iconView = view.findViewById(ResourceIdsPrimary.iconView);
            titleText = view.findViewById(ResourceIdsPrimary.titleText);
            subtitleText = view.findViewById(ResourceIdsPrimary.subtitleText);
            priceText = view.findViewById(ResourceIdsPrimary.priceText);
            detailsLayout = view.findViewById(ResourceIdsPrimary.detailsLayout);
            dateText = view.findViewById(ResourceIdsPrimary.dateText);
            statusText = view.findViewById(ResourceIdsPrimary.statusText);
            durationText = view.findViewById(ResourceIdsPrimary.durationText);
        }
    }

    /**
     * Text row that swaps the subtitle for an action icon and action text; like the plain rows, it
     * has no map, avatar or footer.
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public ImageView iconView;
        public FontTextView titleText;
        public ImageView actionIcon;
        public FontTextView actionText;
        public FontTextView priceText;
        public LinearLayout detailsLayout;
        public FontTextView dateText;
        public FontTextView statusText;
        public FontTextView durationText;

        /**
         * Each field is filled once here and never reassigned in this class, so rebinding a
         * recycled holder changes only the views' contents, not which views the fields point to.
         */
        public ActionViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(ResourceIdsPrimary.headerLayout);
            iconView = view.findViewById(ResourceIdsPrimary.iconView);
            titleText = view.findViewById(ResourceIdsPrimary.titleText);
            actionIcon = view.findViewById(ResourceIdsPrimary.actionIcon);
            actionText = view.findViewById(ResourceIdsPrimary.actionText);
            priceText = view.findViewById(ResourceIdsPrimary.priceText);
            detailsLayout = view.findViewById(ResourceIdsPrimary.detailsLayout);
            dateText = view.findViewById(ResourceIdsPrimary.dateText);
            statusText = view.findViewById(ResourceIdsPrimary.statusText);
            durationText = view.findViewById(ResourceIdsPrimary.durationText);
        }
    }
}
