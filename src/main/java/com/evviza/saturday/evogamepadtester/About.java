/*
 * Shows a full-screen about page. onCreate inflates the layout, hides the system bars and fills
 * five text views from string resources. The version line is built by passing a fixed literal into
 * the version string resource as its format argument. onWindowFocusChanged applies the same
 * immersive flags again whenever the window regains focus.
 */
package com.evviza.saturday.evogamepadtester;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        hideSystemUI();

        TextView tvTitle = findViewById(R.id.about_title);
        TextView tvVersion = findViewById(R.id.help_tv_version);
        TextView tvContent = findViewById(R.id.about_content);
        TextView tvEmail = findViewById(R.id.about_email_id);
        TextView tvWebsite = findViewById(R.id.about_website);

        tvTitle.setText(R.string.app_name);
        // The shown text depends on the placeholder in R.string.version; the literal only fills
        // that slot.
        tvVersion.setText(getString(R.string.version, "7.1.2"));
        tvContent.setText(R.string.about_content);
        tvEmail.setText(R.string.email);
        tvWebsite.setText(R.string.website);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Immersive sticky full screen: a swipe shows the bars only briefly, and the layout flags keep
     * the content sized as if the bars were hidden.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

}
