package app.helper;

import app.util2.ResultCallback2;

/**
 * The reverse-geocode result callback (written for the build): ResultCallback2 under the name
 * MapHelper and its callers use; the result is the address line, or null.
 */
public interface GeocodeCallback<T> extends ResultCallback2<T> {
}
