package com.solletor.stripehelper.stripe;

/**
 * Told as each card field is completed.
 */
public interface CardInputListener extends com.stripe.android.view.CardInputListener {
}
