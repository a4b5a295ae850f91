/*
 * Chainable writer of named fields with one method per value kind; each call returns a
 * FieldValueWriter, so writes can be strung together.
 */
package app.encoding;

public interface FieldValueWriter {
    FieldValueWriter writeObject(final FieldName fieldName, final Object value);

    FieldValueWriter writeDouble(final FieldName fieldName, final double value);

    FieldValueWriter writeLong(final FieldName fieldName, final long value);

    FieldValueWriter writeInt(final FieldName fieldName, final int value);

    FieldValueWriter writeBoolean(final FieldName fieldName, final boolean value);
}
