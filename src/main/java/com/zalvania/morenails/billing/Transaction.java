package com.zalvania.morenails.billing;

/**
 * What the store reports of one request: the order, its product and the purchase state.
 */
public final class Transaction {
    public final String orderId;
    public final String productId;
    public final Purchase purchase;

    public Transaction(String orderId, String productId, Purchase purchase) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchase = purchase;
    }

    @Override
    public String toString() {
        return orderId + " " + productId + " " + purchase;
    }
}
