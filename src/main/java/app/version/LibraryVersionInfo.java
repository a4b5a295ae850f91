// A library's name and version, as LibraryVersionRegistry keeps them (LibraryVersionValue is the one kind).
package app.version;

public abstract class LibraryVersionInfo {

    public abstract String getLibraryName();

    public abstract String getVersion();
}
