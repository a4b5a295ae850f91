/*
 * Lets a provider be handed out before its target exists. empty() starts with a no-op provider
 * whose get() returns null. Callers can register consumers with consume, and the real provider
 * passed to provide is then delivered to each registered consumer in registration order. A
 * consumer registered after provide gets the provider immediately. The volatile provider field
 * allows a lock-free fast path, while consumer changes happen under the instance monitor.
 */
package di;

import inject.Deferrable;
import inject.Provider;

class DelegatingProvider<T> implements Provider<T>, Deferrable<T> {
    private static final Provider<Object> NOOP_PROVIDER = DelegatingProvider::nullValue;
    private static final Consumer<Object> NOOP_CONSUMER = DelegatingProvider::consumeNothing;

    private volatile Provider<T> provider;
    private Consumer<T> consumer;

    static <T> DelegatingProvider<T> empty() {
        return new DelegatingProvider<>(noopConsumer(), noopProvider());
    }

    @SuppressWarnings("unchecked")
    static <T> Provider<T> noopProvider() {
        return (Provider<T>)NOOP_PROVIDER;
    }

    @SuppressWarnings("unchecked")
    static <T> Consumer<T> noopConsumer() {
        return  (Consumer<T>)NOOP_CONSUMER;
    }

    static <T> DelegatingProvider<T> of(Provider<T> originalProvider) {
        return new DelegatingProvider<>(null, originalProvider);
    }

    private static void dispatch(Consumer oldConsumer, Consumer newConsumer, Provider provider) {
        oldConsumer.accept(provider);
        newConsumer.accept(provider);
    }

    private DelegatingProvider(Consumer<T> consumer, Provider<T> provider) {
        this.consumer = consumer;
        this.provider = provider;
    }

    @Override
    public void consume(final Consumer<T> newConsumer) {
        // Lock-free fast path: once provide has stored a real provider, the volatile read sees it
        // and the consumer is served without locking.
        final Provider<T> currentProvider = provider;
        if (currentProvider != NOOP_PROVIDER) {
            newConsumer.accept(currentProvider);
            return;
        }

        final boolean[] originalProviderProvided = {false};
        Provider<T> newProvider;

        // The check is repeated under the lock, because provide may have run since the first read;
        // each consumer is either served now or added to the chain that provide will run.
        synchronized (this) {
            newProvider = provider;
            if (newProvider != NOOP_PROVIDER) {
                originalProviderProvided[0] = true;
            } else {
                final Consumer<T> capturedConsumer = this.consumer;

                // Chaining keeps registration order. After registering A and then B, the stored
                // consumer runs the no-op, then A, then B.
                this.consumer = p -> dispatch(capturedConsumer, newConsumer, p);
            }
        }

        if (originalProviderProvided[0]) {
            // The consumer is called outside the synchronized block, so its code never runs while
            // holding this object's monitor.
            newConsumer.accept(newProvider);
        }
    }

    @Override
    public T get() {
        return provider.get();
    }

    void provide(Provider<T> set) {
        Consumer<T> originalConsumer;

        // A second call sees a non-no-op provider and throws, so the consumer chain runs at most
        // once.
        if (provider != NOOP_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        }

        synchronized (this) {
            // The chain is taken and cleared under the lock together with the provider swap, then
            // run outside it; later consume calls take the fast path instead.
            originalConsumer = consumer;
            consumer = null;
            provider = set;
        }

        originalConsumer.accept(set);
    }

    private static void consumeNothing(Provider anything) {
    }

    private static Object nullValue() {
        return null;
    }
}
