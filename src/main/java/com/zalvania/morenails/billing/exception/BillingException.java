/*
 * Checked exception for billing failures, with or without a message.
 */
package com.zalvania.morenails.billing.exception;

public final class BillingException extends Exception {
    public BillingException(String message) {
        super(message);
    }

    public BillingException() {
    }
}
