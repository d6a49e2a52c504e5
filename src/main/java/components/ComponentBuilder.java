/*
 * Immutable record of one component's registration: the interfaces it satisfies, what it needs,
 * how and when it is built, and which events it may publish. The constructor stores each set as
 * passed, so later changes to those sets show through.
 */
package components;

import java.util.Set;

/**
 * Describes one component: what it provides and needs, and the factory that creates it.
 */
public final class ComponentBuilder<T> {
    public final String name;
    public final Set<Class<? super T>> providedInterfaces;
    public final Set<Dependency> dependencies;
    public final int instantiation;
    public final int type;
    /**
     * The factory receives a ComponentContainer when the instance is created.
     */
    public final Component<T> factory;
    public final Set<Class<?>> publishedEvents;

    public ComponentBuilder(String name, Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies,
                            int instantiation, int type, Component<T> factory, Set<Class<?>> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
