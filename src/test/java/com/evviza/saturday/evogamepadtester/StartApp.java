/*
 * Starts one activity of the app as a device would, with the test controller present, and dumps
 * what it drew. The activity's decor view, and any dialog still showing, are each rendered to a
 * PNG and their visible texts printed depth-first. The native graphics mode makes that rendering
 * use real drawing code.
 */
package com.evviza.saturday.evogamepadtester;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start in Robolectric, with a gamepad plugged in: launches the manifest's launcher
 * activity, or -Dactivity=NAME (relative to the app's package, e.g. controller.AndroidGamePad),
 * writes a PNG of its window (and of a dialog it shows) under target/start/, and prints the texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.plugInController(app, true);
        String name = System.getProperty("activity", "");
        // With no property set, the manifest's launcher intent is used. Otherwise the property is
        // appended to the package name after a dot and resolved as a class.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, app.getPackageName() + "." + name);
        // asSubclass throws ClassCastException if the named class is not an Activity, so a wrong
        // name fails here.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Settling lets work posted from background threads reach the main looper before the
        // window is drawn.
        TestHost.settle();

        File dir = new File("target/start");
        dir.mkdirs();
        System.out.println("Started " + screen.getName());
        show(activity.getWindow().getDecorView(), new File(dir, screen.getSimpleName() + ".png"));
        // Only the most recent dialog is inspected, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            show(dialog.getWindow().getDecorView(), new File(dir, screen.getSimpleName() + "-dialog.png"));
        }
    }

    private static void show(View root, File png) throws Exception {
        // createBitmap rejects zero sizes, so a view with no size still gets a 1-by-1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + png.getPath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree, so texts inside GONE or INVISIBLE groups are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
