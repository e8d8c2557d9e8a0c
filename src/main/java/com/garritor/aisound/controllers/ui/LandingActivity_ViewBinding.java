/*
 * Stores LandingActivity's container and Enter button in its fields and sends debounced Enter
 * clicks to onEnterClicked, without passing the clicked view. unbind nulls both fields, removes
 * the listener kept in view2131296513 and drops the target.
 */
package com.garritor.aisound.controllers.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritor.aisound.R;

/**
 * Binds the container, the Enter button and its click for LandingActivity. unbind may be called
 * only once.
 */
public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  private View view2131296513;

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandingActivity_ViewBinding(final LandingActivity target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnEnter' and method 'onEnterClicked'");
    target.mBtnEnter = Utils.castView(view, R.id.btn_enter, "field 'mBtnEnter'", Button.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mBtnEnter = null;

    // Removing the listener drops the anonymous class, and with it the reference it holds to the
    // activity.
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
  }
}
