/*
 * Shows the connection help screen and gives its text view a scrolling movement method, so help
 * text longer than the view can be scrolled inside it.
 */
package com.evviza.saturday.evogamepadtester;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class ConnectionHelp extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connectionhelp);
        TextView tv = findViewById(R.id.helpcontent);
        tv.setMovementMethod(new ScrollingMovementMethod());
    }
}
