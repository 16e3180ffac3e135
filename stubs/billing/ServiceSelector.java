// Stand-in for a Play services task router: the controller that a retry goes through.
package billing;

public final class ServiceSelector {
    public Object secondary;
}
