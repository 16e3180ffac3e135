// Stand-in for the consent SDK's form page client.
package consent;

import android.util.Log;

public final class FormClient {
    public Object delegate;

    public void handle(int action) {
        Log.d("UserMessagingPlatform", "Form action " + action);
    }
}
