/*
 * Binds VideoPlayActivity's views and clicks by id under a root view. It stores the cancel image,
 * video surface, loading spinner, surface container and video container in the activity's fields.
 * Clicks on the cancel image and save layout go to onCancelledClicked and onSaveClicked. unbind
 * undoes this once; a second call throws.
 */
package com.garritor.aisound.controllers.ui.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritor.aisound.R;
import com.garritor.aisound.controllers.ui.player.videocontrollerview.ResizeSurfaceView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296422;

  private View view2131296446;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Searches the window's decor view, which covers the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names what needed it
    // in that error. castView then checks the view is an AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.img_cancel_video, "field 'mImgCancelVideo' and method 'onCancelledClicked'");
    target.mImgCancelVideo = Utils.castView(view, R.id.img_cancel_video, "field 'mImgCancelVideo'", AppCompatImageView.class);
    view2131296422 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelledClicked();
      }
    });
    target.mVideoSurface = Utils.findRequiredViewAsType(source, R.id.videoSurface, "field 'mVideoSurface'", ResizeSurfaceView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mVideoSurfaceContainer = Utils.findRequiredViewAsType(source, R.id.videoSurfaceContainer, "field 'mVideoSurfaceContainer'", FrameLayout.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_save_button, "method 'onSaveClicked'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any repeat call hits the check above.
    this.target = null;

    target.mImgCancelVideo = null;
    target.mVideoSurface = null;
    target.mLoading = null;
    target.mVideoSurfaceContainer = null;
    target.mVideoContainer = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
