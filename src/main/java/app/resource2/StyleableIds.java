/*
 * Lists attribute ids in int arrays and, for every array except styleable7f04044c, adds index
 * constants that give the position of each id within its array.
 */
package app.resource2;

// Attribute arrays are named after their last attribute id; each index constant is named
// after its array and the attribute id found at that index.
public abstract class StyleableIds {

    /**
     * This array has no index constants, so its two entries can only be reached by the literal
     * positions 0 and 1.
     */
    public static int[] styleable7f04044c = {2130969616, 2130969676};

    /**
     * In every array here, ids are in ascending numeric order. Inserting an id in place means
     * raising each index constant that follows it.
     */
    public static int[] styleable7f0402c1 = {16843173, 16843551, 16844359, 2130968624, 2130969281};
    /**
     * Index constants for position 0 have no initializer and take Java's default value of 0.
     */
    public static int styleable7f0402c1_010101a5;
    public static int styleable7f0402c1_0101031f = 1;
    public static int styleable7f0402c1_01010647 = 2;
    /**
     * Index 3 holds 2130968624, the same value as AttrIds.attr7f040030, and index 4 matches
     * AttrIds.attr7f0402c1, so these constants locate those two attributes in this array.
     */
    public static int styleable7f0402c1_7f040030 = 3;
    public static int styleable7f0402c1_7f0402c1 = 4;

    public static int[] styleable7f040258 = {2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
            2130969175, 2130969176};
    public static int styleable7f040258_7f040251;
    public static int styleable7f040258_7f040252 = 1;
    public static int styleable7f040258_7f040253 = 2;
    public static int styleable7f040258_7f040254 = 3;
    public static int styleable7f040258_7f040255 = 4;
    public static int styleable7f040258_7f040256 = 5;
    public static int styleable7f040258_7f040257 = 6;
    public static int styleable7f040258_7f040258 = 7;

    public static int[] styleable7f040555 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969167, 2130969177,
            2130969178, 2130969179, 2130969941};
    public static int styleable7f040555_01010532;
    public static int styleable7f040555_01010533 = 1;
    public static int styleable7f040555_0101053f = 2;
    public static int styleable7f040555_0101056f = 3;
    public static int styleable7f040555_01010570 = 4;
    public static int styleable7f040555_7f04024f = 5;
    public static int styleable7f040555_7f040259 = 6;
    public static int styleable7f040555_7f04025a = 7;
    public static int styleable7f040555_7f04025b = 8;
    public static int styleable7f040555_7f040555 = 9;

    /**
     * Its first two ids also sit at positions 6 and 7 of styleable7f040258, so an index constant
     * is valid only for the array named in its prefix.
     */
    public static int[] styleable7f04025a = {2130969175, 2130969176, 2130969178};
    public static int styleable7f04025a_7f040257;
    public static int styleable7f04025a_7f040258 = 1;
    public static int styleable7f04025a_7f04025a = 2;

    public static int[] styleable01010513 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static int styleable01010513_0101019d;
    public static int styleable01010513_0101019e = 1;
    public static int styleable01010513_010101a1 = 2;
    public static int styleable01010513_010101a2 = 3;
    public static int styleable01010513_010101a3 = 4;
    public static int styleable01010513_010101a4 = 5;
    public static int styleable01010513_01010201 = 6;
    public static int styleable01010513_0101020b = 7;
    public static int styleable01010513_01010510 = 8;
    public static int styleable01010513_01010511 = 9;
    public static int styleable01010513_01010512 = 10;
    public static int styleable01010513_01010513 = 11;

    public static int[] styleable01010514 = {16843173, 16844052};
    public static int styleable01010514_010101a5;
    public static int styleable01010514_01010514 = 1;
}
