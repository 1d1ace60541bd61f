// Stand-in for the social SDK's activity lifecycle helper. The activity drives it through its
// public fields: the activity, the session callback, a receiver for active-session changes, the
// broadcast registry that receiver lives in, and the pending share dialog call.
package com.facebook;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.widget.FacebookDialog;
import com.facebook.widget.c;

public class UiLifecycleHelper {
    private static final String ACTIVE_SESSION_SET = "com.facebook.sdk.ACTIVE_SESSION_SET";

    public Activity a;
    public cn b;
    public BroadcastReceiver c_3;
    public LocalBroadcastRegistry d;
    public FacebookDialog.PendingCall e;

    public UiLifecycleHelper(Activity activity, cn callback) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null");
        }
        this.a = activity;
        this.b = callback;
        this.c_3 = new ActiveSessionReceiver();
        this.d = new LocalBroadcastRegistry();
    }

    /**
     * Cancels the pending dialog call: the callback, if given, gets an error, then the pending
     * call is cleared. Nothing happens when no call is pending.
     */
    public void a(c callback) {
        FacebookDialog.PendingCall pending = e;
        if (pending == null) {
            return;
        }
        if (callback != null) {
            callback.a(new Exception("Share dialog call " + pending.b() + " was canceled"));
        }
        e = null;
    }

    /** When a new active session is set, the helper's callback is added to it. */
    private final class ActiveSessionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Session session = Session.g();
            if (ACTIVE_SESSION_SET.equals(intent.getAction()) && b != null && session != null) {
                session.a(b);
            }
        }
    }
}
