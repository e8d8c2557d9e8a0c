/*
 * Tests the player screen with a three-byte cache clip that the media shadows describe as 2000 ms
 * long with one frame. REST calls go to a local MockWebServer whose URL is passed through a system
 * property. Saving uploads the clip and a JPEG thumbnail and waits for the payment dialog; the
 * test then swaps in a StripeHelper that answers at once, pays, and returns to the landing screen.
 * Other tests cover the loading view, looping playback, surface sizing, a refused upload, and
 * cancel deleting the clip.
 */
package com.garritor.aisound.controllers.ui.player;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garritor.aisound.Dialogs;
import com.garritor.aisound.R;
import com.garritor.aisound.app.MyApplication;
import com.garritor.aisound.controllers.ui.LandingActivity;
import com.solletor.stripehelper.fragment.PaymentDialogFragment;
import com.solletor.stripehelper.stripe.CallbackModel;
import com.solletor.stripehelper.stripe.StripeHelper;
import com.solletor.stripehelper.stripe.StripeTokenCallback;
import com.stripe.android.model.Card;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    /**
     * Each test gets its own server, and responses are served in the order they were enqueued.
     */
    private final MockWebServer mServer = new MockWebServer();
    private File mClip;
    private MediaPlayer mPlayer;
    private VideoPlayActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // Set before the activity is built and cleared in tearDown, so later tests do not inherit
        // this server's address.
        System.setProperty(MyApplication.BASE_URL_PROPERTY, mServer.url("/api/").toString());
        // The name follows the camera's video_<digits>_.mp4 pattern, and the thumbnail upload is
        // expected to reuse it as video_1_.jpg.
        mClip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video_1_.mp4");
        try (FileOutputStream out = new FileOutputStream(mClip)) {
            // The bytes are never decoded; the shadows supply the duration and the frame.
            out.write(new byte[]{1, 2, 3});
        }
        // MediaInfo(2000, 100) means a 2000 ms clip that finishes preparing after a 100 ms delay,
        // which is why the loading test idles exactly 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mClip.getAbsolutePath()), new MediaInfo(2000, 100));
        // Captures the MediaPlayer the activity creates so the test can check whether it is
        // playing and looping.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = player);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(mClip));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // A 64 by 36 frame keyed at time 1000000, which as microseconds is 1 s, the middle of the
        // 2000 ms clip.
        ShadowMediaMetadataRetriever.addFrame(source, 1000000, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));

        // The same extra key that the camera screen sets when it opens the player.
        Intent intent = new Intent().putExtra("_video_path", mClip.getAbsolutePath());
        mActivity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
        System.clearProperty(MyApplication.BASE_URL_PROPERTY);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theClipPlaysInALoopOnceLoaded() {
        // The loading view stays visible until the 100 ms preparation delay has elapsed on the
        // looper clock.
        assertEquals(View.VISIBLE, mActivity.mLoading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, mActivity.mLoading.getVisibility());
        assertTrue(mPlayer.isPlaying() && mPlayer.isLooping());

        // A 1280 by 720 video in a 1080 by 1920 view fills the width, and the height is 1080 × 720
        // / 1280 = 607.5, expected as 608, so the aspect ratio is kept.
        mActivity.mVideoSurface.adjustSize(1080, 1920, 1280, 720);
        assertEquals(1080, mActivity.mVideoSurface.getLayoutParams().width);
        assertEquals(608, mActivity.mVideoSurface.getLayoutParams().height);
    }

    @Test
    public void saveUploadsThenPaysByCardThenGoesHome() throws Exception {
        // Two responses are queued in request order: the first answers the upload and the second
        // answers the payment.
        mServer.enqueue(new MockResponse().setBody("{\"status\":true,\"data\":{\"id\":\"7\"}}"));
        mServer.enqueue(new MockResponse().setBody("{\"status\":true,\"data\":{\"id\":\"p1\"}}"));
        click(mActivity.findViewById(R.id.layout_save_button));
        // takeRequest blocks until the upload arrives, so this also proves that it was sent.
        String upload = mServer.takeRequest().getBody().readUtf8();
        assertTrue(upload.contains("filename=\"video_1_.mp4\""));
        assertTrue(upload.contains("filename=\"video_1_.jpg\""));
        // The payment dialog only appears after the upload answer comes back, so the test polls
        // with Dialogs.await, idling the looper between checks for up to about 5 s.
        Dialogs.await(() -> mActivity.getSupportFragmentManager().findFragmentByTag(PaymentDialogFragment.TAG) != null);

        PaymentDialogFragment payment = (PaymentDialogFragment)
                mActivity.getSupportFragmentManager().findFragmentByTag(PaymentDialogFragment.TAG);
        // The override never calls Stripe and answers synchronously with a fixed token, so the
        // empty key is never used.
        payment.setStripeHelper(new StripeHelper(mActivity, "") {
            @Override
            public void createToken(Card card, StripeTokenCallback callback) {
                callback.onCallback(new CallbackModel("tok_visa", null));
            }
        });
        ((EditText) payment.getView().findViewById(R.id.card_input_widget_expiry)).setText("12/99");
        click(payment.getView().findViewById(R.id.btn_pay_now));
        RecordedRequest pay = mServer.takeRequest();
        assertEquals("/api/videoPayment", pay.getPath());
        String form = pay.getBody().readUtf8();
        // The payment form must carry the fake helper's token and the uploaded clip's file name.
        assertTrue(form.contains("token=tok_visa") && form.contains("video_file_name=video_1_.mp4"));

        Dialogs.await(() -> mActivity.getString(R.string.payment_success).equals(Dialogs.latestMessage()));
        Dialogs.click(BUTTON_POSITIVE);
        Intent home = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings back the existing landing screen and clears the screens above it from
        // the stack.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void aRefusedUploadShowsItsMessage() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"status\":false,\"message\":\"Upload refused\"}"));
        click(mActivity.findViewById(R.id.layout_save_button));
        Dialogs.await(() -> "Upload refused".equals(Dialogs.latestMessage()));
        // A false status must not open the payment dialog.
        assertTrue(mActivity.getSupportFragmentManager().findFragmentByTag(PaymentDialogFragment.TAG) == null);
    }

    @Test
    public void cancelDiscardsTheClipAndReturnsToTheCamera() {
        click(mActivity.findViewById(R.id.img_cancel_video));
        // Cancel deletes the file itself and finishes the screen.
        assertFalse(mClip.exists());
        assertTrue(mActivity.isFinishing());
    }
}
