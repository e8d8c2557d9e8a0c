/*
 * Hooks the payment dialog calls on its host: onCard gets the built card, and returning true stops
 * the dialog from requesting a token; loading calls bracket that request.
 */
package com.solletor.stripehelper.abstracts;

import com.stripe.android.model.Card;
import com.solletor.stripehelper.enums.ErrorCode;
import com.solletor.stripehelper.stripe.CallbackModel;

public abstract class StripeCallbacks {
    public abstract boolean onCard(Card card);

    public abstract void onShowError(ErrorCode code);

    public abstract void onRequestComplete(CallbackModel callbackModel);

    public abstract void onShowLoading();

    public abstract void onHideLoading();

}
