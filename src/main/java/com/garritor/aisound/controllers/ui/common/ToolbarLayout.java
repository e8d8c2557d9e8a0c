/*
 * Wraps the activity's toolbar. The constructor installs it as the support action bar with the
 * built-in title hidden, then finds the title, logo, start button, end button and skip text inside
 * it. All three buttons start hidden; callers show them with the set...Enabled methods. Click
 * handlers read the listener fields at click time, so listeners can be set or replaced at any
 * point after construction.
 */
package com.garritor.aisound.controllers.ui.common;

import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritor.aisound.R;

public class ToolbarLayout {

    Toolbar mToolbar;
    private final AppCompatActivity mActivity;
    private OnCloseClickListener onCloseClickListener;

    public interface OnCloseClickListener {
        void onClose(View v);
    }

    private OnDoneClickListener onDoneClickListener;

    public interface OnDoneClickListener {
        void onDone(View v);
    }

    private OnNextClickListener onNextClickListener;

    public interface OnNextClickListener {
        void onNext(View v);
    }

    private OnBackClickListener onBackClickListener;

    public interface OnBackClickListener {
        void onClick();
    }

    private TextView mTitleToolbar;
    private ImageView mBackToolbar;
    private ImageView mToolbarLogo;
    private TextView mSkipToolbar;
    private AppCompatImageView mEndButtonToolbar;
    private OnSkipClickListener mOnSkipClickListener;
    private OnEndButtonClickListener mOnEndButtonClickListener;

    /**
     * initToolbar must run before initViews, because initViews searches inside mToolbar. The
     * activity's content view must already contain R.id.toolbar; otherwise mToolbar is null and
     * initViews fails.
     */
    public ToolbarLayout(AppCompatActivity activity) {
        this.mActivity = activity;
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        mToolbar = mActivity.findViewById(R.id.toolbar);
        mActivity.setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        // Turning off its title leaves the toolbar_title view as the only place text appears.
        mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    private void initViews() {
        mTitleToolbar = mToolbar.findViewById(R.id.toolbar_title);
        mToolbarLogo = mToolbar.findViewById(R.id.toolbar_logo);
        mBackToolbar = mToolbar.findViewById(R.id.toolbar_start_button);
        mEndButtonToolbar = mToolbar.findViewById(R.id.toolbar_end_button);
        mSkipToolbar = mToolbar.findViewById(R.id.toolbar_txt_skip);

        mBackToolbar.setVisibility(View.GONE);
        mEndButtonToolbar.setVisibility(View.GONE);
        // Uses the same public method callers use, so the skip text starts GONE like the two
        // buttons.
        setSkipEnabled(false);

        mBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no back listener, the start button closes the activity. A set listener
                // replaces that entirely, so it must call finish itself if closing is wanted.
                if (null == onBackClickListener) {
                    mActivity.finish();
                } else onBackClickListener.onClick();
            }
        });

        mSkipToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back button, skip and end clicks do nothing when no listener is set.
                if (mOnSkipClickListener != null) {
                    mOnSkipClickListener.onSkip(v);
                }
            }
        });

        mEndButtonToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndButtonClickListener != null) {
                    mOnEndButtonClickListener.onClick(v);
                }
            }
        });
    }

    public ImageView getBackButton() {
        return mBackToolbar;
    }

    public ImageView getEndButton() {
        return mEndButtonToolbar;
    }

    public TextView getSkipButton() {
        return mSkipToolbar;
    }

    public void setOnDoneClickListener(OnDoneClickListener doneClickListener) {
        onDoneClickListener = doneClickListener;
    }

    public void setOnNextClickListener(OnNextClickListener nextClickListener) {
        onNextClickListener = nextClickListener;
    }

    public void setOnCloseClickListener(OnCloseClickListener closeClickListener) {
        onCloseClickListener = closeClickListener;
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        onBackClickListener = backClickListener;
    }

    public void setOnEndButtonClickListener(OnEndButtonClickListener endButtonClickListener) {
        mOnEndButtonClickListener = endButtonClickListener;
    }

    public void setOnSkipClickListener(OnSkipClickListener skipClickListener) {
        mOnSkipClickListener = skipClickListener;
    }

    /**
     * Both overloads show the title and hide the logo, and nothing in this class shows the logo
     * again.
     */
    public void setText(String text) {
        mTitleToolbar.setText(text);
        mTitleToolbar.setVisibility(View.VISIBLE);
        mToolbarLogo.setVisibility(View.GONE);
    }

    public void setText(@StringRes int resId) {
        mTitleToolbar.setText(resId);
        mTitleToolbar.setVisibility(View.VISIBLE);
        mToolbarLogo.setVisibility(View.GONE);
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden button takes no space and neighbouring
     * toolbar views can shift into its place.
     */
    public void setBackEnabled(boolean enable) {
        if (enable) {
            mBackToolbar.setVisibility(View.VISIBLE);
        } else mBackToolbar.setVisibility(View.GONE);
    }

    public void setSkipEnabled(boolean enable) {
        if (enable) {
            mSkipToolbar.setVisibility(View.VISIBLE);
        } else mSkipToolbar.setVisibility(View.GONE);
    }

    public void setEndIconEnabled(boolean enable) {
        if (enable) {
            mEndButtonToolbar.setVisibility(View.VISIBLE);
        } else mEndButtonToolbar.setVisibility(View.GONE);
    }

    /**
     * onSkip receives the skip TextView that was clicked.
     */
    public interface OnSkipClickListener {
        public void onSkip(View v);
    }

    public interface OnEndButtonClickListener {
        public void onClick(View v);
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

}
