/*
 * Immutable triple naming one dependency: its type code, its injection code and the interface
 * class it needs.
 */
package components;

/**
 * One interface a component needs: type 1 is required, injection 0 is direct.
 */
public final class Dependency {
    public final int type;
    public final int injection;
    public final Class<?> interfaceClass;

    public Dependency(int type, int injection, Class<?> interfaceClass) {
        this.type = type;
        this.injection = injection;
        this.interfaceClass = interfaceClass;
    }
}
