/*
 * Groups integer constants and integer arrays in a final class with only static members. The
 * scalar constants form small sets of distinct values, and the arrays list attribute values whose
 * position matters.
 */
package app.resources2;

public final class StyleableIds
{
    // ================ int =================================================================================================
    public static final int stateNone = 0;
    /**
     * The three state values 0, 1 and 2 are distinct, so they can be compared with == or used as
     * switch cases.
     */
    public static final int stateLoading = 1;
    public static final int stateError = 2;

    /**
     * The two alignment values reuse 0 and 1, so they must not be mixed with the state values.
     */
    public static final int alignStart = 0;
    public static final int alignEnd = 1;


    // ===================== array ==================================================================================================
    public static final int[] flexItemAttrs = {
            16843173, // 0
            16843551, // 1
            16844359, // 2
            2130968620, // 3
            2130969202 // 4
    };

    /**
     * The trailing comments give each entry's index, and code that reads values by position
     * depends on that order, so inserting or reordering entries shifts every later index.
     */
    public static final int[] flexLayoutAttrs = {
            2130969100, // 0
            2130969101, // 1
            2130969102, // 2
            2130969103, // 3
            2130969104, // 4
            2130969105, // 5
            2130969106 // 6
    };

    public static final int[] flexContainerAttrs = {
            16844082, // 0
            16844083, // 1
            16844095, // 2
            16844143, // 3
            16844144, // 4
            2130969098, // 5
            2130969107, // 6
            2130969108, // 7
            2130969109, // 8
            2130969783 // 9
    };

    public static final int[] gravityAttrs = {
            16842755, // 0
            16842960, // 1
            16842961 // 2
    };

    /**
     * Holds the first and third entries of gravityAttrs, so index 1 here corresponds to index 2
     * there.
     */
    public static final int[] sizeAttrs = {
            16842755, // 0
            16842961 // 1
    };

    public static final int[] textAppearanceAttrs = {
            16843165, // 0
            16843166, // 1
            16843169, // 2
            16843170, // 3
            16843171, // 4
            16843172, // 5
            16843265, // 6
            16843275, // 7
            16844048, // 8
            16844049, // 9
            16844050, // 10
            16844051 // 11
    };

    /**
     * The first entry is the same value as the first entry of flexItemAttrs.
     */
    public static final int[] viewAttrs = {
            16843173, // 0
            16844052 // 1
    };
}
