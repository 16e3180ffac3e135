// Stand-in for a dependency-injection holder of one instance.
package di;

public final class InstanceHolder {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }
}
