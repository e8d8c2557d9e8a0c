/*
 * Fills five CameraActivity fields from the source view tree by resource id, and throws at once
 * when a view is missing or has the wrong type. The flip and flash image views also get listeners
 * that hand the clicked view to onViewClicked. The binder keeps the target and those two clickable
 * views so that unbind can null every field and detach both listeners, which would otherwise keep
 * a reference to the activity.
 */
package com.garritor.aisound.controllers.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.garritor.aisound.R;
import com.otaliastudios.cameraview.CameraView;

/**
 * Binds CameraActivity's views, and the flip and flash clicks to onViewClicked. unbind may be
 * called only once.
 */
public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View view2131296503;

  private View view2131296504;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // With no root given, the lookups search the whole decor view of the activity's window, so the
    // layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.mRecordButton = Utils.findRequiredViewAsType(source, R.id.ll_record_button, "field 'mRecordButton'", LinearLayout.class);
    // One view serves as both a field and a click source, so it is found once and then cast. The
    // message names both uses for the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.img_change_camera, "field 'mChangeFacing' and method 'onViewClicked'");
    target.mChangeFacing = Utils.castView(view, R.id.img_change_camera, "field 'mChangeFacing'", AppCompatImageView.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both image views share this handler and pass the clicked view, so onViewClicked can tell
        // flip from flash.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_flash, "field 'mChangeFlash' and method 'onViewClicked'");
    target.mChangeFlash = Utils.castView(view, R.id.img_change_flash, "field 'mChangeFlash'", AppCompatImageView.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call fails at the check above and never
    // reaches the views again.
    this.target = null;

    target.mRecordButton = null;
    target.mChangeFacing = null;
    target.mChangeFlash = null;
    target.mCameraView = null;
    target.mProgressBar = null;

    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
  }
}
