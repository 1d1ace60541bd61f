// Stand-in for the social SDK's app-protocol helper: finds out whether the installed social app
// can serve a share action, and reads the call id out of a result intent.
package com.facebook.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.UUID;

public final class s {
    /** Package of the social app that serves share actions. */
    public static final String APP_PACKAGE = "com.facebook.katana";
    /** The share action the social app's share activity handles. */
    public static final String SHARE_ACTION = "com.facebook.platform.action.SHARE";
    /** Intent extra holding a dialog call's id (a UUID string). */
    public static final String EXTRA_CALL_ID = "com.facebook.platform.extra.CALL_ID";
    /** Result intent extra holding an error description; absent on success. */
    public static final String EXTRA_ERROR = "com.facebook.platform.extra.ERROR";
    /** The newest protocol version this side speaks. */
    private static final int LATEST_VERSION = 2;

    private s() {
    }

    /**
     * The protocol version to use for the action: the newest one spoken here, provided it meets
     * every required minimum version and an installed social app has an activity for the action.
     * -1 otherwise.
     */
    public static int a(Context context, String action, int[] minimumVersions) {
        for (int minimum : minimumVersions) {
            if (minimum > LATEST_VERSION) {
                return -1;
            }
        }
        Intent intent = new Intent(action).setPackage(APP_PACKAGE);
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, 0);
        return handlers == null || handlers.isEmpty() ? -1 : LATEST_VERSION;
    }

    /** The call id carried by the intent, or null when it holds none (or not a valid one). */
    public static UUID a(Intent intent) {
        String callId = intent == null ? null : intent.getStringExtra(EXTRA_CALL_ID);
        if (callId == null) {
            return null;
        }
        try {
            return UUID.fromString(callId);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
