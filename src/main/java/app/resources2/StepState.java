/*
 * Four ordered steps, FIRST to FOURTH, followed by LOADING at ordinal 4.
 */
package app.resources2;

public enum StepState {
    FIRST,
    SECOND,
    THIRD,
    FOURTH,
    LOADING

}
