/*
 * A runnable Robolectric entry point rather than an assertion test. It resolves the launcher
 * activity through the package manager and builds it through its lifecycle. It then advances the
 * main looper and prints the decor view tree to standard output, one indented line per view.
 */
package com.zalvania.morenails;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the Android launcher does: the manifest's launcher activity, shown for 1.6 s,
 * then prints the screen. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This takes the first MAIN/LAUNCHER match in this package; get(0) throws if the manifest
        // declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // asSubclass throws ClassCastException when the resolved class is not an Activity.
        Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // Advancing the main looper clock by 1600 ms lets delayed splash posts run before anything
        // is printed.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        if (activity instanceof StartActivity) {
            System.out.println("Start ready: " + ((StartActivity) activity).started);
        }
    }

    private static void print(View view, String indent) {
        String id = "";
        try {
            // A view with View.NO_ID gets no id text. An id with no resource entry throws
            // NotFoundException and is printed as "#" followed by the number.
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            id = "#" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shows = view.getBackground() == null ? "" : " background";
        // An example line is `Button startButton "Start" background 100x40`. " (hidden)" is added
        // when the view is not shown, and a size of 0x0 means the view was never laid out.
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text + shows
                + (view.isShown() ? "" : " (hidden)") + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            // The walk is depth-first, and each level is indented by two more spaces.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
