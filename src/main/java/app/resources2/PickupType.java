/*
 * Two constants, PICK_UP then DROP_OFF, with ordinals 0 and 1.
 */
package app.resources2;

public enum PickupType {
    PICK_UP,
    DROP_OFF
}
