/*
 * Reports a module's version for a context, either locally or loaded with a remote flag.
 */
package ads.dynamite;

import android.content.Context;

public interface ModuleVersionSource {
    int getLocalVersion(Context context);
    int loadVersion(Context context, boolean remote);
}
