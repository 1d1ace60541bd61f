package com.zalvania.morenails.billing;

/**
 * The states the store reports for a purchase.
 */
public enum Purchase {
    PURCHASED,
    CANCELED,
    REFUNDED
}
