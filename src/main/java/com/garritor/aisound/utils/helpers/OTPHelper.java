/*
 * Links a row of text fields so that typing moves focus through them in order. addViews indexes
 * the fields and records which one holds focus; onTextChanged then reads that index to focus the
 * next field or, at the last field, hide the soft keyboard. The watcher methods act only once this
 * helper is registered as a TextWatcher on the fields, and addViews must run first so the list and
 * focus index are filled. getOtp joins the fields' trimmed text in the order they were added.
 */
package com.garritor.aisound.utils.helpers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

public class OTPHelper implements TextWatcher {
    private final Context mContext;
    private ArrayList<EditText> mPreparedEditTexts = new ArrayList<EditText>();

    /**
     * Index into mPreparedEditTexts of the field that last gained focus; it starts at 0 and keeps
     * its value after focus leaves.
     */
    private int mFocusedIndex = 0;
    private final InputMethodManager mInputMethodManager;

    public OTPHelper(Context context) {
        mContext = context;
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void addViews(EditText[] editTexts) {

        mPreparedEditTexts.clear();
        for (int i = 0; i < editTexts.length; i++) {

            EditText editText = editTexts[i];
            // The tag stores the field's position so the focus listener can recover it, replacing
            // any tag the field had.
            editText.setTag(i);

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mFocusedIndex = (Integer) v.getTag();
                        // Clearing on focus lets a refocused field take a fresh character.
                        mPreparedEditTexts.get(mFocusedIndex).setText("");
                    }
                    Log.e("onFocusChange", "mFocusedIndex: " + mFocusedIndex);
                }
            });
            mPreparedEditTexts.add(editText);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() > 0) {
            if (mPreparedEditTexts.size() > 0) {

                EditText editText = mPreparedEditTexts.get(mFocusedIndex);
                // With four fields, a digit typed at index 1 focuses index 2, while one typed at
                // index 3 fails 3 + 1 < 4 and hides the keyboard instead.
                if (editText.getText().length() > 0 && mFocusedIndex + 1 < mPreparedEditTexts.size()) {
                    mPreparedEditTexts.get(mFocusedIndex + 1).requestFocus();
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(
                            editText.getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public String getOtp() {
        String otp = "";
        if (mPreparedEditTexts != null) {
            for (EditText editText : mPreparedEditTexts) {
                // Empty fields add nothing, so the result can be shorter than the number of
                // fields.
                otp += editText.getText().toString().trim();
            }
        }

        return otp;
    }
}
