package app.ui.attrs;

/**
 * The state of the call-taxi fare sheet (written for the build): folded down or opened up.
 */
public enum BookingDataStore {
    COLLAPSED,
    EXPANDED
}
