/*
 * A one-method callback that hands back a result of type T.
 */
package app.util2;

public interface ResultCallback2<T> {
    void onResult(T result);
}
