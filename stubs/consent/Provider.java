// Stand-in for the consent SDK: provides its consent info.
package consent;

public final class Provider {
    private final ConsentInfo info;

    public Provider(ConsentInfo info) {
        this.info = info;
    }

    public ConsentInfo get() {
        return info;
    }
}
