/*
 * Background job started by BillingService.verify. It records the purchase through
 * PurchaseVerifier, closes the verifier, and then reports the integer result to whatever observer
 * is set at that moment.
 */
package com.zalvania.morenails.billing;

import android.content.Context;

final class VerifyTask implements Runnable {
    private final Context context;
    private final String userId;
    private final String productId;
    private final Purchase purchase;
    private final long nonce;
    private final String payload;

    VerifyTask(Context context, String userId, String productId, Purchase purchase, long nonce, String payload) {
        this.context = context;
        this.userId = userId;
        this.productId = productId;
        this.purchase = purchase;
        this.nonce = nonce;
        this.payload = payload;
    }

    @Override
    public final void run() {
        PurchaseVerifier purchaseVerifier = new PurchaseVerifier(this.context);
        int result = purchaseVerifier.updatePurchase(this.userId, this.productId, this.purchase, this.nonce, this.payload);
        purchaseVerifier.close();
        // Uses the same monitor as setObserver and reset, so the observer cannot change between
        // the null check and the call.
        synchronized (BillingService.class) {
            if (BillingService.observer != null) {
                // The product id goes in the signedData position, and the nonce goes in as the
                // request id.
                BillingService.observer.postResult(this.purchase, this.productId, result, this.nonce, this.payload);
            }
        }
    }
}
