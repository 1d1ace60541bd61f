/*
 * Implements c by logging at debug level: a(Exception) logs the exception's text and a() logs
 * success.
 */
package com.zalvania.morenails;

import android.util.Log;

import com.facebook.widget.c;

final class FacebookDialogListener implements c {
    final NailActivity activity;

    FacebookDialogListener(NailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Exception e) {
        Log.d("HelloFacebook", String.format("Error: %s", e.toString()));
    }

    @Override
    public final void a() {
        Log.d("HelloFacebook", "Success!");
    }
}
