// Stand-in for the consent SDK's application scope.
package consent;

import android.app.Application;

public final class AppScope {
    public final Application application;

    public AppScope(Application application) {
        this.application = application;
    }
}
