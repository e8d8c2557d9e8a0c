/*
 * Exercises the shared screen helpers through SaveVideoActivity: the loading HUD, information and
 * option dialogs, toasts and errors, trailing-comma trimming, fragment placement in the common
 * container, and the toolbar buttons. JUnit creates a new instance for each test method, so each
 * test gets a fresh activity and an empty event list. The list records callback answers in arrival
 * order, so one equality assertion checks both the values and their order.
 */
package com.garritor.aisound.controllers.abstracts;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.garritor.aisound.Dialogs;
import com.garritor.aisound.R;
import com.garritor.aisound.controllers.ui.SaveVideoActivity;
import com.garritor.aisound.controllers.ui.VideoPreviewActivity;
import com.garritor.aisound.controllers.ui.common.ToolbarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Built in the field initializer, so each test starts with a newly created and resumed
     * activity.
     */
    private final SaveVideoActivity mActivity = Robolectric.setupActivity(SaveVideoActivity.class);
    /**
     * Collects strings from information and toolbar callbacks and Booleans from option dialogs, in
     * the order they fire.
     */
    private final List<Object> mEvents = new ArrayList<>();

    @Test
    public void loadingDialogsAndToastsShowOnTheScreen() {
        mActivity.showLoading();
        // Taken as the latest dialog of any kind right after showLoading, before any AlertDialog
        // exists, so this is the HUD.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertTrue(ShadowView.innerText(hud.getWindow().getDecorView()).contains(mActivity.getString(R.string.loading)));
        mActivity.hideLoading();
        assertFalse(hud.isShowing());

        mActivity.showInformationDialog("Saved", () -> mEvents.add("ok"));
        // Dialogs.latestMessage passes over non-AlertDialogs, so the HUD that is still tracked
        // does not hide this message.
        assertEquals("Saved", Dialogs.latestMessage());
        // Dialogs.click also idles the main looper, so the callback has run before the next dialog
        // opens.
        Dialogs.click(BUTTON_POSITIVE);
        mActivity.showOptionDialog("Keep it?", mEvents::add);
        Dialogs.click(BUTTON_POSITIVE);
        mActivity.showOptionDialog("Keep it?", mEvents::add);
        Dialogs.click(BUTTON_NEGATIVE);
        // "ok" comes from the information dialog, then true for the positive and false for the
        // negative option answer, which shows that the option callback receives a Boolean.
        assertEquals(Arrays.asList("ok", true, false), mEvents);

        mActivity.showToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        // onError is expected to show its text in an AlertDialog, not in a toast.
        mActivity.onError("Broken");
        assertEquals("Broken", Dialogs.latestMessage());
    }

    @Test
    public void removeLastCommaDropsOneTrailingComma() {
        // Exactly one trailing comma is removed: "a,b,," becomes "a,b,", a string with no trailing
        // comma is returned unchanged, and null gives "" rather than throwing.
        assertEquals("a,b", mActivity.removeLastComma("a,b,"));
        assertEquals("a,b,", mActivity.removeLastComma("a,b,,"));
        assertEquals("a", mActivity.removeLastComma("a"));
        assertEquals("", mActivity.removeLastComma(null));
    }

    @Test
    public void fragmentsGoIntoTheCommonContainerOrShowAsDialogs() {
        BaseFragment page = new BaseFragment();
        mActivity.setFragment(page, "page", true);
        // A null fragment is expected to be ignored; the back-stack count of 1 at the check below
        // proves that it added nothing.
        mActivity.setFragment(null, "none", true);
        // Fragment transactions commit asynchronously, so the main looper must be idled before
        // findFragmentById can see the page.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page, mActivity.getSupportFragmentManager().findFragmentById(R.id.f_common));
        // A single entry shows that passing true added the first page to the back stack.
        assertEquals(1, mActivity.getSupportFragmentManager().getBackStackEntryCount());

        DialogFragment dialog = new DialogFragment();
        mActivity.showDialogFragment(dialog, "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The DialogFragment only has a dialog once its lifecycle has run during the idle above.
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void theToolbarShowsOnlyWhatTheScreenEnables() {
        // Replacing the content with the bare toolbar layout gives ToolbarLayout the views it
        // finds through the activity.
        mActivity.setContentView(R.layout.layout_toolbar);
        ToolbarLayout toolbar = new ToolbarLayout(mActivity);
        // All three buttons start hidden until their screen enables them.
        assertEquals(View.GONE, toolbar.getBackButton().getVisibility());
        assertEquals(View.GONE, toolbar.getSkipButton().getVisibility());
        assertEquals(View.GONE, toolbar.getEndButton().getVisibility());
        toolbar.setText("Videos");
        // Setting a title is expected to hide the logo and show the text in its place.
        assertEquals(View.GONE, mActivity.findViewById(R.id.toolbar_logo).getVisibility());
        assertEquals("Videos", ShadowView.innerText(toolbar.getToolBar()).trim());

        toolbar.setBackEnabled(true);
        toolbar.setSkipEnabled(true);
        toolbar.setEndIconEnabled(true);
        assertTrue(toolbar.getBackButton().isShown() && toolbar.getSkipButton().isShown() && toolbar.getEndButton().isShown());
        toolbar.setOnSkipClickListener(v -> mEvents.add("skip"));
        toolbar.setOnEndButtonClickListener(v -> mEvents.add("end"));
        toolbar.setOnBackClickListener(() -> mEvents.add("back"));
        toolbar.getSkipButton().performClick();
        toolbar.getEndButton().performClick();
        toolbar.getBackButton().performClick();
        // One entry per click, in click order, so each listener fired exactly once.
        assertEquals(Arrays.asList("skip", "end", "back"), mEvents);
        assertFalse(mActivity.isFinishing());
        // With the back listener cleared, a back click falls through to finishing the activity,
        // which the earlier click with a listener set did not do.
        toolbar.setOnBackClickListener(null);
        toolbar.getBackButton().performClick();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void theSaveAndPreviewScreensOpenTheirLayouts() {
        // Both screens are expected to inflate a layout that contains the f_common container that
        // setFragment fills.
        assertNotNull(mActivity.findViewById(R.id.f_common));
        assertNotNull(Robolectric.setupActivity(VideoPreviewActivity.class).findViewById(R.id.f_common));
    }
}
