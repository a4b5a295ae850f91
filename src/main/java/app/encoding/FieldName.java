// The key a FieldValueWriter writes a value under (an object's field, named by its descriptor).
package app.encoding;

public final class FieldName {
}
