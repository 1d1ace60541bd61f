/*
 * Carries a verification outcome onto the observer's Handler thread and, when run, calls
 * onPurchaseResponse with the purchase and signed data.
 */
package com.zalvania.morenails.billing;

final class PurchaseResultTask implements Runnable {
    final PurchaseObserver observer;
    private final Purchase purchase;
    private final String signedData;
    /**
     * Kept together with requestId and extra, but run does not read them.
     */
    private final int responseCode;
    private final long requestId;
    private final String extra;

    PurchaseResultTask(PurchaseObserver observer, Purchase purchase, String signedData, int responseCode, long requestId, String extra) {
        this.observer = observer;
        this.purchase = purchase;
        this.signedData = signedData;
        this.responseCode = responseCode;
        this.requestId = requestId;
        this.extra = extra;
    }

    @Override
    public final void run() {
        this.observer.onPurchaseResponse(this.purchase, this.signedData);
    }
}
