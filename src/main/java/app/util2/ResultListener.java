/*
 * A one-method listener that receives a result of type T.
 */
package app.util2;

public interface ResultListener<T> {
    void onResult(T result);
}
