/*
 * Checks OTPHelper on a row of four boxes. It is given the boxes and listens to each one's text,
 * moving the focus to the next box as one is filled, hiding the soft keyboard after the last, and
 * joining the digits for getOtp.
 */
package com.garritor.aisound.utils.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garritor.aisound.controllers.ui.SaveVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTPHelperTest {

    @Test
    public void eachFilledBoxMovesTheFocusOnAndTheLastHidesTheKeyboard() {
        // The activity only hosts the views; its content is replaced by the row below.
        Activity activity = Robolectric.setupActivity(SaveVideoActivity.class);
        LinearLayout row = new LinearLayout(activity);
        EditText[] boxes = new EditText[4];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new EditText(activity);
            row.addView(boxes[i]);
        }
        activity.setContentView(row);
        OTPHelper otpHelper = new OTPHelper(activity);
        otpHelper.addViews(boxes);
        for (EditText box : boxes) {
            box.addTextChangedListener(otpHelper);
        }
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boxes[0].requestFocus();
        // The keyboard is shown by hand so the test can see the last box hide it.
        keyboard.showSoftInput(boxes[0], 0);

        for (int i = 0; i < boxes.length; i++) {
            // Before each digit, the box it goes into has the focus and the keyboard is still up,
            // so the previous digit moved the focus on.
            assertTrue(boxes[i].hasFocus());
            assertTrue(shadowOf(keyboard).isSoftInputVisible());
            boxes[i].setText(String.valueOf(i + 1));
        }
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("1234", otpHelper.getOtp());

        // Going back to a box clears it.
        boxes[1].requestFocus();
        // The cleared second box is skipped, leaving the other three digits in order.
        assertEquals("134", otpHelper.getOtp());
    }
}
