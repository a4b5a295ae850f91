/*
 * Holds three fixed integer constants named for a status title, subtitle and icon.
 */
package app.resources2;

public final class StatusViewIds
{
    public static final int statusTitleId = 2131296668;
    public static final int statusSubtitleId = 2131297066;
    public static final int statusIconId = 2131297178;
}
