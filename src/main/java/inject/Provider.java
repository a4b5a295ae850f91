// Hands out a value on demand (what di.DelegatingProvider and di.LazySetProvider provide and wrap).
package inject;

public interface Provider<T> {
    T get();
}
