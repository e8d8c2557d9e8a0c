package com.solletor.stripehelper.stripe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.solletor.stripehelper.fragment.PaymentDialogFragment;
import com.stripe.android.CardUtils;
import com.stripe.android.StripeTextUtils;
import com.stripe.android.model.Card;

/**
 * Card number field. It works out the brand as the number is typed and knows when the number is
 * complete and valid.
 */
public class CardNumberEditText extends StripeEditText {
    private String mCardBrand = Card.UNKNOWN;
    private boolean mIsCardNumberValid;
    private CardBrandChangeListener mCardBrandChangeListener;
    private CardNumberCompleteListener mCardNumberCompleteListener;

    public CardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onTextEdited(String text) {
        onNumberChanged(StripeTextUtils.removeSpacesAndHyphens(text));
        super.onTextEdited(text);
    }

    private void onNumberChanged(String number) {
        String brand = CardUtils.getPossibleCardType(number);
        // Only brands with an icon are told; any other reads as Unknown.
        if (!PaymentDialogFragment.BRAND_RESOURCE_MAP.containsKey(brand)) {
            brand = Card.UNKNOWN;
        }
        if (!brand.equals(mCardBrand)) {
            mCardBrand = brand;
            if (mCardBrandChangeListener != null) {
                mCardBrandChangeListener.onCardBrandChanged(brand);
            }
        }

        boolean isComplete = number.length() == getMaxLength(brand);
        mIsCardNumberValid = isComplete && CardUtils.isValidCardNumber(number);
        setShouldShowError(isComplete && !mIsCardNumberValid);
        if (mIsCardNumberValid && mCardNumberCompleteListener != null) {
            mCardNumberCompleteListener.onCardNumberComplete();
        }
    }

    private static int getMaxLength(String brand) {
        if (Card.AMERICAN_EXPRESS.equals(brand)) {
            return Card.MAX_LENGTH_AMERICAN_EXPRESS;
        } else if (Card.DINERS_CLUB.equals(brand)) {
            return Card.MAX_LENGTH_DINERS_CLUB;
        }
        return Card.MAX_LENGTH_STANDARD;
    }

    @NonNull
    public String getCardBrand() {
        return mCardBrand;
    }

    /**
     * The digits alone, or null unless the number is complete and valid.
     */
    @Nullable
    public String getCardNumber() {
        return mIsCardNumberValid ? StripeTextUtils.removeSpacesAndHyphens(getText().toString()) : null;
    }

    /**
     * The listener is told the current brand at once, then each change.
     */
    public void setCardBrandChangeListener(@NonNull CardBrandChangeListener listener) {
        mCardBrandChangeListener = listener;
        listener.onCardBrandChanged(mCardBrand);
    }

    public void setCardNumberCompleteListener(CardNumberCompleteListener listener) {
        mCardNumberCompleteListener = listener;
    }

    public interface CardBrandChangeListener {
        void onCardBrandChanged(@NonNull String brand);
    }

    public interface CardNumberCompleteListener {
        void onCardNumberComplete();
    }
}
