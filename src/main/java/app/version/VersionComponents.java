/*
 * Static helpers that build c_2 values around LibraryVersionInfo entries. libraryVersion wraps an
 * entry made from a fixed name and version. libraryVersionWithContext supplies a lambda that looks
 * up the object stored for Context.class and asks the provider for the version string. In that
 * second form, the version is computed when the lambda runs rather than when the helper is called.
 */
package app.version;

import android.content.Context;

import s1.c_2;
import s1.q_2;

public abstract class VersionComponents {
    public interface ContextVersionProvider {
        /**
         * Receives the object the lambda obtains for Context.class, typed as Object, so
         * implementations must cast it themselves.
         */
        String resolve(Object context);
    }

    public static c_2 libraryVersion(String libraryName, String version) {
        return c_2.l(LibraryVersionInfo.create(libraryName, version),
                LibraryVersionInfo.class);
    }

    public static c_2 libraryVersionWithContext(String libraryName,
                                                                   ContextVersionProvider provider) {
        return c_2.m(LibraryVersionInfo.class).b(q_2.k(Context.class)).f(
                container -> {
                    Object context = container.a(Context.class);
                    // A null version from the provider makes LibraryVersionInfo.create fail if it
                    // builds a LibraryVersionValue, which rejects null.
                    return LibraryVersionInfo.create(libraryName, provider.resolve(context));
                }
        ).d();
    }
}
