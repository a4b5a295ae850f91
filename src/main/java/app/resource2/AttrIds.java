package app.resource2;

// Fields are named after the hexadecimal resource id they hold.
public abstract class AttrIds {

    /**
     * Each value is its name read as hex, e.g. 0x7f040030 = 2130968624.
     */
    public static int attr7f040030 = 2130968624;

    public static int attr7f0402c1 = 2130969281;

    public static int attr7f0403c2 = 2130969538;
}
