/*
 * The clip path from the starting intent feeds a looping MediaPlayer, which draws on the resizable
 * surface. Saving builds a VideoDto from the file, its duration and an optional JPEG thumbnail,
 * and sends it through AppServices. Only a successful upload opens the card dialog, and its token
 * callback then calls the payment service with the DTO's file name. Failures of loading, upload,
 * card token and payment go to onError; a thumbnail that can't be written is only logged.
 */
package com.garritor.aisound.controllers.ui.player;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garritor.aisound.R;
import com.garritor.aisound.controllers.abstracts.BaseActivity;
import com.garritor.aisound.controllers.ui.player.videocontrollerview.ResizeSurfaceView;
import com.garritor.aisound.model.services.AppServices;
import com.garritor.aisound.model.services.impl.AppServicesImpl;
import com.garritor.aisound.rest.dto.PaymentDto;
import com.garritor.aisound.rest.dto.VideoDto;
import com.garritor.aisound.utils.VideoUtils;
import com.garritor.aisound.utils.helpers.InterfaceHelper;
import com.solletor.stripehelper.abstracts.StripeCallbacks;
import com.solletor.stripehelper.enums.ErrorCode;
import com.solletor.stripehelper.fragment.PaymentDialogFragment;
import com.solletor.stripehelper.stripe.CallbackModel;
import com.solletor.stripehelper.stripe.StripeHelper;
import com.stripe.android.model.Card;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.rajpals.common.callbacks.ResponseCallBackHandler;
import net.rajpals.common.data_models.ResponseHandler;
import net.rajpals.common.logger.AppLogger;

/**
 * Plays the recorded clip (extra "_video_path") in a loop. Cancel discards it; save uploads it,
 * takes the card payment for it and goes back to the home screen.
 */
public class VideoPlayActivity extends BaseActivity implements PaymentDialogFragment.OnFragmentDismiss {

    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    @BindView(R.id.img_cancel_video)
    AppCompatImageView mImgCancelVideo;
    @BindView(R.id.videoSurface)
    ResizeSurfaceView mVideoSurface;
    @BindView(R.id.loading)
    ProgressBar mLoading;
    @BindView(R.id.videoSurfaceContainer)
    FrameLayout mVideoSurfaceContainer;
    @BindView(R.id.video_container)
    ConstraintLayout mVideoContainer;

    private File mVideoFile;
    private MediaPlayer mMediaPlayer;
    private AppServices mAppServices;
    private VideoDto mVideoDto;
    private PaymentDialogFragment mPaymentDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        // The starter must pass "_video_path": with no extra, new File gets null and throws before
        // the player exists.
        mVideoFile = new File(getIntent().getStringExtra("_video_path"));
        mAppServices = new AppServicesImpl();
        preparePlayer();
    }

    /**
     * Preparing does not wait for the surface: the picture is attached whenever the surface
     * exists, and loading stays shown until the player is prepared.
     */
    private void preparePlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setLooping(true);
        // The listener is set before prepareAsync so the prepared callback can't be missed.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mLoading.setVisibility(View.GONE);
                // Sizing uses the container's current size. Example: a 720x1280 clip in a
                // 1080x1700 container takes scale min(1.5, 1.328) and becomes 956x1700. A
                // container not yet laid out reports 0, and the view then stays as it is.
                mVideoSurface.adjustSize(mVideoSurfaceContainer.getWidth(), mVideoSurfaceContainer.getHeight(),
                        mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                mediaPlayer.start();
            }
        });
        mVideoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The null check covers callbacks that arrive after onDestroy has released and
                // cleared the player.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mMediaPlayer != null) {
                    // Detaching stops the player from drawing to a surface that is gone;
                    // surfaceCreated attaches the new surface when the view returns.
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        try {
            mMediaPlayer.setDataSource(mVideoFile.getAbsolutePath());
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Only a source that can't be set is reported here, and the loading view stays visible
            // because only onPrepared hides it.
            onError(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after release makes the surface callbacks skip the player.
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @OnClick(R.id.img_cancel_video)
    public void onCancelledClicked() {
        // The clip is thrown away and the camera screen below takes over again.
        mVideoFile.delete();
        finish();
    }

    @OnClick(R.id.layout_save_button)
    public void onSaveClicked() {
        // Loading stays up during the upload and is hidden in both answer branches.
        showLoading();
        mVideoDto = new VideoDto();
        mVideoDto.setVideoFile(mVideoFile);
        mVideoDto.setDuration(VideoUtils.getVideoDuration(this, mVideoFile));
        Bitmap thumbnail = VideoUtils.getVideoThumbnail(this, mVideoFile);
        if (thumbnail != null) {
            mVideoDto.setThumbnail(saveThumbnail(thumbnail));
        }
        mAppServices.addVideo(mVideoDto, new ResponseCallBackHandler() {
            @Override
            public void returnResponse(ResponseHandler responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    // The card dialog opens only after the server has the clip, so the payment can
                    // name its file.
                    showPaymentDialog();
                } else {
                    // String.valueOf turns a null value into "null" instead of failing.
                    onError(String.valueOf(responseHandler.getValue()));
                }
            }
        });
    }

    /**
     * Writes the frame as a JPEG beside the clip in the cache dir. Null when it can't be written,
     * and the upload then goes without a thumbnail.
     */
    private File saveThumbnail(Bitmap thumbnail) {
        // For example, clip_7.mp4 gives clip_7.jpg in the cache dir.
        File file = new File(getCacheDir(), mVideoFile.getName().replace(".mp4", ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 on the 0–100 scale. The stream is closed by try-with-resources before
            // the file is returned.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            AppLogger.Logger.error(TAG, e.getMessage(), e);
            return null;
        }
    }

    private void showPaymentDialog() {
        // mStripeCallbacks is a field set when the activity is constructed, so it already holds a
        // value here even though it is declared below.
        mPaymentDialogFragment = PaymentDialogFragment.newInstance();
        mPaymentDialogFragment.setStripeCallbacks(mStripeCallbacks);
        mPaymentDialogFragment.setStripeHelper(new StripeHelper(this, getString(R.string.stripe_publishable_key)));
        showDialogFragment(mPaymentDialogFragment, PaymentDialogFragment.TAG);
    }

    /**
     * The card is left to the fragment's StripeHelper; its token pays for the uploaded clip.
     */
    private final StripeCallbacks mStripeCallbacks = new StripeCallbacks() {
        @Override
        public boolean onCard(Card card) {
            return false;
        }

        @Override
        public void onShowError(ErrorCode code) {
            onError(code.getMessage());
        }

        @Override
        public void onRequestComplete(CallbackModel callbackModel) {
            // Success means a token id exists; without one, the error message is shown instead.
            if (callbackModel.isSuccess()) {
                makePayment(callbackModel.getTokenId());
            } else {
                onError(callbackModel.getErrorMessage());
            }
        }

        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onHideLoading() {
            hideLoading();
        }
    };

    private void makePayment(String token) {
        showLoading();
        PaymentDto paymentDto = new PaymentDto(token);
        // mVideoDto was set by onSaveClicked, because this dialog opens only after that upload
        // succeeds.
        paymentDto.setFileName(mVideoDto.getFileName());
        mAppServices.videoPayment(paymentDto, new ResponseCallBackHandler() {
            @Override
            public void returnResponse(ResponseHandler responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    // The card dialog closes only after a successful payment; on failure it stays
                    // open.
                    mPaymentDialogFragment.dismiss();
                    showInformationDialog(getString(R.string.payment_success), new InterfaceHelper.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            // The screen returns home only once the user confirms the success
                            // message.
                            goBackToHomeScreen();
                        }
                    });
                } else {
                    onError(String.valueOf(responseHandler.getValue()));
                }
            }
        });
    }

    /**
     * Closing the card dialog leaves the uploaded clip on this screen, to be paid for later.
     */
    @Override
    public void OnDismissFragment() {
    }
}
