// Stand-in for Places SDK TypeFilter: limits autocomplete to one kind of place (ADDRESS: street addresses).
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
