// Stand-in for a library option holding one int.
package options;

public final class IntOption {
    public final int value;

    public IntOption(int value) {
        this.value = value;
    }
}
