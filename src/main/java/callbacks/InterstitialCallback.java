/*
 * Deferred navigation from Home: each run sets exactly one of Home's four per-card ad flags, then
 * starts exactly one screen with an explicit Intent whose Context is Home itself.
 */
package callbacks;

import android.content.Intent;

import com.evviza.saturday.evogamepadtester.UniversalMode;
import com.evviza.saturday.evogamepadtester.controller.AndroidGamePad;
import com.evviza.saturday.evogamepadtester.controller.Home;
import com.evviza.saturday.evogamepadtester.controller.PlaystationTypeOne;
import com.evviza.saturday.evogamepadtester.controller.PlaystationTypeTwo;

/**
 * Runs when Home's interstitial is closed (or could not be shown): marks that card's ad as shown
 * and opens screen n: 0 Android gamepad, 1 PlayStation type 1, 2 PlayStation type 2, 3 universal.
 */
public final class InterstitialCallback implements Runnable {
    public final Home home;
    public final int screen;

    public InterstitialCallback(Home home, int screen) {
        this.home = home;
        this.screen = screen;
    }

    @Override
    public void run() {
        Class<?> target;
        switch (screen) {
            case 0:
                home.androidGamePadAdShown = true;
                target = AndroidGamePad.class;
                break;
            case 1:
                home.playstationTypeOneAdShown = true;
                target = PlaystationTypeOne.class;
                break;
            case 2:
                home.playstationTypeTwoAdShown = true;
                target = PlaystationTypeTwo.class;
                break;
            // Any value other than 0, 1 or 2 lands here, so screen 7 or -1 also sets
            // universalModeAdShown and opens UniversalMode.
            default:
                home.universalModeAdShown = true;
                target = UniversalMode.class;
                break;
        }
        // The flag is already set when startActivity is called, so Home's field reflects the
        // chosen card before the new screen starts.
        home.startActivity(new Intent(home, target));
    }
}
