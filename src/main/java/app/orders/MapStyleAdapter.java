package app.orders;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.model.MapStyleOptions;

/**
 * Applies the bundled map style to map views inside history rows.
 */
public abstract class MapStyleAdapter extends OrderHistoryAdapter {
    /**
     * If the style resource is missing, it is ignored and the map keeps its default look.
     * extHolder.googleMap must be non-null here.
     */
    protected void applyMapStyle(OrderHistoryAdapter2.MapDriverHolder extHolder) {
        try {
            extHolder.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.context, R.raw.google_map_style));
        } catch (Resources.NotFoundException e) {
        }
    }

    protected void applyMapStyleAndWatermark(OrderHistoryAdapter2.MapStatusHolder extHolder) {
        try {
            extHolder.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.context, R.raw.google_map_style));
        } catch (Resources.NotFoundException e) {
        }
        // Moves the "GoogleWatermark" view to the parent's bottom.
        // It is shifted right by the driver icon's width. Any failure, such as a
        // missing tag or other layout params, is ignored.
        try {
            View googleWatermark = extHolder.historyMapView.findViewWithTag("GoogleWatermark");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) googleWatermark.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            googleWatermark.setLayoutParams(params);
            params.setMargins(extHolder.driverCircleIcon.getDrawable().getIntrinsicWidth(), 0, 0, 0);
        } catch (Exception e) {
        }
    }
}
