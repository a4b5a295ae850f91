// Base of app.util.Present: a reference that may be absent (the Optional that Present's equals, hashCode and toString speak of).
package app.util;

public abstract class Optional<T> {

    public abstract boolean isPresent();

    public abstract T get();
}
