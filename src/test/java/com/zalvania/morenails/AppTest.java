package com.zalvania.morenails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;

import com.zalvania.morenails.billing.BillingService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Shared set-up: the app's process-wide state starts anew for every test, and helpers walk the
 * app from its start screen as a player does.
 */
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        // The host is told what the media is, as a device knows it from the file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        set("com.zalvania.morenails.model.Nail", "instance", null);
        set("com.zalvania.morenails.db.NailDatabase", "instance", null);
        set("com.zalvania.morenails.SoundManager", "instance", null);
        set("com.zalvania.morenails.SoundManager", "soundsLoaded", false);
        set("com.zalvania.morenails.ui.NailDesigner", "selectedGem", -1);
        set("com.zalvania.morenails.ui.NailDesigner", "selectedUnlocked", false);
        set("com.zalvania.morenails.ui.NailDesigner", "capturedBitmap", null);
        set("com.zalvania.morenails.ui.PaletteMenu", "selectedId", -1);
        set("com.zalvania.morenails.ui.PaletteMenu", "unlocked", false);
        set("com.zalvania.morenails.ui.NailDryer", "dryingActive", false);
        set("com.zalvania.morenails.ui.NailDryer", "player", null);
        set("com.zalvania.morenails.ui.NailDryer", "rotateAnim", null);
        set("com.zalvania.morenails.ui.NailDryer", "rotateBackAnim", null);
        set("com.zalvania.morenails.ui.NailDragger", "dragSound", null);
        set("com.zalvania.morenails.ui.NailDragger", "lastX", -1);
        set("com.zalvania.morenails.ui.NailDragger", "lastY", -1);
        set("com.zalvania.morenails.ui.SoundState", "player", null);
        set("com.google.android.gms.analytics.GoogleAnalytics", "instance", null);
        set("com.facebook.Session", "active", null);
        DisplayState.houseAdX = 0;
        DisplayState.houseAdY = 0;
        DisplayState.houseAdVisible = false;
        DisplayState.dryAdShown = false;
        BillingService.reset();
    }

    /** The app's sound pool, to see what it played. */
    static SoundPool soundPool() throws Exception {
        Field f = SoundManager.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        return (SoundPool) f.get(SoundManager.getInstance());
    }

    private static void set(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper on by the given time, as the clock would. */
    static void wait(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The start screen, past its 1.5 s splash. */
    static StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        wait(1600);
        return activity;
    }

    /** The screen the app started last, brought up as the system would. */
    static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The skin tone screen, reached through Start. */
    static ChooseSkintoneActivity skintone() {
        start().findViewById(R.id.startButton).performClick();
        return next(ChooseSkintoneActivity.class);
    }

    /** The nail screen at its first step, reached through the skin tone screen's Next. */
    static NailActivity nailScreen() {
        skintone().pushNextScreen(null);
        return next(NailActivity.class);
    }

    /** The nail screen after n presses of Next, drying the nail on the way as a player must. */
    static NailActivity step(int n) {
        return walk(nailScreen(), n);
    }

    /** Presses Next n times from the first step, drying the nail on the way. */
    static NailActivity walk(NailActivity a, int n) {
        for (int i = 0; i < n; i++) {
            if (i == 3) {
                a.findViewById(R.id.nailDryerImageView).performClick();
                wait(700);
            }
            a.findViewById(R.id.next_btn).performClick();
        }
        return a;
    }
}
