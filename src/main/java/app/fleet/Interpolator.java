/*
 * Defines interpolation between two map positions, with a spherical implementation that follows
 * the great-circle path. interpolate converts both points to radians and finds the angle between
 * them with the haversine formula. It blends the two points as 3D unit vectors weighted by sines,
 * then converts the result back to latitude and longitude.
 */
package app.fleet;

import com.google.android.gms.maps.model.LatLng;

public interface Interpolator {

    public LatLng interpolate(float fraction, LatLng from, LatLng to);

    public class SphericalInterpolator implements Interpolator {

        /**
         * Inputs are in radians, and the result is the central angle in radians, between 0 and π.
         */
        private double angularDistance(double lat1, double lng1, double lat2,
                                       double lng2) {
            double dLat = (lat1 - lat2) / 2;
            double dLng = (lng1 - lng2) / 2;

            return 2
                    * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat), 2)
                    + Math.cos(lat1) * Math.cos(lat2)
                    * Math.pow(Math.sin(dLng), 2)));
        }

        @Override
        public LatLng interpolate(float pct, LatLng from, LatLng to) {
            double lat0 = Math.toRadians(from.latitude);
            double lng0 = Math.toRadians(from.longitude);
            double lat1 = Math.toRadians(to.latitude);
            double lng1 = Math.toRadians(to.longitude);

            double cosLat0 = Math.cos(lat0);
            double cosLat1 = Math.cos(lat1);

            double d = angularDistance(lat0, lng0, lat1, lng1);
            double sinD = Math.sin(d);
            // A near-zero sine happens for coincident or antipodal points. Returning from avoids
            // dividing by almost zero in the weights below.
            if (sinD < 1e-6) {
                return from;
            }

            // At pct 0 the weights are a = 1 and b = 0, which gives from; at pct 1 they are a = 0
            // and b = 1, which gives to. pct 0.5 gives the great-circle midpoint.
            double a = Math.sin((1 - pct) * d) / sinD;
            double b = Math.sin(pct * d) / sinD;

            double x = a * cosLat0 * Math.cos(lng0) + b * cosLat1
                    * Math.cos(lng1);
            double y = a * cosLat0 * Math.sin(lng0) + b * cosLat1
                    * Math.sin(lng1);
            double z = a * Math.sin(lat0) + b * Math.sin(lat1);

            // theta is the latitude taken from the vector's height above the equator plane, and
            // gamma is the longitude from its x and y components.
            double theta = Math.atan2(z, Math.sqrt(x * x + y * y));
            double gamma = Math.atan2(y, x);

            return new LatLng(Math.toDegrees(theta), Math.toDegrees(gamma));
        }
    }
}
