// Stand-in data for the Places SDK: the small list of places (addresses and a few landmarks in the app's cities) that the stand-in Places client searches.
package com.google.android.libraries.places.api;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class PlaceCatalog {

    static final class Entry {
        final String id;
        final String name;
        final String secondary;
        final double lat;
        final double lng;
        final String country;
        final String type;

        Entry(String id, String name, String secondary, double lat, double lng, String country, String type) {
            this.id = id;
            this.name = name;
            this.secondary = secondary;
            this.lat = lat;
            this.lng = lng;
            this.country = country;
            this.type = type;
        }

        String fullText() {
            return name + ", " + secondary;
        }
    }

    private static final String ADDRESS = "address";
    private static final String ESTABLISHMENT = "establishment";

    static final List<Entry> ENTRIES = Collections.unmodifiableList(Arrays.asList(
            // Hong Kong
            new Entry("stand-in-hk-central-ifc", "8 Finance Street", "Central, Hong Kong", 22.2855, 114.1588, "HK", ADDRESS),
            new Entry("stand-in-hk-queens-road-central", "99 Queen's Road Central", "Central, Hong Kong", 22.2838, 114.1556, "HK", ADDRESS),
            new Entry("stand-in-hk-harbour-road", "1 Harbour Road", "Wan Chai, Hong Kong", 22.2830, 114.1737, "HK", ADDRESS),
            new Entry("stand-in-hk-queens-road-east", "200 Queen's Road East", "Wan Chai, Hong Kong", 22.2755, 114.1746, "HK", ADDRESS),
            new Entry("stand-in-hk-matheson-street", "1 Matheson Street", "Causeway Bay, Hong Kong", 22.2783, 114.1823, "HK", ADDRESS),
            new Entry("stand-in-hk-hennessy-road", "500 Hennessy Road", "Causeway Bay, Hong Kong", 22.2799, 114.1829, "HK", ADDRESS),
            new Entry("stand-in-hk-nathan-road-100", "100 Nathan Road", "Tsim Sha Tsui, Kowloon, Hong Kong", 22.2980, 114.1722, "HK", ADDRESS),
            new Entry("stand-in-hk-canton-road", "3 Canton Road", "Tsim Sha Tsui, Kowloon, Hong Kong", 22.2950, 114.1685, "HK", ADDRESS),
            new Entry("stand-in-hk-nathan-road-688", "688 Nathan Road", "Mong Kok, Kowloon, Hong Kong", 22.3193, 114.1694, "HK", ADDRESS),
            new Entry("stand-in-hk-austin-road-west", "1 Austin Road West", "West Kowloon, Hong Kong", 22.3033, 114.1602, "HK", ADDRESS),
            new Entry("stand-in-hk-sha-tin-centre-street", "18 Sha Tin Centre Street", "Sha Tin, New Territories, Hong Kong", 22.3817, 114.1887, "HK", ADDRESS),
            new Entry("stand-in-hk-sky-plaza-road", "1 Sky Plaza Road", "Chek Lap Kok, Lantau Island, Hong Kong", 22.3080, 113.9185, "HK", ADDRESS),
            new Entry("stand-in-hk-airport", "Hong Kong International Airport", "Chek Lap Kok, Hong Kong", 22.3080, 113.9185, "HK", ESTABLISHMENT),
            // Romania: Bucharest and Cluj-Napoca
            new Entry("stand-in-ro-piata-unirii-buc", "Piața Unirii 1", "București, România", 44.4268, 26.1025, "RO", ADDRESS),
            new Entry("stand-in-ro-gara-de-nord", "Piața Gării de Nord 1", "București, România", 44.4467, 26.0744, "RO", ADDRESS),
            new Entry("stand-in-ro-calea-victoriei", "Calea Victoriei 12", "București, România", 44.4316, 26.0976, "RO", ADDRESS),
            new Entry("stand-in-ro-lipscani", "Strada Lipscani 53", "București, România", 44.4311, 26.1003, "RO", ADDRESS),
            new Entry("stand-in-ro-magheru", "Bulevardul Magheru 28", "București, România", 44.4445, 26.0983, "RO", ADDRESS),
            new Entry("stand-in-ro-unirii-boulevard", "Bulevardul Unirii 15", "București, România", 44.4253, 26.1100, "RO", ADDRESS),
            new Entry("stand-in-ro-calea-bucurestilor", "Calea Bucureștilor 224E", "Otopeni, România", 44.5711, 26.0850, "RO", ADDRESS),
            new Entry("stand-in-ro-otp-airport", "Aeroportul Internațional Henri Coandă", "Otopeni, România", 44.5711, 26.0850, "RO", ESTABLISHMENT),
            new Entry("stand-in-ro-piata-unirii-cluj", "Piața Unirii 1", "Cluj-Napoca, România", 46.7694, 23.5899, "RO", ADDRESS),
            new Entry("stand-in-ro-memorandumului", "Strada Memorandumului 28", "Cluj-Napoca, România", 46.7688, 23.5863, "RO", ADDRESS)
    ));

    private PlaceCatalog() {
    }
}
