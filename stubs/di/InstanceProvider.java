// Stand-in for a dependency-injection provider.
package di;

public interface InstanceProvider {
    Object get();
}
