/*
 * Keeps one shared set of versions in insertion order; an entry equal to one already held is not
 * added twice.
 */
package app.version;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The versions registered so far, in registration order; readers lock the set itself.
 */
public final class ComponentRegistry {
    public final Set<VersionInfo> versions = new LinkedHashSet<>();
}
