/*
 * Factory contract: builds one component instance, taking dependencies from the given container.
 */
package components;

/**
 * Makes a component's instance from the container that holds what it depends on.
 */
public interface Component<T> {
    T create(ComponentContainer container);
}
