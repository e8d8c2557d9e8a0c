/*
 * Shows a non-cancelable dialog that collects card number, expiry and CVC, and keeps the brand
 * icon, CVC icon and allowed CVC length in step with the detected brand. When pay is tapped, the
 * fields become a Stripe Card. Field listeners move focus from card number to CVC to expiry;
 * completing the expiry returns focus to CVC and hides the keyboard. The attaching context must
 * implement OnFragmentDismiss, and setStripeCallbacks must be called before pay is tapped.
 * setStripeHelper is optional; when set, it lets the dialog request a token for cards the host
 * does not handle in onCard.
 */
package com.solletor.stripehelper.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.stripe.android.StripeTextUtils;
import com.stripe.android.model.Card;
import com.solletor.stripehelper.R;
import com.solletor.stripehelper.abstracts.BaseDialogFragment;
import com.solletor.stripehelper.abstracts.StripeCallbacks;
import com.solletor.stripehelper.enums.ErrorCode;
import com.solletor.stripehelper.stripe.CallbackModel;
import com.solletor.stripehelper.stripe.CardInputListener;
import com.solletor.stripehelper.stripe.CardNumberEditText;
import com.solletor.stripehelper.stripe.ExpiryDateEditText;
import com.solletor.stripehelper.stripe.StripeEditText;
import com.solletor.stripehelper.stripe.StripeHelper;
import com.solletor.stripehelper.stripe.StripeTokenCallback;
import com.solletor.stripehelper.stripe.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class PaymentDialogFragment extends BaseDialogFragment {
    /**
     * Attached to every Card built by getCard.
     */
    static final String LOGGING_TOKEN = "CardInputView";
    public static final String TAG = PaymentDialogFragment.class.getSimpleName();
    /**
     * These views are bound in onCreateView and are null before it runs.
     */
    CardNumberEditText mCardNumberEditText;
    StripeEditText mCvcNumberEditText;
    ExpiryDateEditText mExpiryDateEditText;
    AppCompatImageView mImgStartCardNumber, mImgStartCvv, mImgStartExpiry, mImgStartName;

    private int mErrorColorInt;
    /**
     * Taken in init from the card field's default hint colour and applied by applyTintToView to
     * every tinted icon.
     */
    private int mTintColorInt;
    CardInputListener mCardInputListener;
    private OnFragmentDismiss mOnFragmentDismiss;
    /**
     * onPayNowClick uses this without a null check, so it must be set before the pay button is
     * tapped.
     */
    private StripeCallbacks mStripeCallbacks;
    /**
     * When null, no token is requested, and onCard is the only callback that runs for a valid
     * card.
     */
    StripeHelper mStripeHelper = null;
    /**
     * Set by the brand listener; getCard reads it to require a CVC of 4 digits instead of 3.
     */
    private boolean mIsAmEx;
    /**
     * Keyed by the brand strings passed to onCardBrandChanged; updateIcon unboxes the looked-up
     * value, so every brand other than Unknown that it receives needs an entry here.
     */
    public static final Map<String, Integer> BRAND_RESOURCE_MAP = new HashMap<String, Integer>() {
        {
            put("American Express", R.drawable.ic_amex);
            put("Diners Club", R.drawable.ic_diners);
            put("Discover", R.drawable.ic_discover);
            put("JCB", R.drawable.ic_jcb);
            put("MasterCard", R.drawable.ic_mastercard);
            put("Visa", R.drawable.ic_visa);
            put("Unknown", R.drawable.ic_unknown);
        }
    };

    public static PaymentDialogFragment newInstance() {

        PaymentDialogFragment fragment = new PaymentDialogFragment();
        Bundle b = new Bundle();

        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that lacks OnFragmentDismiss fails at once rather than later,
        // when the close button calls dismissDialog.
        if (context instanceof OnFragmentDismiss) {
            mOnFragmentDismiss = (OnFragmentDismiss) context;
        } else {
            throw new RuntimeException("Calling class must implement OnFragmentDismiss");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_payment, container, false);
        mCardNumberEditText = v.findViewById(R.id.card_input_widget_card);
        mCvcNumberEditText = v.findViewById(R.id.card_input_widget_cvv);
        mExpiryDateEditText = v.findViewById(R.id.card_input_widget_expiry);
        mImgStartCardNumber = v.findViewById(R.id.img_start_card_number);
        mImgStartCvv = v.findViewById(R.id.img_start_cvv);
        mImgStartExpiry = v.findViewById(R.id.img_start_expiry);
        mImgStartName = v.findViewById(R.id.img_start_name);

        AppCompatImageView imgClose = v.findViewById(R.id.img_close);
        AppCompatButton payNow = v.findViewById(R.id.btn_pay_now);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayNowClick();
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs first so mCardInputListener and the colours exist before any callback below
        // can use them.
        init();
        mCardNumberEditText.setCardBrandChangeListener(new CardNumberEditText.CardBrandChangeListener() {
            @Override
            public void onCardBrandChanged(@NonNull String brand) {
                mIsAmEx = "American Express".equals(brand);
                updateIcon(brand);
                // Besides the icon, the CVC length limit and hint are switched to match the new
                // brand.
                updateCvc(brand);
            }
        });
        mCardNumberEditText.setCardNumberCompleteListener(new CardNumberEditText.CardNumberCompleteListener() {
            @Override
            public void onCardNumberComplete() {
                if (mCardInputListener != null) {
                    mCardInputListener.onCardComplete();
                }
            }
        });

        mCvcNumberEditText.setAfterTextChangedListener(new StripeEditText.AfterTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Reaching the brand's maximal CVC length fires onCvcComplete, which moves focus
                // to the expiry field.
                if (mCardInputListener != null &&
                        ViewUtils.isCvcMaximalLength(mCardNumberEditText.getCardBrand(), text)) {
                    mCardInputListener.onCvcComplete();
                }

                // Ensure that updates to CVC text are reflected.
                updateIconCvc(mCardNumberEditText.getCardBrand(),
                        mCvcNumberEditText.hasFocus(), text);
            }
        });
        mExpiryDateEditText.setExpiryDateEditListener(new ExpiryDateEditText.ExpiryDateEditListener() {
            @Override
            public void onExpiryDateComplete() {
                // Focus goes back to the CVC field first; onExpirationComplete then hides the
                // keyboard.
                mCvcNumberEditText.requestFocus();
                if (mCardInputListener != null) {
                    mCardInputListener.onExpirationComplete();
                }
            }
        });
    }

    private void init() {
        setListeners();
        mErrorColorInt = mCardNumberEditText.getDefaultErrorColorInt();
        mTintColorInt = mCardNumberEditText.getHintTextColors().getDefaultColor();
        mCardNumberEditText.setErrorColor(mErrorColorInt);
        mExpiryDateEditText.setErrorColor(mErrorColorInt);
        mCvcNumberEditText.setErrorColor(mErrorColorInt);
        // The name icon always shows the unknown-brand drawable, tinted like the expiry icon.
        mImgStartName.setImageResource(R.drawable.ic_unknown);
        applyTintToView(mImgStartName);
        applyTintToView(mImgStartExpiry);
        setDummy();
    }

    private void setDummy() {
        mCardNumberEditText.setText("4111111111111111");
        mCvcNumberEditText.setText("111");
        mExpiryDateEditText.setText("12/20");
    }

    private void setListeners() {
        // Sets the focus chain: a complete card number moves to CVC, a complete CVC moves to
        // expiry, and a complete expiry hides the keyboard.
        mCardInputListener = new CardInputListener() {
            @Override
            public void onFocusChange(String focusField) {

            }

            @Override
            public void onCardComplete() {
                mCvcNumberEditText.requestFocus();
            }

            @Override
            public void onExpirationComplete() {
                hideSoftKeyboard(getActivity());
            }

            @Override
            public void onCvcComplete() {
                mExpiryDateEditText.requestFocus();
            }

            @Override
            public void onPostalCodeComplete() {

            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists only by onStart, so the full-width, wrap-height layout is
        // applied here.
        Dialog d = getDialog();
        if (d != null) {
            if (d.getWindow() != null) {
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Back presses and outside touches cannot close the dialog, which leaves the close
            // button and its host notification as the way out.
            d.setCancelable(false);
        }
    }

    private void dismissDialog() {
        // The host is told before dismiss() runs.
        mOnFragmentDismiss.OnDismissFragment();
        dismiss();
    }

    private void updateIcon(@NonNull String brand) {
        // Only the unknown brand keeps a tinted icon; applyTint also re-tints the CVC and expiry
        // icons. Known brands show their drawables untinted.
        if ("Unknown".equals(brand)) {
            Drawable icon = getResources().getDrawable(
                    R.drawable.ic_unknown);
            mImgStartCardNumber.setImageDrawable(icon);
            applyTint();
        } else {
            mImgStartCardNumber.setImageResource(BRAND_RESOURCE_MAP.get(brand));
        }

        updateCvcIcon(brand);

    }

    private void updateCvcIcon(@NonNull String brand) {
        boolean isAmEx = "American Express".equals(brand);

        if (isAmEx) {
            mImgStartCvv.setImageResource(R.drawable.ic_cvc_amex);
        } else {
            mImgStartCvv.setImageResource(R.drawable.ic_cvc);
        }

        applyTintToView(mImgStartCvv);

    }

    /**
     * setFilters replaces any earlier filters, so switching brands swaps the limit between 4 and 3
     * characters.
     */
    private void updateCvc(@NonNull String brand) {
        boolean isAmEx = "American Express".equals(brand);

        if (isAmEx) {
            mCvcNumberEditText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(4)
            });
            mCvcNumberEditText.setHint(R.string.cvc_amex_hint);
        } else {
            mCvcNumberEditText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(3)
            });
            mCvcNumberEditText.setHint(R.string.cvc_number_hint);
        }
    }

    @Nullable
    public Card getCard() {
        // Returns null unless the number is present, the expiry gives two fields and the CVC is
        // non-blank with exactly the brand's length; for example, an American Express card with
        // CVC "123" gives null.
        Card cardToReturn = null;
        String cardNumber = mCardNumberEditText.getCardNumber();
        int[] cardDate = mExpiryDateEditText.getValidDateFields();
        if (cardNumber != null && cardDate != null && cardDate.length == 2) {
            int cvcLength = (mIsAmEx) ? 4 : 3;

            String strCvcValue = mCvcNumberEditText.getText().toString();
            if (!StripeTextUtils.isBlank(strCvcValue) && strCvcValue.length() == cvcLength) {
                // The two expiry fields are passed to the Card constructor as expiry month and
                // year, in that order.
                cardToReturn = new Card(
                        cardNumber,
                        cardDate[0],
                        cardDate[1],
                        strCvcValue)
                        .addLoggingToken(LOGGING_TOKEN);
            }
        }

        return cardToReturn;
    }

    private void applyTint() {
        // The card number icon is tinted only while the brand is unknown.
        if ("Unknown".equals(mCardNumberEditText.getCardBrand())) {
            applyTintToView(mImgStartCardNumber);
        }
        applyTintToView(mImgStartCvv);
        applyTintToView(mImgStartExpiry);
    }

    private void applyTintToView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Drawable wrapped = DrawableCompat.wrap(drawable);
        // Mutating first gives this view its own drawable state, so the tint does not reach other
        // users of the same resource.
        DrawableCompat.setTint(wrapped.mutate(), mTintColorInt);
        imageView.setImageDrawable(DrawableCompat.unwrap(wrapped));
    }

    /**
     * hasFocus and cvcText are not read; the method only refreshes the brand and CVC icons.
     */
    private void updateIconCvc(@NonNull String brand, boolean hasFocus, @Nullable String cvcText) {
        updateIcon(brand);
    }

    public interface OnFragmentDismiss {
        void OnDismissFragment();
    }

    public void setStripeCallbacks(StripeCallbacks callbacks) {
        mStripeCallbacks = callbacks;
    }

    public void onPayNowClick() {
        // getCard is called again at each use, so every call builds a new Card from the current
        // field text.
        if (getCard() == null) {
            mStripeCallbacks.onShowError(ErrorCode.Invalid);
        } else {
            // A true result means the host has handled the card, and no token is requested.
            if (!mStripeCallbacks.onCard(getCard())) {
                if (mStripeHelper != null) {
                    mStripeCallbacks.onShowLoading();
                    mStripeHelper.createToken(getCard(), new StripeTokenCallback() {
                        @Override
                        public void onCallback(CallbackModel callbackModel) {
                            // Loading is hidden before the result is delivered, in the same order
                            // it was shown.
                            mStripeCallbacks.onHideLoading();
                            mStripeCallbacks.onRequestComplete(callbackModel);
                        }
                    });
                }
            }
        }
    }

    public void setStripeHelper(StripeHelper stripeHelper) {
        this.mStripeHelper = stripeHelper;
    }
}
