// Stand-in for the consent SDK's preference store.
package consent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class AppStore {
    public final SharedPreferences preferences;

    public AppStore(Application application) {
        this.preferences = application.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }
}
