/*
 * Holds one public static layout resource id that any code can reassign.
 */
package app.resource;

public abstract class AppResources {


    public static int layoutId = 2130968984;

}
