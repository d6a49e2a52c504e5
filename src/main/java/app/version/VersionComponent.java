/*
 * Creates a new LibraryVersion on each create call, taking the library name fixed at construction
 * and the version that the VersionProvider returns for the Context resolved from the container.
 */
package app.version;

import android.content.Context;

import components.ComponentContainer;

public final class VersionComponent implements components.Component {
    public final String libraryName;
    public final ComponentFactory.VersionProvider versionProvider;

    public VersionComponent(
            String libraryName, ComponentFactory.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public Object create(ComponentContainer container) {
        // A null version from the provider makes the LibraryVersion constructor throw
        // NullPointerException.
        return new LibraryVersion(libraryName, versionProvider.getVersion(container.get(Context.class)));
    }
}
