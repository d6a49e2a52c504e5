/*
 * An immutable value that pairs a library name with a version string, both of which must be
 * non-null. Equality compares these two values against any VersionInfo, and the hash mixes both,
 * so equal values hash the same.
 */
package app.version;

public final class LibraryVersion extends VersionInfo {
    public final String libraryName;
    public final String version;

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof VersionInfo) {
            VersionInfo that = (VersionInfo) obj;
            // Any VersionInfo with a matching name and version counts as equal, not only another
            // LibraryVersion.
            return this.libraryName.equals(that.getLibraryName())
                    && this.version.equals(that.getVersion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in each field's hash in turn, so the order of the fields
        // affects the result.
        int h = 1;
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LibraryVersion{" +
                "libraryName=" + libraryName +
                ", version=" + version +
                "}";
    }

    public LibraryVersion(String libraryName, String version) {
        // The null checks run in field order, so a null name is reported before a null version.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }
}
