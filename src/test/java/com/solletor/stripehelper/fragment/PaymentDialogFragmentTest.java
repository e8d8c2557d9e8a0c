/*
 * Drives the payment dialog inside a subclass of the app's video player screen. Each
 * StripeCallbacks call is written to mCalls as a short string, so the tests can assert which calls
 * came and in what order. They cover how the card number sets the brand, icons and CVC length, how
 * filled fields move the focus on, which expiry dates parse, both paths of pay now, closing, and a
 * real StripeHelper answering an error.
 */
package com.solletor.stripehelper.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputFilter;
import android.widget.ImageView;

import com.garritor.aisound.Dialogs;
import com.garritor.aisound.controllers.ui.player.VideoPlayActivity;
import com.solletor.stripehelper.R;
import com.solletor.stripehelper.abstracts.StripeCallbacks;
import com.solletor.stripehelper.enums.ErrorCode;
import com.solletor.stripehelper.stripe.CallbackModel;
import com.solletor.stripehelper.stripe.StripeHelper;
import com.solletor.stripehelper.stripe.StripeTokenCallback;
import com.stripe.android.model.Card;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PaymentDialogFragmentTest {
    private final List<String> mCalls = new ArrayList<>();
    private boolean mHostTakesCard;
    private Host mHost;
    private PaymentDialogFragment mFragment;

    /**
     * The app's payment screen, counting what the dialog tells it.
     */
    public static class Host extends VideoPlayActivity {
        /**
         * How many times the dialog told the host it was closed.
         */
        int mDismissed;

        @Override
        public void OnDismissFragment() {
            mDismissed++;
        }
    }

    @Before
    public void setUp() throws Exception {
        // VideoPlayActivity is started on an empty file; registering media info gives the shadow
        // player an answer for the path passed as the _video_path extra.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        clip.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo());
        mHost = Robolectric.buildActivity(Host.class, new Intent().putExtra("_video_path", clip.getAbsolutePath())).setup().get();

        mFragment = PaymentDialogFragment.newInstance();
        mFragment.setStripeCallbacks(new StripeCallbacks() {
            @Override
            public boolean onCard(Card card) {
                mCalls.add("card " + card.getNumber());
                // True means the host keeps the card, so the dialog asks for no token; the pay
                // test sets it per case.
                return mHostTakesCard;
            }

            @Override
            public void onShowError(ErrorCode code) {
                mCalls.add("error " + code);
            }

            @Override
            public void onRequestComplete(CallbackModel callbackModel) {
                mCalls.add("complete " + callbackModel.getTokenId());
            }

            @Override
            public void onShowLoading() {
                mCalls.add("show");
            }

            @Override
            public void onHideLoading() {
                mCalls.add("hide");
            }
        });
        mFragment.show(mHost.getSupportFragmentManager(), PaymentDialogFragment.TAG);
        // Runs the fragment transaction that show commits, so the dialog's views exist before any
        // test touches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was made from, so icons are compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int cvcLength() {
        return ((InputFilter.LengthFilter) mFragment.mCvcNumberEditText.getFilters()[0]).getMax();
    }

    @Test
    public void theCardNumberSetsTheBrandIconsAndCvcAndMovesTheFocusOn() {
        // The dialog opens with a Visa number filled in (4111111111111111, as the pay test shows),
        // so Visa's icons and a 3-digit CVC come first.
        assertEquals("Visa", mFragment.mCardNumberEditText.getCardBrand());
        assertEquals(R.drawable.ic_visa, icon(mFragment.mImgStartCardNumber));
        assertEquals(R.drawable.ic_cvc, icon(mFragment.mImgStartCvv));
        assertEquals(3, cvcLength());

        mFragment.mCardNumberEditText.requestFocus();
        // 15 digits is complete for American Express and the number passes the check, so the
        // brand, icons and CVC change and the focus moves to the CVC.
        mFragment.mCardNumberEditText.setText("378282246310005");
        assertEquals("American Express", mFragment.mCardNumberEditText.getCardBrand());
        assertEquals(R.drawable.ic_amex, icon(mFragment.mImgStartCardNumber));
        assertEquals(R.drawable.ic_cvc_amex, icon(mFragment.mImgStartCvv));
        assertEquals(mHost.getString(R.string.cvc_amex_hint), mFragment.mCvcNumberEditText.getHint().toString());
        assertEquals(4, cvcLength());
        assertTrue(mFragment.mCvcNumberEditText.hasFocus());
        // Three digits are one short of the 4 American Express takes, so the focus stays; the
        // fourth moves it to the expiry date.
        mFragment.mCvcNumberEditText.setText("123");
        assertTrue(mFragment.mCvcNumberEditText.hasFocus());
        mFragment.mCvcNumberEditText.setText("1234");
        assertTrue(mFragment.mExpiryDateEditText.hasFocus());

        // Whatever brand 9999 suggests, the test expects the unknown icon, and four digits are not
        // complete, so getCardNumber gives null.
        mFragment.mCardNumberEditText.setText("9999");
        assertEquals(R.drawable.ic_unknown, icon(mFragment.mImgStartCardNumber));
        assertNull(mFragment.mCardNumberEditText.getCardNumber());
    }

    @Test
    public void theExpiryDateParsesOnlyAValidMonthThatHasNotPassed() {
        mFragment.mExpiryDateEditText.setText("07/99");
        // The two-digit year is read as 20YY, so 99 becomes 2099.
        assertArrayEquals(new int[]{7, 2099}, mFragment.mExpiryDateEditText.getValidDateFields());
        // 12/20 has passed, 13 and 00 are no months, and 7/99 and 0799 are not in MM/YY form.
        for (String date : Arrays.asList("12/20", "13/99", "00/99", "7/99", "0799")) {
            mFragment.mExpiryDateEditText.setText(date);
            assertNull(date, mFragment.mExpiryDateEditText.getValidDateFields());
        }
    }

    @Test
    public void payNowWithAnInvalidCardReportsIt() {
        // The prefilled 12/20 expiry has passed.
        mFragment.getView().findViewById(R.id.btn_pay_now).performClick();
        // Only the error is reported: the host is not asked about the card and no loading is
        // shown.
        assertEquals(Arrays.asList("error " + ErrorCode.Invalid), mCalls);
    }

    @Test
    public void payNowWithAValidCardGoesToTheHostOrElseToTheHelper() {
        mFragment.mExpiryDateEditText.setText("12/99");
        mHostTakesCard = true;
        // Answers at once with a token and records the card's expiry year, so no request is made
        // and the empty key never matters.
        mFragment.setStripeHelper(new StripeHelper(mHost, "") {
            @Override
            public void createToken(Card card, StripeTokenCallback callback) {
                mCalls.add("token " + card.getExpYear());
                callback.onCallback(new CallbackModel("tok_1", null));
            }
        });
        mFragment.onPayNowClick();
        // The host took the card, so the helper was not called and no loading was shown.
        assertEquals(Arrays.asList("card 4111111111111111"), mCalls);

        mHostTakesCard = false;
        mFragment.onPayNowClick();
        // Now the host declines: loading shows, the helper gets the card with the 2099 year from
        // 12/99, and loading hides before the token reaches onRequestComplete.
        assertEquals(Arrays.asList("card 4111111111111111", "card 4111111111111111", "show", "token 2099",
                "hide", "complete tok_1"), mCalls);
    }

    @Test
    public void closeTellsTheHostThenDismisses() {
        mFragment.getView().findViewById(R.id.img_close).performClick();
        // Idles the main looper so any posted dismissal has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mHost.mDismissed);
        assertFalse(mFragment.isAdded());
    }

    @Test
    public void stripeHelperWithoutAKeyAnswersAnError() throws Exception {
        final CallbackModel[] answer = new CallbackModel[1];
        // A real helper with the key from resources; the test expects Stripe to refuse it with an
        // error message rather than a throw.
        new StripeHelper(mHost, mHost.getString(R.string.stripe_publishable_key)).createToken(
                new Card("4242424242424242", 12, 2099, "123"), new StripeTokenCallback() {
                    @Override
                    public void onCallback(CallbackModel callbackModel) {
                        answer[0] = callbackModel;
                    }
                });
        // The answer is posted to the main handler, so await idles the main looper every 10 ms, up
        // to 500 times, until it arrives.
        Dialogs.await(() -> answer[0] != null);
        assertFalse(answer[0].isSuccess());
        assertTrue(answer[0].getErrorMessage().startsWith("Invalid Publishable Key"));
    }
}
