/*
 * Applies the app's raw-resource map style to the GoogleMap held by a card view holder. For
 * GoogleMapViewHolder it also shifts the map's logo view to the bottom left, beside the avatar. A
 * missing style resource is ignored, and any failure while moving the logo leaves the logo where
 * it was.
 */
package app.adapter2;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.MapStyleOptions;

import app.resources2.ResourceIdsQuaternary;

public abstract class MapAdapterBase extends OrderListAdapter {
    /**
     * googleMap must already be non-null, since only Resources.NotFoundException is caught.
     */
    protected void applyMapStyle(MapCardViewHolder cardViewHolder) {
        try {
            cardViewHolder.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.context, ResourceIdsQuaternary.mapStyle));
        }
        catch (Resources.NotFoundException exception) {
        }
    }

    protected void applyMapStyleWithWatermark(GoogleMapViewHolder mapViewHolder) {
        try {
            mapViewHolder.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.context, ResourceIdsQuaternary.mapStyle));
        }
        catch (Resources.NotFoundException exception) {
        }

        // Move the Google logo to the bottom, next to the avatar image
        try {
            RelativeLayout.LayoutParams layoutParams;
            View googleWatermark = mapViewHolder.mapView.findViewWithTag("GoogleWatermark");

            layoutParams = (RelativeLayout.LayoutParams) googleWatermark.getLayoutParams();
            // -1 is RelativeLayout.TRUE, which turns the bottom-alignment rule on.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

            googleWatermark.setLayoutParams(layoutParams);

            // Intrinsic width is in pixels and is -1 for a drawable that has none. A null drawable
            // throws and lands in the catch below. So does a missing tagged view or layout params
            // that are not RelativeLayout params, earlier in this block.
            int avatarWidth = mapViewHolder.avatarView.getDrawable().getIntrinsicWidth();

            layoutParams.setMargins(avatarWidth, 0, 0, 0);
        }
        catch (Exception exception) {
        }
    }
}
