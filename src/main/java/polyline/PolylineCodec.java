package polyline;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores coordinates as deltas at 1e-5 degree precision, five bits per character offset by 63.
 * decode reverses what encode writes.
 */
public class PolylineCodec {

    /**
     * Decodes an encoded path string into a sequence of LatLngs.
     */
    public static List<LatLng> decode(final String encodedPath) {
        int resultLength = encodedPath.length();
        final List<LatLng> path = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;

        // Each point is a latitude delta then a longitude delta. An empty string gives an empty
        // list, and a string cut off mid-value makes charAt throw.
        while (index < resultLength) {

            int result = 1;
            int shift = 0;
            int characterMaskIndex;    // 5-bit chunk; a value of 31 or more means another chunk follows

            do {
                // remove the 63 offset and the 1 that result starts with
                characterMaskIndex = (encodedPath.charAt(index++)) - 63 - 1;
                result += characterMaskIndex << shift;
                shift += 5;
            } while (characterMaskIndex >= 31);

            // The low bit carries the sign: odd means negative, and ~ restores the value.
            lat += ((result & 0x01) == 0x01) ? ~(result >> 1) : (result >> 1);

            result = 1;
            shift = 0;

            do {
                characterMaskIndex = (encodedPath.charAt(index++)) - 63 - 1;
                result += characterMaskIndex << shift;
                shift += 5;
            } while (characterMaskIndex >= 31);

            lng += ((result & 0x01) == 0x01) ? ~(result >> 1) : (result >> 1);
            path.add(new LatLng(lat * 1E-5, lng * 1E-5));
        }
        return path;
    }

    /**
     * Encodes a sequence of LatLngs into an encoded path string.
     */

    public static String encode(final List<LatLng> path) {
        long lastLat = 0;
        long lastLng = 0;

        final StringBuffer result = new StringBuffer();

        for (final LatLng point : path) {
            // Rounding to whole 1e-5 units keeps the running totals exact, so decode lands on the
            // same grid values.
            long lat = Math.round(point.latitude * 1e5);
            long lng = Math.round(point.longitude * 1e5);

            long dLat = lat - lastLat;
            long dLng = lng - lastLng;
            appendEncodedValue(dLat, result);
            appendEncodedValue(dLng, result);
            lastLat = lat;
            lastLng = lng;
        }
        return result.toString();
    }

    private static void appendEncodedValue(long v, StringBuffer result) {
        // Example: 16 becomes 32 and is written "_@"; -1 becomes -2, then 1, and is written "@".
        v = v << 1;
        if (v < 0) {
            v = ~v;
        }
        while (v >= 0x20) {
            result.append(Character.toChars((int) ((0x20 | (v & 0x1f)) + 63)));
            v = v >> 5;
        }
        result.append(Character.toChars((int) (v + 63)));

    }
}
