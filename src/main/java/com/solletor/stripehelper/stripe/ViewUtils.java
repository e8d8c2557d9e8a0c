package com.solletor.stripehelper.stripe;

import android.support.annotation.Nullable;

import com.stripe.android.model.Card;

/**
 * Card field rules shared by the views.
 */
public class ViewUtils {

    /**
     * American Express takes 4 CVC digits, every other brand 3.
     */
    public static boolean isCvcMaximalLength(String cardBrand, @Nullable String cvcText) {
        if (cvcText == null) {
            return false;
        }
        int length = Card.AMERICAN_EXPRESS.equals(cardBrand)
                ? Card.CVC_LENGTH_AMERICAN_EXPRESS : Card.CVC_LENGTH_COMMON;
        return cvcText.trim().length() == length;
    }
}
