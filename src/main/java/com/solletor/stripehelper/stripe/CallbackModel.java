package com.solletor.stripehelper.stripe;

import android.support.annotation.Nullable;

/**
 * The outcome of a token request: the token id, or the error message when there is none.
 */
public class CallbackModel {
    private final String mTokenId;
    private final String mErrorMessage;

    public CallbackModel(@Nullable String tokenId, @Nullable String errorMessage) {
        this.mTokenId = tokenId;
        this.mErrorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return mTokenId != null;
    }

    public String getTokenId() {
        return mTokenId;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
