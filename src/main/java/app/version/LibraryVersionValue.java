/*
 * Immutable value holding a library name and a version, both of which must be non-null. Equality
 * compares both fields against any LibraryVersionInfo. hashCode mixes the same fields so equal
 * values hash alike, which lets a HashSet drop duplicates.
 */
package app.version;

final class LibraryVersionValue extends LibraryVersionInfo
{
    private final String libraryName;
    private final String version;

    LibraryVersionValue(String libraryName, String version)
    {
        // The checks run in order, so a null name reports "Null libraryName" even when the version
        // is also null.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    public String getLibraryName() {
        return this.libraryName;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Matches any LibraryVersionInfo implementation, not only this class, as long as both the name
     * and the version are equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LibraryVersionInfo)) {
            return false;
        } else {
            LibraryVersionInfo libraryVersion = (LibraryVersionInfo)o;
            return this.libraryName.equals(libraryVersion.getLibraryName()) && this.version.equals(libraryVersion.getVersion());
        }
    }

    public int hashCode() {
        int h = 1;
        // Starting from 1, each step multiplies by 1000003 and XORs in the next field's hash, so
        // swapping the name and version generally changes the result.
        h = h * 1000003 ^ this.libraryName.hashCode();
        h = h * 1000003 ^ this.version.hashCode();
        return h;
    }

    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
