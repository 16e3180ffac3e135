// Stand-in for the consent SDK: told when a consent form has loaded.
package listeners;

import consent.ConsentFormHost;

public interface FormLoadedListener {
    void onFormLoaded(ConsentFormHost form);
}
