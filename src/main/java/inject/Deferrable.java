// A value whose provider may arrive later: consumers get the provider once it is there (di.DelegatingProvider).
package inject;

public interface Deferrable<T> {

    interface Consumer<T> {
        void accept(Provider<T> provider);
    }

    void consume(Consumer<T> consumer);
}
