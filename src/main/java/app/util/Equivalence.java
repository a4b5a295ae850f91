/*
 * Defines a pluggable equality and hash strategy. The public final methods settle identical and
 * null arguments themselves and pass only non-null values to the subclass hooks. Two shared
 * singletons are provided: one uses equals and hashCode, the other uses reference identity.
 */
package app.util;

import java.io.Serializable;

public abstract class Equivalence<T> {
    
    protected Equivalence() {
    }
    
    protected abstract boolean doEquivalent(T a, T b);
    
    protected abstract int doHash(T t);
    
    /**
     * Two nulls or the same reference count as equivalent; exactly one null does not.
     */
    public final boolean equivalent(T a, T b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return doEquivalent(a, b);
    }
    
    public final int hash(T t) {
        // null hashes to 0, so doHash never receives null.
        if (t == null) {
            return 0;
        }
        return doHash(t);
    }

    public static Equivalence<Object> equalsEquivalence() {
        return EqualsEquivalence.INSTANCE;
    }

    public static Equivalence<Object> identityEquivalence() {
        return IdentityEquivalence.INSTANCE;
    }

    static final class EqualsEquivalence extends Equivalence<Object> implements Serializable {
        static final EqualsEquivalence INSTANCE = new EqualsEquivalence();

        @Override
        protected boolean doEquivalent(Object a, Object b) {
            return a.equals(b);
        }

        @Override
        protected int doHash(Object o) {
            return o.hashCode();
        }

        private Object readResolve() {
            return INSTANCE;
        }
    }

    static final class IdentityEquivalence extends Equivalence<Object> implements Serializable {
        static final IdentityEquivalence INSTANCE = new IdentityEquivalence();

        @Override
        protected boolean doEquivalent(Object a, Object b) {
            // Returning false is enough because equivalent already returned true for the same
            // reference, so distinct objects are never equivalent under identity.
            return false;
        }

        @Override
        protected int doHash(Object o) {
            return System.identityHashCode(o);
        }

        /**
         * Returns the shared instance on deserialization, keeping one instance per strategy.
         */
        private Object readResolve() {
            return INSTANCE;
        }
    }
}
