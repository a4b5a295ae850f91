/*
 * Collects element providers and turns them into a set the first time get() is called. Providers
 * added before that wait in pending, and providers added afterwards are called at once and their
 * values added to the resolved set. get() always returns a read-only view of that same set, so
 * elements added later appear in views handed out earlier.
 */
package di;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inject.Provider;

class LazySetProvider<T> implements Provider<Set<T>> {
    private volatile Set<T> resolved = null;
    private volatile Set<Provider<T>> pending = Collections.newSetFromMap(new ConcurrentHashMap<Provider<T>, Boolean>());

    @SuppressWarnings("unchecked")
    static LazySetProvider<?> wrap(Collection<Provider<?>> providers) {
        return new LazySetProvider<>((Set)providers);
    }

    LazySetProvider(Collection<Provider<T>> providers) {
        this.pending.addAll(providers);
    }

    private synchronized void resolvePending() {
        for (Provider<T> newProvider : pending) {
            resolved.add(newProvider.get());
        }
        // Pending is dropped once resolved exists, and from then on addProvider always takes its
        // else branch.
        pending = null;
    }

    synchronized void addProvider(Provider<T> provider) {
        if (null == resolved) {
            pending.add(provider);
        } else {
            resolved.add(provider.get());
        }
    }

    @Override
    public Set<T> get() {
        // Double-checked locking on the volatile field: resolution happens once, and later calls
        // return without taking the lock.
        if (null == resolved) {
            synchronized (this) {
                if (null == resolved) {
                    resolved = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
                    resolvePending();
                }
            }
        }
        return Collections.unmodifiableSet(resolved);
    }
}
