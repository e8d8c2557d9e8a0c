/*
 * Connects ChooseDurationActivity to its layout: it fills mRgVideoDuration and routes Next clicks
 * to onNextClicked, and unbind undoes both.
 */
package com.garritor.aisound.controllers.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritor.aisound.R;

public class ChooseDurationActivity_ViewBinding implements Unbinder {
  private ChooseDurationActivity target;

  private View view2131296307;

  @UiThread
  public ChooseDurationActivity_ViewBinding(ChooseDurationActivity target) {
    // With no view given, lookups search the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDurationActivity_ViewBinding(final ChooseDurationActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw if the id is absent from the layout. The quoted text names the field or method
    // in that error.
    target.mRgVideoDuration = Utils.findRequiredViewAsType(source, R.id.rg_video_duration, "field 'mRgVideoDuration'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDurationActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgVideoDuration = null;

    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
