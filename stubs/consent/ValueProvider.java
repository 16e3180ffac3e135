// Stand-in for a dependency-injection value provider.
package consent;

public interface ValueProvider {
    Object provide();
}
