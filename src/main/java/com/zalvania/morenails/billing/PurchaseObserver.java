/*
 * Base class that receives billing callbacks. The constructor looks up the activity's
 * startIntentSender by reflection, and startIntent launches a billing PendingIntent through that
 * method, or falls back to PendingIntent.send when the lookup failed. postResult posts a purchase
 * outcome to the Handler, so onPurchaseResponse runs on the Handler's thread instead of the
 * verifying thread. BillingService calls the other abstract callbacks directly.
 */
package com.zalvania.morenails.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class PurchaseObserver {
    private static final Class[] startIntentSenderArgs = new Class[]{IntentSender.class, Intent.class, int.class, int.class, int.class};
    private final Handler handler;
    private final Activity activity;
    /**
     * One argument buffer, reused by every call to startIntent.
     */
    private Object[] args = new Object[5];
    private Method startIntentSenderMethod;

    public PurchaseObserver(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // startIntentSender is looked up reflectively; if it is unavailable the PendingIntent is sent directly
        try {
            this.startIntentSenderMethod = this.activity.getClass().getMethod("startIntentSender", startIntentSenderArgs);
        } catch (SecurityException securityException) {
            this.startIntentSenderMethod = null;
        } catch (NoSuchMethodException noSuchMethodException) {
            this.startIntentSenderMethod = null;
        }
    }

    final void startIntent(PendingIntent pendingIntent, Intent intent) {
        if (this.startIntentSenderMethod != null) {
            try {
                this.args[0] = pendingIntent.getIntentSender();
                this.args[1] = intent;
                // These three ints fill the flagsMask, flagsValues and extraFlags parameters of
                // startIntentSender; all are zero.
                this.args[2] = Integer.valueOf(0);
                this.args[3] = Integer.valueOf(0);
                this.args[4] = Integer.valueOf(0);
                this.startIntentSenderMethod.invoke(this.activity, this.args);
            } catch (Exception exception) {
                Log.e("PurchaseObserver", "error starting activity", exception);
            }
        } else {
            try {
                pendingIntent.send(this.activity, 0, intent);
            } catch (PendingIntent.CanceledException canceledException) {
                Log.e("PurchaseObserver", "error starting activity", canceledException);
            }
        }
    }

    public abstract void onBillingSupported(boolean supported, String payload);

    public abstract void onPurchaseResponse(Purchase purchase, String signedData);

    /**
     * Only purchase and signedData reach onPurchaseResponse; the task stores the other values but
     * run does not pass them on.
     */
    final void postResult(Purchase purchase, String signedData, int responseCode, long requestId, String extra) {
        this.handler.post(new PurchaseResultTask(this, purchase, signedData, responseCode, requestId, extra));
    }

    public abstract void onTransaction(Transaction transaction);

    public abstract void onTransactionUpdate(Transaction transaction);
}
