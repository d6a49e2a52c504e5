/*
 * Produces a space-separated "name/version" description of libraries. The versions passed to the
 * constructor are joined once and kept in name. getDescription appends the versions currently in
 * the registry, copied under the registry's lock, or returns name alone when the registry holds
 * none.
 */
package app.version;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LibraryVersions implements VersionSource {

    public final String name;
    public final ComponentRegistry components;

    public LibraryVersions(
            Set<VersionInfo> versions,
            ComponentRegistry components) {
        this.name = joinVersions(versions);
        this.components = components;
    }

    /**
     * Joins the entries in the set's iteration order with one space between them and none at the
     * end; e.g. {a/1, b/2} gives "a/1 b/2", and an empty set gives an empty string.
     */
    public static String joinVersions(Set<VersionInfo> versions) {
        StringBuilder value = new StringBuilder();
        for (Iterator<VersionInfo> it = versions.iterator();
             it.hasNext();
                ) {
            VersionInfo versionInfo = it.next();
            value.append(versionInfo.getLibraryName())
                    .append('/')
                    .append(versionInfo.getVersion());
            if (it.hasNext()) {
                value.append(' ');
            }
        }
        return value.toString();
    }

    @Override
    public String getDescription() {
        Set<VersionInfo> registered;
        // Copies the registry while holding its monitor, so the iteration that follows works on
        // the copy while other threads may add versions.
        synchronized (components.versions) {
            registered = new LinkedHashSet<>(components.versions);
        }
        if (registered.isEmpty()) {
            return name;
        }
        // For example, a name of "a/1" with registry entry x/2 gives "a/1 x/2".
        StringBuilder description = new StringBuilder().append(name).append(' ');
        // The registry is read a second time for the appended part.
        Set<VersionInfo> registeredAgain;
        synchronized (components.versions) {
            registeredAgain = new LinkedHashSet<>(components.versions);
        }
        return description.append(joinVersions(registeredAgain)).toString();
    }
}
