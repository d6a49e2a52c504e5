/*
 * Builds ComponentBuilder registrations that provide VersionInfo for a library, with either a
 * fixed version string or one computed from the Android Context. The fixed form wraps a single
 * LibraryVersion in a factory that returns it on each request and declares no dependencies. The
 * context form declares a dependency on Context and uses a VersionComponent, which asks the
 * VersionProvider for the version each time the component is created.
 */
package app.version;

import android.content.Context;

import components.ComponentBuilder;
import components.Dependency;

import java.util.Collections;
import java.util.HashSet;

public final class ComponentFactory {

    /**
     * Computes a version string from the Context the container resolves; the type parameter is not
     * used by the method.
     */
    public interface VersionProvider<T> {

        String getVersion(Context context);
    }

    public static ComponentBuilder<?> createVersionComponent(String libraryName, String version) {
        // Built here, before the builder, so a null name or version fails at once with
        // NullPointerException.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        Class[] extraInterfaces = new Class[0];
        HashSet providedInterfaces = new HashSet<>();
        HashSet dependencies = new HashSet<>();
        HashSet publishedEvents = new HashSet<>();
        providedInterfaces.add(VersionInfo.class);
        Collections.addAll(providedInterfaces, extraInterfaces);
        // Always hands out the same version instance.
        components.Component factory = container -> libraryVersion;
        return new ComponentBuilder<>(null, new HashSet<>(providedInterfaces), new HashSet<>(dependencies), 0, 1, factory, publishedEvents);
    }

    public static ComponentBuilder<?> createContextComponent(
            String libraryName, VersionProvider<Context> versionProvider) {
        Class[] extraInterfaces = new Class[0];
        HashSet providedInterfaces = new HashSet<>();
        HashSet dependencies = new HashSet<>();
        HashSet publishedEvents = new HashSet<>();
        providedInterfaces.add(VersionInfo.class);
        for (Class extraInterface : extraInterfaces) {
            if (extraInterface == null) {
                throw new NullPointerException("Null interface");
            }
        }
        Collections.addAll(providedInterfaces, extraInterfaces);
        Dependency contextDependency = new Dependency(1, 0, Context.class);
        // Rejects a component that depends on an interface it provides; here the provided set is
        // VersionInfo plus an empty extra array, so Context passes.
        if (providedInterfaces.contains(contextDependency.interfaceClass)) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        dependencies.add(contextDependency);
        VersionComponent factory = new VersionComponent(libraryName, versionProvider);
        return new ComponentBuilder<>(null, new HashSet<>(providedInterfaces), new HashSet<>(dependencies), 0, 1, factory, publishedEvents);
    }
}
