/*
 * Checks an MM/YY entry after each change. The text turns the error colour only when it is fully
 * typed but invalid or already past, and a valid date notifies the listener. getValidDateFields
 * does the parsing for this check and for callers that need the numbers.
 */
package com.solletor.stripehelper.stripe;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.stripe.android.model.Card;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expiry date field in MM/YY form.
 */
public class ExpiryDateEditText extends StripeEditText {
    private static final Pattern DATE_PATTERN = Pattern.compile("(\\d{2})/(\\d{2})");
    private ExpiryDateEditListener mExpiryDateEditListener;

    public ExpiryDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onTextEdited(String text) {
        boolean isValid = getValidDateFields() != null;
        // Partial input such as "1" or "12/" is never flagged, because it can't match the pattern
        // yet.
        setShouldShowError(!isValid && DATE_PATTERN.matcher(text).matches());
        if (isValid && mExpiryDateEditListener != null) {
            mExpiryDateEditListener.onExpiryDateComplete();
        }
        super.onTextEdited(text);
    }

    /**
     * {month, four-digit year} for a valid MM/YY that has not passed, else null.
     */
    @Nullable
    public int[] getValidDateFields() {
        Matcher matcher = DATE_PATTERN.matcher(getText().toString());
        if (!matcher.matches()) {
            return null;
        }
        int month = Integer.parseInt(matcher.group(1));
        // The two-digit year is placed in the range 2000–2099, so "05/40" gives {5, 2040}.
        int year = 2000 + Integer.parseInt(matcher.group(2));
        // Whether the month is in range and the date has not passed is left to Card's expiry
        // check.
        return new Card(null, month, year, null).validateExpiryDate() ? new int[]{month, year} : null;
    }

    public void setExpiryDateEditListener(ExpiryDateEditListener listener) {
        mExpiryDateEditListener = listener;
    }

    public interface ExpiryDateEditListener {
        void onExpiryDateComplete();
    }
}
