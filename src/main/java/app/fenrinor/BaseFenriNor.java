package app.fenrinor;

/**
 * Link between the fare row adapter FenriNor and the option binding in CarOptionAdapter.
 */
public abstract class BaseFenriNor extends CarOptionAdapter {
}
