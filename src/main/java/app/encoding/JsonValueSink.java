/*
 * Chainable sink for JSON string and boolean values, each returning a sink.
 */
package app.encoding;

public interface JsonValueSink {
    JsonValueSink writeString(final String value);

    JsonValueSink writeBool(final boolean value);
}
