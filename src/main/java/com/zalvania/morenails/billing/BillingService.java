/*
 * Holds one registered PurchaseObserver and forwards billing events to it; when no observer is
 * set, every notify method and startIntent does nothing. verify runs a VerifyTask on a new thread,
 * and that task later reports back through the same observer. setObserver and reset are
 * synchronized on the class, which is the same lock VerifyTask takes before it reads the observer.
 */
package com.zalvania.morenails.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class BillingService {
    /**
     * Package-visible so VerifyTask can read it under the class lock; while it is null, events are
     * dropped.
     */
    static PurchaseObserver observer;

    public static synchronized void reset() {
        observer = null;
    }

    public static void startIntent(PendingIntent pendingIntent, Intent intent) {
        if (observer != null) {
            observer.startIntent(pendingIntent, intent);
        }
    }

    /**
     * Returns at once; the result comes later through postResult, and only if an observer is set
     * at that time.
     */
    public static void verify(Context context, Purchase purchase, String productId, String userId, long nonce, String payload) {
        new Thread(new VerifyTask(context, userId, productId, purchase, nonce, payload)).start();
    }

    public static void notifyTransaction(Transaction transaction) {
        if (observer != null) {
            observer.onTransaction(transaction);
        }
    }

    public static synchronized void setObserver(PurchaseObserver purchaseObserver) {
        observer = purchaseObserver;
    }

    public static void notifyBillingSupported(boolean supported, String payload) {
        if (observer != null) {
            observer.onBillingSupported(supported, payload);
        }
    }

    public static void notifyTransactionUpdate(Transaction transaction) {
        if (observer != null) {
            observer.onTransactionUpdate(transaction);
        }
    }
}
