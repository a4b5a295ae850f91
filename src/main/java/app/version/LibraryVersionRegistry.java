/*
 * Process-wide singleton holding a set of library version entries, created lazily with
 * double-checked locking on a volatile field. getVersions hands out a read-only view of that set.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryVersionRegistry {
    private static volatile LibraryVersionRegistry instance;
    private final Set<LibraryVersionInfo> versions = new HashSet<>();

    LibraryVersionRegistry() {
    }

    public static LibraryVersionRegistry getInstance() {
        // The volatile field is read once into a local for the fast path; the second check inside
        // the lock stops two threads from creating separate instances.
        LibraryVersionRegistry result = instance;
        if (result == null) {
            synchronized(LibraryVersionRegistry.class) {
                result = instance;
                if (result == null) {
                    result = instance = new LibraryVersionRegistry();
                }
            }
        }

        return result;
    }

    Set<LibraryVersionInfo> getVersions() {
        synchronized(versions) {
            // The view is backed by the set, so later changes show through it; the lock covers
            // only creating the view, not iterating over it.
            return Collections.unmodifiableSet(versions);
        }
    }
}
