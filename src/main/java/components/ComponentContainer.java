/*
 * Type-based lookup over the instances passed at construction, scanned in argument order.
 */
package components;

/**
 * Holds the instances components may depend on, such as a Context, and hands out the first one of
 * the asked type (null when none is).
 */
public final class ComponentContainer {
    public final Object[] instances;

    public ComponentContainer(Object... instances) {
        this.instances = instances;
    }

    /**
     * isInstance matches subclasses and implementations, so asking for Context can return an
     * Activity; with two matches, the earlier argument wins.
     */
    public <T> T get(Class<T> type) {
        for (Object instance : instances) {
            if (type.isInstance(instance)) {
                return type.cast(instance);
            }
        }
        return null;
    }
}
