/*
 * Vibration test screen: one GamepadVibrator, built with the activity instance, supplies the
 * connection text shown in onCreate and the device id every click uses. The four buttons share one
 * click handler that maps the pressed view to an intensity and hands it, with that id, to the
 * static vibrateDevice.
 */
package com.evviza.saturday.evogamepadtester.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evviza.saturday.evogamepadtester.R;

import ads.GamepadVibrator;
import util.WindowFlags;

/**
 * Vibrate test: names the connected controller and runs each intensity that
 * GamepadVibrator.vibrateDevice knows (1, 2, 3), or stops (0), on that controller.
 */
public class VibrateActivity extends AppCompatActivity implements View.OnClickListener {
    public final GamepadVibrator controller = new GamepadVibrator(4);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vibrate);
        WindowFlags.apply(getWindow());

        TextView connectionStatusText = findViewById(R.id.tv_vibrate_connection_status);
        connectionStatusText.setText(controller.statusText);

        findViewById(R.id.btn_vibrate_light).setOnClickListener(this);
        findViewById(R.id.btn_vibrate_medium).setOnClickListener(this);
        findViewById(R.id.btn_vibrate_strong).setOnClickListener(this);
        findViewById(R.id.btn_vibrate_stop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the three intensity buttons maps to 0; among the views registered in
        // onCreate, that is only the stop button.
        int intensity;
        if (v.getId() == R.id.btn_vibrate_light) {
            intensity = 1;
        } else if (v.getId() == R.id.btn_vibrate_medium) {
            intensity = 2;
        } else if (v.getId() == R.id.btn_vibrate_strong) {
            intensity = 3;
        } else {
            intensity = 0;
        }
        // One call per click, so pressing light then strong sends 1 then 3 to the same device id.
        GamepadVibrator.vibrateDevice(intensity, controller.deviceId);
    }
}
