package com.zalvania.morenails.billing;

/**
 * How the store sells a product: once (in-app) or as a subscription.
 */
public enum ProductType {
    IN_APP,
    SUBSCRIPTION
}
