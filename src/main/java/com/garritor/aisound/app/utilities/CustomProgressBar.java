/*
 * Wraps one non-cancellable spinning KProgressHUD for a Context and shows it with a label or
 * dismisses it on request. Callers show and hide it through showHideProgressBar, and any exception
 * the HUD raises is logged rather than passed on.
 */
package com.garritor.aisound.app.utilities;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

import net.rajpals.common.logger.AppLogger;

public class CustomProgressBar {

    private KProgressHUD mKProgressHUD;

    public CustomProgressBar(Context context) {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setMaxProgress(100)
                    .setCancellable(false);
        }
    }

    public void hideProgressBar(){
        showHideProgressBar(false,null);
    }


    /**
     * True shows the HUD with the given label; false dismisses it only when it is currently
     * showing.
     */
    public void showHideProgressBar(boolean showHide, String label) {
        if (mKProgressHUD != null) {
            try {
                if (showHide) {
                    mKProgressHUD.setLabel(label);
                    mKProgressHUD.show();
                } else {
                    if (mKProgressHUD.isShowing()) {
                        mKProgressHUD.dismiss();
                    }

                }
            }
            catch (Exception ex){
                AppLogger.Logger.error("ContentValues", ex.getMessage(), ex);
            }
        }
    }
}
