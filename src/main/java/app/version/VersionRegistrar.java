/*
 * Implements VersionProvider by formatting library entries as name/version pairs separated by
 * spaces. The text for the entries passed to the constructor is built once. describe appends the
 * current contents of the shared LibraryVersionRegistry on every call. component() supplies a
 * lambda that builds the registrar from a LibraryVersionInfo set and the registry singleton.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

import s1.c_2;
import s1.q_2;

public class VersionRegistrar implements VersionProvider {
    private final String description;
    private final LibraryVersionRegistry versions;


    /**
     * The injected set is formatted immediately, so later changes to it are not reflected in
     * describe.
     */
    VersionRegistrar(Set<LibraryVersionInfo> infos, LibraryVersionRegistry versions) {
        this.description = formatVersions(infos);
        this.versions = versions;
    }

    public static c_2 component() {
        return c_2.c(VersionProvider.class)
                        .b(q_2.o(LibraryVersionInfo.class))
                        .f(container ->
                                new VersionRegistrar(container.h(LibraryVersionInfo.class), LibraryVersionRegistry.getInstance()))
                        .d();
    }

    /**
     * Entries ("a","1") and ("b","2") give "a/1 b/2", with no trailing space; the order follows
     * set iteration, and an empty set gives "".
     */
    private static String formatVersions(Set<LibraryVersionInfo> infos) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersionInfo> iterator = infos.iterator();
        while(iterator.hasNext()) {
            LibraryVersionInfo info = iterator.next();
            sb.append(info.getLibraryName());
            sb.append('/');
            sb.append(info.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String describe() {
        // When the registry is empty, the cached text is returned as is; otherwise one space joins
        // it to the registry's entries, e.g. "a/1 b/2" plus "c/3" gives "a/1 b/2 c/3".
        return versions.getVersions().isEmpty() ? description :
                description + ' ' + formatVersions(versions.getVersions());
    }
}
