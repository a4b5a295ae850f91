/*
 * Holds one int constant, assigned once in a static initializer.
 */
package app.resources;

public final class ResourceIdsPrimary {

    public static final int valueId;

    static {
        valueId = 2130968995;
    }
}
