// Stand-in for the consent SDK's entry point: one per application, with its consent info and the
// executor that consent requests run on.
package consent;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ConsentSdk {
    private static ConsentSdk instance;

    public final Application application;
    public final Provider managerProvider;
    public final Executor executor = Executors.newSingleThreadExecutor();

    private ConsentSdk(Application application) {
        this.application = application;
        this.managerProvider = new Provider(new ConsentInfo(this));
    }

    public static synchronized ConsentSdk get(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new ConsentSdk(application);
        }
        return instance;
    }
}
