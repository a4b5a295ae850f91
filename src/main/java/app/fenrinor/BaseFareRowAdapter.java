package app.fenrinor;

/**
 * Link between the fare row adapter FareRowAdapter and the option binding in CarOptionAdapter.
 */
public abstract class BaseFareRowAdapter extends CarOptionAdapter {
}
