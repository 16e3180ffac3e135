// Stand-in for a dependency-injection factory marker.
package consent;

public interface ValueFactory {
}
