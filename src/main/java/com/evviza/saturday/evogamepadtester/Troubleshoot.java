/*
 * Shows a troubleshooting screen where six tab-like buttons swap help text in one scrollable text
 * view, with an adaptive banner ad below. onCreate inflates the layout, switches to immersive
 * full-screen mode, routes all six buttons to onClick, then starts the Mobile Ads SDK, builds an
 * AdView inside the layout's container and calls loadBanner, which sizes the banner with getAdSize
 * before loading it. Each onClick case loads one text resource, resets the scroll, and restyles
 * all six buttons so only the tapped one has the selected colour and icon. Immersive mode is
 * reapplied whenever the window regains focus, and the AdView is destroyed in onDestroy.
 */
package com.evviza.saturday.evogamepadtester;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Serves as the single click listener for every tab button, so all routing happens in onClick by
 * view id.
 */
public class Troubleshoot extends AppCompatActivity implements View.OnClickListener {

    /**
     * One text view is shared by all six sections; each tap overwrites its text instead of
     * switching views.
     */
    TextView tvContainer;
    /**
     * Kept as fields because every onClick case restyles all six buttons, not just the tapped one.
     */
    Button btnReadMe, btnConnectionHelp, btnConnectionProblem, btnKeyMismatch, btnLag, btnFAQ;
    /**
     * Created and attached in onCreate, sized and loaded in loadBanner, and released in onDestroy,
     * so its lifetime matches the activity's.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which would return null if the layout
        // were not yet inflated.
        setContentView(R.layout.troubleshoot);
        // Applied at creation; the system can drop these flags when bars are revealed, which is
        // why onWindowFocusChanged applies them again.
        hideSystemUI();

        tvContainer = findViewById(R.id.tv_container);
        btnReadMe = findViewById(R.id.btn_readme);
        btnConnectionHelp = findViewById(R.id.btn_connection_help);
        btnConnectionProblem = findViewById(R.id.btn_connection_problem);
        btnKeyMismatch = findViewById(R.id.btn_key_mismatch);
        btnLag = findViewById(R.id.btn_lag);
        btnFAQ = findViewById(R.id.btn_faq);

        // A plain TextView does not scroll overflowing text by itself; this movement method lets
        // long help text scroll and gives the setScrollY(0) calls in onClick a position to reset.
        tvContainer.setMovementMethod(new ScrollingMovementMethod());

        // The same listener instance is shared, so a new button needs both a registration here and
        // a matching case in onClick.
        btnReadMe.setOnClickListener(this);
        btnConnectionHelp.setOnClickListener(this);
        btnConnectionProblem.setOnClickListener(this);
        btnKeyMismatch.setOnClickListener(this);
        btnLag.setOnClickListener(this);
        btnFAQ.setOnClickListener(this);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Gets the ad container defined in the layout.
        FrameLayout adContainerView = findViewById(R.id.troubleshoot_ad_view_container);

        // Reference to the AdView.
        adView = new AdView(this);
        // The ad unit id comes from a string resource and is set before the view is added or any
        // request is made.
        adView.setAdUnitId(getString(R.string.troubleshoot_banner_ad_unit_id));

        // The AdView is placed in the layout's container first, so the banner appears there once
        // loadBanner fills it.
        adContainerView.addView(adView);

        // Runs last so the AdView already has its unit id and container when its size is set and
        // the request is sent.
        loadBanner();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view whose id has no case here fall through the switch and change
        // nothing.
        switch (v.getId()) {
            // Each case follows the same pattern: set the section text, scroll to the top, give
            // the tapped button the selected text colour and icon, and give the other five the
            // default colour and icon.
            case R.id.btn_readme:
                tvContainer.setText(R.string.readme_content);
                // The shared view keeps its previous scroll offset across setText, so without this
                // reset a new section could open partway down or past its shorter end.
                tvContainer.setScrollY(0);
                // Every button's colour is written on each tap rather than only the old and new
                // selection, so no record of the previous tab is needed.
                btnReadMe.setTextColor(getResources().getColor(R.color.selected_text_color));
                btnConnectionHelp.setTextColor(getResources().getColor(R.color.default_text_color));
                btnConnectionProblem.setTextColor(getResources().getColor(R.color.default_text_color));
                btnKeyMismatch.setTextColor(getResources().getColor(R.color.default_text_color));
                btnLag.setTextColor(getResources().getColor(R.color.default_text_color));
                btnFAQ.setTextColor(getResources().getColor(R.color.default_text_color));
                // The icon goes in the left slot of setCompoundDrawablesWithIntrinsicBounds (left,
                // top, right, bottom), sized to the drawable's own bounds; the nulls clear the
                // other three slots.
                btnReadMe.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_readme_selected), null, null, null);
                btnConnectionHelp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_help), null, null, null);
                btnConnectionProblem.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_problem), null, null, null);
                btnKeyMismatch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_key_mismatch), null, null, null);
                btnLag.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_lag), null, null, null);
                btnFAQ.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_faq), null, null, null);
                break;
            // Selects the connection-help section; only this button gets the selected colour and
            // the icon_connection_help_selected drawable.
            case R.id.btn_connection_help:
                tvContainer.setText(R.string.connection_help_content);
                tvContainer.setScrollY(0);
                btnReadMe.setTextColor(getResources().getColor(R.color.default_text_color));
                btnConnectionHelp.setTextColor(getResources().getColor(R.color.selected_text_color));
                btnConnectionProblem.setTextColor(getResources().getColor(R.color.default_text_color));
                btnKeyMismatch.setTextColor(getResources().getColor(R.color.default_text_color));
                btnLag.setTextColor(getResources().getColor(R.color.default_text_color));
                btnFAQ.setTextColor(getResources().getColor(R.color.default_text_color));
                btnReadMe.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_readme), null, null, null);
                btnConnectionHelp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_help_selected), null, null, null);
                btnConnectionProblem.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_problem), null, null, null);
                btnKeyMismatch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_key_mismatch), null, null, null);
                btnLag.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_lag), null, null, null);
                btnFAQ.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_faq), null, null, null);
                break;
            // Selects the connection-problem section, marking only its button as selected.
            case R.id.btn_connection_problem:
                tvContainer.setText(R.string.connection_problem_content);
                tvContainer.setScrollY(0);
                btnReadMe.setTextColor(getResources().getColor(R.color.default_text_color));
                btnConnectionHelp.setTextColor(getResources().getColor(R.color.default_text_color));
                btnConnectionProblem.setTextColor(getResources().getColor(R.color.selected_text_color));
                btnKeyMismatch.setTextColor(getResources().getColor(R.color.default_text_color));
                btnLag.setTextColor(getResources().getColor(R.color.default_text_color));
                btnFAQ.setTextColor(getResources().getColor(R.color.default_text_color));
                btnReadMe.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_readme), null, null, null);
                btnConnectionHelp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_help), null, null, null);
                btnConnectionProblem.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_problem_selected), null, null, null);
                btnKeyMismatch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_key_mismatch), null, null, null);
                btnLag.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_lag), null, null, null);
                btnFAQ.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_faq), null, null, null);
                break;
            // Selects the key-mismatch section; its selected icon is the resource named
            // icon_keymismatch_selected.
            case R.id.btn_key_mismatch:
                tvContainer.setText(R.string.key_mismatch_content);
                tvContainer.setScrollY(0);
                btnReadMe.setTextColor(getResources().getColor(R.color.default_text_color));
                btnConnectionHelp.setTextColor(getResources().getColor(R.color.default_text_color));
                btnConnectionProblem.setTextColor(getResources().getColor(R.color.default_text_color));
                btnKeyMismatch.setTextColor(getResources().getColor(R.color.selected_text_color));
                btnLag.setTextColor(getResources().getColor(R.color.default_text_color));
                btnFAQ.setTextColor(getResources().getColor(R.color.default_text_color));
                btnReadMe.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_readme), null, null, null);
                btnConnectionHelp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_help), null, null, null);
                btnConnectionProblem.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_problem), null, null, null);
                btnKeyMismatch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_keymismatch_selected), null, null, null);
                btnLag.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_lag), null, null, null);
                btnFAQ.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_faq), null, null, null);
                break;
            // Selects the lag section, marking only the lag button as selected.
            case R.id.btn_lag:
                tvContainer.setText(R.string.lag_content);
                tvContainer.setScrollY(0);
                btnReadMe.setTextColor(getResources().getColor(R.color.default_text_color));
                btnConnectionHelp.setTextColor(getResources().getColor(R.color.default_text_color));
                btnConnectionProblem.setTextColor(getResources().getColor(R.color.default_text_color));
                btnKeyMismatch.setTextColor(getResources().getColor(R.color.default_text_color));
                btnLag.setTextColor(getResources().getColor(R.color.selected_text_color));
                btnFAQ.setTextColor(getResources().getColor(R.color.default_text_color));
                btnReadMe.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_readme), null, null, null);
                btnConnectionHelp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_help), null, null, null);
                btnConnectionProblem.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_problem), null, null, null);
                btnKeyMismatch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_key_mismatch), null, null, null);
                btnLag.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_lag_selected), null, null, null);
                btnFAQ.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_faq), null, null, null);
                break;
            // Selects the FAQ section, marking only the FAQ button as selected.
            case R.id.btn_faq:
                tvContainer.setText(R.string.faq_content);
                tvContainer.setScrollY(0);
                btnReadMe.setTextColor(getResources().getColor(R.color.default_text_color));
                btnConnectionHelp.setTextColor(getResources().getColor(R.color.default_text_color));
                btnConnectionProblem.setTextColor(getResources().getColor(R.color.default_text_color));
                btnKeyMismatch.setTextColor(getResources().getColor(R.color.default_text_color));
                btnLag.setTextColor(getResources().getColor(R.color.default_text_color));
                btnFAQ.setTextColor(getResources().getColor(R.color.selected_text_color));
                btnReadMe.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_readme), null, null, null);
                btnConnectionHelp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_help), null, null, null);
                btnConnectionProblem.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_connection_problem), null, null, null);
                btnKeyMismatch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_key_mismatch), null, null, null);
                btnLag.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_lag), null, null, null);
                btnFAQ.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_faq_selected), null, null, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is torn down before the activity's own teardown in super.onDestroy.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean isFocused) {
        super.onWindowFocusChanged(isFocused);
        // Only regaining focus reapplies the flags; when focus is lost, for example to a dialog or
        // the notification shade, nothing is changed.
        if (isFocused) {
            hideSystemUI();
        }
    }

    /**
     * The three LAYOUT flags lay out content as if the bars were already hidden, so the view does
     * not jump when they appear or vanish; IMMERSIVE_STICKY lets a swipe show the bars briefly
     * before they hide again on their own.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The size must be set on the AdView before loadAd, so the order of the two calls below
     * matters.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad into the ad view.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels and asks the SDK for a
     * matching anchored adaptive banner, whose height the SDK picks.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // getMetrics fills this object in place; widthPixels and density are read from it
        // afterwards.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Density is the pixels-per-dp factor used below to turn the pixel width into dp.
        float density = outMetrics.density;

        // The full display width is used, so the banner is sized for the whole screen and not for
        // the width of its container.
        float adWidthPixels = outMetrics.widthPixels;

        // Uses the full device width without taking into account any margins or insets.

        // Calculate the ad width in DP and return the AdSize.
        int adWidth = (int) (adWidthPixels / density);

        // The size matches the orientation in effect when this runs, and it is computed only once,
        // during onCreate.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
