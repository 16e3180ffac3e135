/*
 * Runnable that captures one pair of trigger readings at construction and writes them to a
 * screen's two progress bars only when run. screenType decides which screen class the stored
 * Activity is cast to and which two bars are filled.
 */
package tasks;

import android.app.Activity;
import android.widget.ProgressBar;

import com.evviza.saturday.evogamepadtester.controller.AndroidGamePad;
import com.evviza.saturday.evogamepadtester.controller.PlaystationTypeOne;
import com.evviza.saturday.evogamepadtester.controller.PlaystationTypeTwo;

/**
 * Fills a screen's two trigger bars from trigger axis values (0..1 shown as 0..100). The screen is
 * the Android one for the three-argument form, else 1 for PlayStation type one and 2 for type two.
 */
public final class AxisUpdateTask implements Runnable {
    public final Activity screen;
    public final float leftTrigger;
    public final float rightTrigger;
    public final int screenType;

    public AxisUpdateTask(AndroidGamePad screen, float leftTrigger, float rightTrigger) {
        // Passes screenType 0, which run handles in its default branch.
        this(screen, leftTrigger, rightTrigger, 0);
    }

    public AxisUpdateTask(Activity screen, float leftTrigger, float rightTrigger, int screenType) {
        this.screen = screen;
        this.leftTrigger = leftTrigger;
        this.rightTrigger = rightTrigger;
        this.screenType = screenType;
    }

    @Override
    public void run() {
        ProgressBar left;
        ProgressBar right;
        switch (screenType) {
            case 1:
                left = ((PlaystationTypeOne) screen).ltProgress;
                right = ((PlaystationTypeOne) screen).rtProgress;
                break;
            case 2:
                left = ((PlaystationTypeTwo) screen).ltTriggerBar;
                right = ((PlaystationTypeTwo) screen).rtTriggerBar;
                break;
            // Serves 0 and every unlisted type; each branch casts screen, so a screen that does
            // not match screenType throws ClassCastException here.
            default:
                left = ((AndroidGamePad) screen).ltProgressBar;
                right = ((AndroidGamePad) screen).rtProgressBar;
                break;
        }
        // The int cast truncates: 0.375 gives 37, 0.999 gives 99, and only 1.0 reaches 100.
        left.setProgress((int) (leftTrigger * 100));
        right.setProgress((int) (rightTrigger * 100));
    }
}
