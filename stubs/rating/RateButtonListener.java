// Stand-in for the rate-dialog library's buttons, on the preferences Home reads: rate (0) opens
// the app's store page and stops the dialog for good, later (1) stores now as the reminder date,
// no thanks (2) stops the dialog for good.
package rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Date;

import input.DpadDecoder;
import util.WindowFlags;

public final class RateButtonListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int button;
    public final DpadDecoder listener;

    public RateButtonListener(Context context, DpadDecoder listener) {
        this.context = context;
        this.button = 0;
        this.listener = listener;
    }

    public RateButtonListener(Context context, int button) {
        this.context = context;
        this.button = button;
        this.listener = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (button) {
            case 0:
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
                WindowFlags.getPreferences(context).edit().putBoolean("android_rate_is_agree_show_dialog", false).apply();
                break;
            case 1:
                WindowFlags.getPreferences(context).edit().putLong("android_rate_remind_interval", new Date().getTime()).apply();
                break;
            default:
                WindowFlags.getPreferences(context).edit().putBoolean("android_rate_is_agree_show_dialog", false).apply();
                break;
        }
    }
}
