/*
 * Exposes one literal resource id and two style ids read from the app's R class.
 */
package app.resources2;

public abstract class ExtraResourceIds {

    public static int extraResourceId = 2132017474;
    public static int dialog_style = com.teldevik.syratro.R.style.dialog_style;
    public static int dialog_theme = com.teldevik.syratro.R.style.dialog_theme;
}
