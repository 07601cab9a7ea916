/*
 * Shows the home layout and sends Back to the exit screen instead of closing. As a result, leaving
 * the app always passes through AdViewExitActivity.
 */
package welratra.vidsplayerra.e.localAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import welratra.vidsplayerra.e.R;

/**
 * Home screen that the splash moves to. Back opens the exit screen, whose No returns here.
 */
public class TapToStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_start);
    }

    @Override
    public void onBackPressed() {
        // There is no finish() here. This activity stays beneath the exit screen, which lets that
        // screen's No return to it with FLAG_ACTIVITY_CLEAR_TOP.
        startActivity(new Intent(this, AdViewExitActivity.class));
    }
}
