// Stand-in for the rate-dialog library: the settings of the rate dialog for one context. with()
// sets and returns the instance; the caller sets the thresholds and reads the stored counts.
package rating;

import android.content.Context;

import input.DpadDecoder;

public final class RateManager {
    public static RateManager instance;

    public final Context context;
    public int installDays;
    public int launchTimes;
    public int remindInterval;
    /** The button listener the library would call back; none is set here. */
    public DpadDecoder listener;

    private RateManager(Context context) {
        this.context = context;
    }

    public static RateManager with(Context context) {
        instance = new RateManager(context);
        return instance;
    }
}
