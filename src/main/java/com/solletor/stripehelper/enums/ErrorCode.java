/*
 * Error kinds passed to StripeCallbacks.onShowError, each carrying a fixed message string.
 */
package com.solletor.stripehelper.enums;

public enum ErrorCode {
    Invalid("Invalid card data");

    private final String mMessage;

    ErrorCode(String message) {
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

}
