// Stand-in for a library pair: two values, first and second. As the consent SDK's form holder,
// second is the consent info and loadForm loads the consent form again.
package common;

import com.evviza.saturday.evogamepadtester.controller.Home;

import ads.ConsentFormLauncher;
import consent.ConsentFormHost;
import consent.ConsentInfo;
import consent.MainThread;

public final class ValuePair {
    public Object first;
    public Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public void loadForm(Home home) {
        ConsentInfo info = (ConsentInfo) second;
        MainThread.handler.post(() -> new ConsentFormLauncher(this, home).onFormLoaded(new ConsentFormHost(home, info)));
    }
}
