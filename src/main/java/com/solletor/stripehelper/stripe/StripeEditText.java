package com.solletor.stripehelper.stripe;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.solletor.stripehelper.R;

/**
 * An edit text that reports each finished change and can show its text in an error colour.
 */
public class StripeEditText extends AppCompatEditText {
    private final ColorStateList mDefaultColors;
    private int mErrorColor;
    private AfterTextChangedListener mAfterTextChangedListener;

    public StripeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultColors = getTextColors();
        mErrorColor = getDefaultErrorColorInt();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextEdited(s.toString());
            }
        });
    }

    /**
     * Runs after each change; the card fields check their text here before the listener hears it.
     */
    void onTextEdited(String text) {
        if (mAfterTextChangedListener != null) {
            mAfterTextChangedListener.onTextChanged(text);
        }
    }

    public int getDefaultErrorColorInt() {
        return ContextCompat.getColor(getContext(), R.color.error_text_light_theme);
    }

    public void setErrorColor(int errorColor) {
        mErrorColor = errorColor;
    }

    /**
     * Shows the text in the error colour, or back in its own colours.
     */
    void setShouldShowError(boolean shouldShowError) {
        if (shouldShowError) {
            setTextColor(mErrorColor);
        } else {
            setTextColor(mDefaultColors);
        }
    }

    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        mAfterTextChangedListener = listener;
    }

    public interface AfterTextChangedListener {
        void onTextChanged(String text);
    }
}
