package com.solletor.stripehelper.stripe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

/**
 * Asks Stripe for a card token with the given publishable key.
 */
public class StripeHelper {
    private final Context mContext;
    private final String mPublishableKey;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public StripeHelper(Context context, String publishableKey) {
        this.mContext = context;
        this.mPublishableKey = publishableKey;
    }

    /**
     * The answer always reaches the callback on the main thread; a refusal, an invalid or empty
     * key included, comes as an error and is never thrown.
     */
    public void createToken(Card card, final StripeTokenCallback callback) {
        try {
            new Stripe(mContext).createToken(card, mPublishableKey, new TokenCallback() {
                @Override
                public void onError(Exception error) {
                    answer(callback, new CallbackModel(null, error.getMessage()));
                }

                @Override
                public void onSuccess(Token token) {
                    answer(callback, new CallbackModel(token.getId(), null));
                }
            });
        } catch (RuntimeException error) {
            answer(callback, new CallbackModel(null, error.getMessage()));
        }
    }

    private void answer(final StripeTokenCallback callback, final CallbackModel callbackModel) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(callbackModel);
            }
        });
    }
}
