package app.resource2;

// Fields are named after the hexadecimal resource id they hold.
public abstract class DimenIds {

    /**
     * For example, 0x7f0700aa = 2131165354; the two ids are consecutive.
     */
    public static int dimen7f0700aa = 2131165354;

    public static int dimen7f0700ab = 2131165355;
}
