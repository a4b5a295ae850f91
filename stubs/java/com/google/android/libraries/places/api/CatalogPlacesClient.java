// Stand-in for the Places SDK client: autocomplete matches every query word against the start of a word of a catalogue place (accents ignored), keeps the asked country and type, puts places inside the bias rectangle first; fetchPlace looks the id up.
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class CatalogPlacesClient implements PlacesClient {

    private static final int MAX_PREDICTIONS = 5;
    private static final int NOT_FOUND = 9012;
    private static final int INVALID_REQUEST = 9010;

    private final List<PlaceCatalog.Entry> entries;

    CatalogPlacesClient(List<PlaceCatalog.Entry> entries) {
        this.entries = entries;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery();
        if (query == null || query.trim().isEmpty()) {
            return Tasks.forException(new ApiException(new Status(INVALID_REQUEST, "INVALID_REQUEST: query is empty")));
        }
        String[] queryWords = words(query);
        String type = request.getTypeFilter() == null ? null : request.getTypeFilter().name().toLowerCase(Locale.ROOT);
        String country = request.getCountry();
        List<PlaceCatalog.Entry> found = new ArrayList<>();
        for (PlaceCatalog.Entry entry : entries) {
            if (country != null && !country.isEmpty() && !entry.country.equalsIgnoreCase(country.trim())) {
                continue;
            }
            if (type != null && !type.equals(entry.type)) {
                continue;
            }
            if (matches(queryWords, words(entry.fullText()))) {
                found.add(entry);
            }
        }
        final RectangularBounds bias = request.getLocationBias();
        if (bias != null) {
            final double centreLat = (bias.getSouthwest().latitude + bias.getNortheast().latitude) / 2;
            final double centreLng = (bias.getSouthwest().longitude + bias.getNortheast().longitude) / 2;
            found.sort(Comparator.<PlaceCatalog.Entry>comparingInt(e -> inside(bias, e) ? 0 : 1)
                    .thenComparingDouble(e -> Math.hypot(e.lat - centreLat, e.lng - centreLng)));
        }
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (PlaceCatalog.Entry entry : found.subList(0, Math.min(MAX_PREDICTIONS, found.size()))) {
            predictions.add(AutocompletePrediction.builder(entry.id).setFullText(entry.fullText()).build());
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (PlaceCatalog.Entry entry : entries) {
            if (entry.id.equals(request.getPlaceId())) {
                // Only the requested fields are filled, as the SDK does.
                List<Place.Field> fields = request.getPlaceFields();
                Place.Builder place = Place.builder();
                if (fields.contains(Place.Field.ID)) {
                    place.setId(entry.id);
                }
                if (fields.contains(Place.Field.NAME)) {
                    place.setName(entry.name);
                }
                if (fields.contains(Place.Field.LAT_LNG)) {
                    place.setLatLng(new LatLng(entry.lat, entry.lng));
                }
                return Tasks.forResult(FetchPlaceResponse.newInstance(place.build()));
            }
        }
        return Tasks.forException(new ApiException(new Status(NOT_FOUND, "NOT_FOUND: " + request.getPlaceId())));
    }

    private static boolean inside(RectangularBounds bounds, PlaceCatalog.Entry entry) {
        return entry.lat >= bounds.getSouthwest().latitude && entry.lat <= bounds.getNortheast().latitude
                && entry.lng >= bounds.getSouthwest().longitude && entry.lng <= bounds.getNortheast().longitude;
    }

    // Every query word must start some word of the place text.
    private static boolean matches(String[] queryWords, String[] placeWords) {
        for (String queryWord : queryWords) {
            boolean hit = false;
            for (String placeWord : placeWords) {
                if (placeWord.startsWith(queryWord)) {
                    hit = true;
                    break;
                }
            }
            if (!hit) {
                return false;
            }
        }
        return true;
    }

    private static String[] words(String text) {
        String folded = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "")
                .replace("'", "").toLowerCase(Locale.ROOT);
        return Arrays.stream(folded.split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).toArray(String[]::new);
    }
}
