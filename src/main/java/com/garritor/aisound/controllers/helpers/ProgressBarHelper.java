/*
 * Drives a CircularProgressBar from 0 to 100 over a set duration using a java.util.Timer, then
 * notifies a listener on the UI thread. The duration must be set through setProgressTimeSecs or
 * setProgressTimeMillis before start. The timer thread increments the step count and posts each
 * value to the bar through the activity's UI thread.
 */
package com.garritor.aisound.controllers.helpers;

import android.app.Activity;
import android.util.Log;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressBarHelper {
    private final Activity mActivity;
    private final CircularProgressBar mProgressBar;
    /**
     * Total run time in milliseconds; each of the 100 steps takes a hundredth of it.
     */
    private int mProgressTime;
    private int mProgressSteps;
    private final int delay = 600;
    private final int MAX_PROGRESS = 100;
    private Timer mTimer;
    private OnTaskFinishListener mOnTaskFinishListener;

    public ProgressBarHelper(Activity activity, CircularProgressBar progressBar) {
        this.mActivity = activity;
        this.mProgressBar = progressBar;
        this.mProgressSteps = 0;
    }

    public void setProgressTimeSecs(int secTime){
        this.mProgressTime = secTime * 1000;
    }


    public void setProgressTimeMillis(int millis){
        this.mProgressTime = millis;
    }

    public void start(){
        showProgress();
    }

    /**
     * Only clears the bar to zero; a running timer keeps ticking, so call stop first to halt it.
     */
    public void reset(){
        mProgressSteps= 0;
        setProgress(mProgressSteps);
    }

    public void stop(){
        if (mTimer!=null){
            mTimer.cancel();
        }
    }


    private void showProgress() {
        mProgressSteps = 0;
        // Integer division: 30 s gives 30000 / 100 = 300 ms per step, so the bar fills about 30.6
        // s after start, counting the 600 ms delay. A time under 100 ms gives a period of 0, which
        // scheduleAtFixedRate rejects with IllegalArgumentException.
        final int period = mProgressTime/MAX_PROGRESS;

        // A run still in progress is cancelled, so only one Timer updates the steps.
        stop();
        mTimer = new Timer();

        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mProgressSteps++;
                Log.e("Timer","mProgressSteps: "+mProgressSteps);
                setProgress(mProgressSteps);

                if (mProgressSteps >= MAX_PROGRESS){
                    mTimer.cancel();
                    mTimer = null;
                    sendFinishCallBack();
                }
            }
        };
        mTimer.scheduleAtFixedRate(timerTask, delay, period);
    }

    private void sendFinishCallBack() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnTaskFinishListener!=null){
                    mOnTaskFinishListener.onFinish();
                }
            }
        });
    }

    private void setProgress(final int progressSteps) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress(progressSteps);
            }
        });
    }

    public void setOnTaskFinishListener(OnTaskFinishListener mOnTaskFinishListener) {
        this.mOnTaskFinishListener = mOnTaskFinishListener;
    }

    public interface OnTaskFinishListener{
        public void onFinish();
    }
}
