/*
 * Checks that LibraryVersions describes its fixed libraries and the VersionInfo entries held in a
 * ComponentRegistry as space-separated name/version pairs. Components come from ComponentFactory
 * in two ways: one with a fixed version string, and one whose version is computed from the Context
 * held by a ComponentContainer. Each is instantiated through that container before it is added to
 * the registry.
 */
package apptest;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.version.ComponentFactory;
import app.version.ComponentRegistry;
import app.version.LibraryVersion;
import app.version.LibraryVersions;
import app.version.VersionInfo;
import components.ComponentBuilder;
import components.ComponentContainer;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {
    /** The README's example: both kinds of component, created through a container holding a Context. */
    @Test
    public void registeredVersionsJoinIntoTheDescription() {
        ComponentContainer container = new ComponentContainer(Host.app());
        ComponentBuilder<?> fixed = ComponentFactory.createVersionComponent("gallery", "1.0");
        ComponentBuilder<?> fromContext = ComponentFactory.createContextComponent("target-sdk",
                (Context context) -> String.valueOf(context.getApplicationInfo().targetSdkVersion));
        ComponentRegistry registry = new ComponentRegistry();
        LibraryVersions versions = new LibraryVersions(Collections.singleton(new LibraryVersion("base", "2")), registry);
        assertEquals("base/2", versions.getDescription());

        // These entries are added after LibraryVersions was built, yet the next assertion sees
        // them, so getDescription must read the registry at call time and not a copy.
        registry.versions.add((VersionInfo) fixed.factory.create(container));
        registry.versions.add((VersionInfo) fromContext.factory.create(container));
        // The fixed library comes first, then the registry entries in the order they were added.
        // The "34" relies on the container's Context reporting targetSdkVersion 34.
        assertEquals("base/2 gallery/1.0 target-sdk/34", versions.getDescription());
    }
}
