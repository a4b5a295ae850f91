/*
 * Encodes a value into an output object, both typed only as Object.
 */
package app.encoding;

public interface NullableValueEncoder<T> {


    void encode(Object value, Object output);
}
