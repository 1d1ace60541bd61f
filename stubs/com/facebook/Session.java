// Stand-in for the social SDK's sign-in session. Sign-in itself is not rebuilt: a session only
// tracks its state and callbacks, can be saved to and restored from a Bundle, and opens only when
// it already holds a cached token (CREATED_TOKEN_LOADED).
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Session extends bz {
    /** Bundle key the session state is saved under. */
    private static final String SAVED_STATE_KEY = "com.facebook.Session.savedState";

    private static Session active;

    private final List<cn> callbacks = new ArrayList<>();
    private SessionState state = SessionState.CREATED;

    /** A new session in state CREATED (there is no token cache to load a token from). */
    public Session(Context context) {
    }

    /** The active session, or null when none is set. */
    public static synchronized Session g() {
        return active;
    }

    /** Makes the given session (or null) the active one. */
    public static synchronized void a(Session session) {
        active = session;
    }

    /**
     * Restores a session saved with a(Session, Bundle), adding the callback when one is given.
     * Null when the bundle holds no saved session.
     */
    public static Session a(Activity activity, cn callback, Bundle bundle) {
        String saved = bundle == null ? null : bundle.getString(SAVED_STATE_KEY);
        if (saved == null) {
            return null;
        }
        Session session = new Session(activity);
        session.state = SessionState.valueOf(saved);
        if (callback != null) {
            session.a(callback);
        }
        return session;
    }

    /** Saves the session's state into the bundle; a null session saves nothing. */
    public static void a(Session session, Bundle bundle) {
        if (session != null && bundle != null) {
            bundle.putString(SAVED_STATE_KEY, session.b().name());
        }
    }

    /** Adds a state callback (once). */
    public void a(cn callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    /** Removes a state callback. */
    public void b(cn callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /** The current state. */
    public SessionState b() {
        return state;
    }

    /**
     * Opens the session. A session with a cached token becomes OPENED. Without a token it would
     * need the sign-in service, which is not available here: the callbacks get an error and the
     * state stays. Opening an open session is an error.
     */
    public void a(ck request) {
        if (state == SessionState.OPENED) {
            throw new IllegalStateException("Session is already open");
        }
        if (state == SessionState.CREATED_TOKEN_LOADED) {
            state = SessionState.OPENED;
            notifyCallbacks(null);
        } else {
            notifyCallbacks(new UnsupportedOperationException("Sign-in is not available"));
        }
    }

    /**
     * Handles an activity result. Only results of a sign-in activity started by this session
     * belong to it; this session never starts one, so no result is handled (false).
     */
    public boolean a(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null");
        }
        return false;
    }

    private void notifyCallbacks(Exception exception) {
        List<cn> current;
        synchronized (callbacks) {
            current = new ArrayList<>(callbacks);
        }
        for (cn callback : current) {
            callback.a(this, state, exception);
        }
    }
}
