/*
 * Base dialog type for the library. It adds a helper that closes the on-screen keyboard for
 * whichever view in an activity holds focus.
 */
package com.solletor.stripehelper.abstracts;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base for the library's dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Nothing focused means no keyboard window to hide.
     */
    public void hideSoftKeyboard(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the focused view's window token; flag 0 asks for no
            // extra conditions.
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
