// Stand-in for the consent SDK's form view: a plain message with a button that gives consent.
package consent;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FormWebView extends LinearLayout {
    public final FormClient client = new FormClient();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Button consentButton;

    public FormWebView(Context context, ConsentFormHost form) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setText("This app shows ads. Do you consent to the use of your data for them?");
        message.setTextColor(Color.BLACK);
        consentButton = new Button(context);
        consentButton.setText("Consent");
        consentButton.setOnClickListener(v -> form.answer());
        addView(message);
        addView(consentButton);
    }

    /**
     * Only logs the event, unlike the SDK's form view, which passes such events to the script of
     * the web page it shows.
     */
    public void sendEvent(String name, String arguments) {
        Log.d("UserMessagingPlatform", "Form event " + name + " " + arguments);
    }
}
