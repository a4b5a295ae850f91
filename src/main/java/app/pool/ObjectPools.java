/*
 * Builds androidx pools that create an object through a Factory when the pool is empty and run a
 * Resetter on each object as it is released. Objects implementing Poolable also get their
 * StateTracker marked in or out of the pool on release and acquire. List pools clear each list on
 * release, while pools from createSized reset nothing.
 */
package app.pool;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectPools {
    private static final Resetter DEFAULT_RESETTER = new Resetter() {
        @Override
        public void reset(Object obj) {
        }
    };

    public interface Factory {
        Object create();
    }

    public interface Resetter {
        void reset(Object obj);
    }

    public interface Poolable {
        StateTracker getStateTracker();
    }

    private static Resetter defaultResetter() {
        return DEFAULT_RESETTER;
    }

    private static Pool newPool(Pool pool, Factory factory) {
        return newResettingPool(pool, factory, defaultResetter());
    }

    private static Pool newResettingPool(Pool pool, Factory factory, Resetter resetter) {
        return new ResettingPool(pool, factory, resetter);
    }

    private static final class ResettingPool implements Pool {
        private final Factory factory;
        private final Pool pool;
        private final Resetter resetter;

        ResettingPool(Pool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(Object obj) {
            // The object is marked in-pool and reset before being offered to the inner pool, so
            // this happens even when the inner pool does not keep it.
            if (obj instanceof Poolable) {
                ((Poolable) obj).getStateTracker().setInPool(true);
            }
            this.resetter.reset(obj);
            return this.pool.release(obj);
        }

        @Override
        public Object acquire() {
            // A miss on the inner pool does not return null here: a new object comes from the
            // factory, and it is logged under FactoryPools when that tag is loggable.
            Object acquire = this.pool.acquire();
            if (acquire == null) {
                acquire = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    String tag = "FactoryPools";
                    Log.v(tag, "Created new " + acquire.getClass());
                }
            }
            if (acquire instanceof Poolable) {
                ((Poolable) acquire).getStateTracker().setInPool(false);
            }
            return acquire;
        }
    }

    public static Pool createListPool(int size) {
        return newResettingPool(new SimplePool(size), new Factory() {
            @Override
            public List create() {
                return new ArrayList();
            }
        }, new Resetter() {
            @Override
            public void reset(Object obj) {
                // Clearing on release means a list taken from this pool starts empty.
                clearList((List) obj);
            }

            public void clearList(List list) {
                list.clear();
            }
        });
    }

    public static Pool createSized(int size, Factory factory) {
        return newPool(new SimplePool(size), factory);
    }

    public static Pool createDefaultListPool() {
        // Holds at most 20 idle lists, and extra released lists are not kept.
        return createListPool(20);
    }
}
