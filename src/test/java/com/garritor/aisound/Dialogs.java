package com.garritor.aisound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/**
 * Reaches the app's support AlertDialogs and waits for answers that come back through the main
 * looper.
 */
public final class Dialogs {

    private Dialogs() {
    }

    /**
     * The latest AlertDialog shown, passing over the loading HUD.
     */
    public static AlertDialog latest() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /**
     * The latest AlertDialog's message, or null while none is shown.
     */
    public static String latestMessage() {
        AlertDialog dialog = latest();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks a button of the latest dialog, e.g. AlertDialog.BUTTON_POSITIVE.
     */
    public static void click(int button) {
        latest().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }
}
