package app.fare.calc;

import com.google.android.gms.maps.model.LatLng;

/**
 * Interpolates a point between two geographic coordinates.
 */
public interface GeoInterpolator {

    /**
     * @param f    fraction (0.0 - 1.0) of distance from {@code from} to {@code to}.
     * @param from start point.
     * @param to   end point.
     * @return the point that is {@code f} of the distance from {@code from} to {@code to}.
     */
    LatLng interpolate(float f, LatLng from, LatLng to);

    /**
     * Interpolator based on the 'haversine' formula for locations on the surface of a sphere.
     */
    class SphericalInterpolator implements GeoInterpolator {

        /**
         * Haversine central angle, with inputs and result in radians.
         */
        private double centralAngle(double lat1, double lon1, double lat2, double lon2) {
            double dlat = lat1 - lat2;
            double dlon = lon1 - lon2;

            double h = Math.pow(Math.sin(dlat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dlon / 2), 2);
            double c = 2 * Math.asin(Math.sqrt(h));

            return c;
        }

        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double lat1 = Math.toRadians(from.latitude);
            double lon1 = Math.toRadians(from.longitude);
            double lat2 = Math.toRadians(to.latitude);
            double lon2 = Math.toRadians(to.longitude);
            double cosLat1 = Math.cos(lat1);
            double cosLat2 = Math.cos(lat2);

            double c = centralAngle(lat1, lon1, lat2, lon2);
            double sinC = Math.sin(c);

            // Degenerate case - points coincide or are antipodal.
            if (sinC < 1E-6) {
                return from;
            }

            // Spherical linear weights. Fraction 0 gives A=1, B=0, the start point. Fraction 1
            // gives the end point.
            double A = Math.sin((1 - fraction) * c) / sinC;
            double B = Math.sin(fraction * c) / sinC;
            // Blends the two points as unit vectors. Converting back with atan2 keeps the
            // longitude within -180..180.
            final double x =
                    A * cosLat1 * Math.cos(lon1) + B * cosLat2 * Math.cos(lon2);
            final double y =
                    A * cosLat1 * Math.sin(lon1) + B * cosLat2 * Math.sin(lon2);
            final double z = A * Math.sin(lat1) + B * Math.sin(lat2);
            final double latitude =
                    Math.atan2(z, Math.sqrt(x * x + y * y));
            final double longitude = Math.atan2(y, x);

            final double resultLat = Math.toDegrees(latitude);
            final double resultLon = Math.toDegrees(longitude);

            return new LatLng(resultLat, resultLon);
        }
    }
}
