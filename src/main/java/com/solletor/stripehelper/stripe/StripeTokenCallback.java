package com.solletor.stripehelper.stripe;

/**
 * Answers a token request on the main thread.
 */
public interface StripeTokenCallback {
    void onCallback(CallbackModel callbackModel);
}
