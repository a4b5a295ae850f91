// Kept by a pooled object (ObjectPools.Poolable): whether the object is in its pool now.
package app.pool;

public class StateTracker {
    private volatile boolean inPool;

    public void setInPool(boolean inPool) {
        this.inPool = inPool;
    }
}
