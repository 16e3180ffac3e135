// Stand-in for a library holder of one value of a given kind.
package compat;

public final class TypedHolder {
    public final int kind;
    public Object value;

    public TypedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
