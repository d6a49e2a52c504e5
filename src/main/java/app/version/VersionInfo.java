/*
 * Abstract pair of accessors; each subclass supplies both strings for one library.
 */
package app.version;

/**
 * A library's name and version, as a component publishes it.
 */
public abstract class VersionInfo {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
