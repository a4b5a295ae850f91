/*
 * Holds arrays of resource attribute ids together with integer positions into them, grouped by
 * name prefix, so callers can pick an attribute from the array that shares its prefix. Each
 * prefix's positions run from 0 up to that array's length minus one.
 */
package app.resources2;

public abstract class AttributeIndices
{
    /**
     * Fields without an initializer take Java's default of 0, so paddingAttr0 is the first
     * position in paddingAttrIds, whose nine entries match paddingAttr0 through paddingAttr8.
     */
    public static int paddingAttr0;
    public static int paddingAttr1 = 1;
    public static int paddingAttr2 = 2;
    public static int paddingAttr3 = 3;
    public static int paddingAttr4 = 4;
    public static int paddingAttr5 = 5;
    public static int paddingAttr6 = 6;
    public static int paddingAttr7 = 7;
    public static int paddingAttr8 = 8;
    /**
     * The only index into iconAttrIds, whose single entry sits at 0.
     */
    public static int iconAttr0;
    /**
     * themeAttr0 to themeAttr4 index the five entries of themeAttrIds.
     */
    public static int themeAttr0;
    public static int themeAttr1 = 1;
    public static int themeAttr2 = 2;
    public static int themeAttr3 = 3;
    public static int themeAttr4 = 4;
    /**
     * Ten positions, 0 to 9, one per entry of styleableAttrIds.
     */
    public static int styleableAttr0;
    public static int styleableAttr1 = 1;
    public static int styleableAttr2 = 2;
    public static int styleableAttr3 = 3;
    public static int styleableAttr4 = 4;
    public static int styleableAttr5 = 5;
    public static int styleableAttr6 = 6;
    public static int styleableAttr7 = 7;
    public static int styleableAttr8 = 8;
    public static int styleableAttr9 = 9;
    /**
     * listAttr0 to listAttr8 index the nine entries of listAttrIds.
     */
    public static int listAttr0;
    public static int listAttr1 = 1;
    public static int listAttr2 = 2;
    public static int listAttr3 = 3;
    public static int listAttr4 = 4;
    public static int listAttr5 = 5;
    public static int listAttr6 = 6;
    public static int listAttr7 = 7;
    public static int listAttr8 = 8;


    /**
     * Each array lists its ids in ascending order, and the index fields point at these slots, so
     * inserting or reordering an id shifts which id every later index names.
     */
    public static int[] themeAttrIds = new int[] {
        2130968806,
        2130968807,
        2130968808,
        2130968809,
        2130968810,
    };
    public static int[] styleableAttrIds = new int[] {
        2130968700,
        2130969186,
        2130969246,
        2130969376,
        2130969603,
        2130969634,
        2130969889,
        2130969898,
        2130969899,
        2130969913,
    };
    public static int[] listAttrIds = new int[] {
        2130969066,
        2130969203,
        2130969205,
        2130969214,
        2130969375,
        2130969462,
        2130969633,
        2130969852,
        2130969950,
    };
    public static int[] paddingAttrIds = new int[] {
        2130969636,
        2130969637,
        2130969638,
        2130969639,
        2130969640,
        2130969641,
        2130969642,
        2130969643,
        2130969644,
    };
    public static int[] iconAttrIds = new int[] {
        2130969647,
    };
}
