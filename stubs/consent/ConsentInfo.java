// Stand-in for the consent SDK's consent information: whether a request was made and answered
// (ready, under lock), and the store holding the "consent_status" preference (0 unknown,
// 2 required, 3 obtained).
package consent;

public final class ConsentInfo {
    public final Object lock = new Object();
    public boolean requested;
    public boolean ready;
    public final ConsentSdk sdk;
    public final AppStore store;

    public ConsentInfo(ConsentSdk sdk) {
        this.sdk = sdk;
        this.store = new AppStore(sdk.application);
    }
}
