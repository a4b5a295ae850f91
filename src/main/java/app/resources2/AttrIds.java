package app.resources2;

/**
 * These are non-final static ints. They are not compile-time constants, so they cannot serve as
 * switch case labels, and any code can reassign them.
 */
public abstract class AttrIds {
    public static int attr1 = 2130772014;
    public static int attr2 = 2130772015;
    public static int attr3 = 2130772016;
    public static int attr4 = 2130772017;
    public static int attr5 = 2130772018;
}
