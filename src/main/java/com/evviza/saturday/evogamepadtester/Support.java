/*
 * Shows the support screen and fills its version text by formatting the version string resource
 * with a fixed version name as its argument.
 */
package com.evviza.saturday.evogamepadtester;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.TextView;

public class Support extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);
        TextView tv = findViewById(R.id.about_version);
        tv.setText(getString(R.string.version, "6.1.3"));
    }
}
