/*
 * Launch screen. It records the display size, density and tablet flag in DisplayState and sets
 * four-finger mode from the root layout's content description. It also loads sounds, saves skins
 * through SkinSaver with the shared Nail settings and mutes the system sound stream. It then shows
 * a banner and schedules StartReadyRunnable for 1.5 s later. The start button gets its listener
 * here, and the banner is paused, resumed and destroyed with the activity.
 */
package com.zalvania.morenails;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvania.morenails.model.Nail;
import com.zalvania.morenails.util.AdLoader;
import com.zalvania.morenails.util.SkinSaver;
import com.google.android.gms.ads.AdView;

public class StartActivity extends Activity {
    private AdView adView;
    boolean started = false;

    /**
     * Resolves a resource by name and type within this app's package; Resources.getIdentifier
     * returns 0 when no such resource exists.
     */
    public static int getResourceId(Context context, String name, String type) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        return resources.getIdentifier(name, type, packageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
        // The flag is true only when the root layout's content description equals the four_fingers
        // string resource.
        if (layout.getContentDescription().toString().equals(getString(R.string.four_fingers))) {
            DisplayState.fourFingers = true;
        } else {
            DisplayState.fourFingers = false;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayState.screenWidth = metrics.widthPixels;
        DisplayState.screenHeight = metrics.heightPixels;
        DisplayState.screenDensity = metrics.densityDpi;
        DisplayState.isTablet = getResources().getBoolean(R.bool.isTablet);
        SoundManager.getInstance().loadSounds(getBaseContext());
        // Runs on every launch after sounds start loading and before the user can press start.
        new SkinSaver(this, Nail.getInstance()).save();
        ((Button) findViewById(R.id.startButton)).setOnClickListener(new StartButtonListener(this));
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_SYSTEM, true);
        LinearLayout adLayout1 = (LinearLayout) findViewById(R.id.admob_layout);
        this.adView = AdLoader.loadAdView(this);
        adLayout1.addView(this.adView);
        // The Handler is created here on the main thread, so StartReadyRunnable runs there 1500 ms
        // after creation.
        new Handler().postDelayed(new StartReadyRunnable(this), 1500L);
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.removeAllViews();
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }
}
