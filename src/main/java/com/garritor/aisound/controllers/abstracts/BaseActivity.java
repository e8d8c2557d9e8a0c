/*
 * Concrete activity base that gives empty bodies to the abstract hooks and adds a short toast and
 * an error dialog.
 */
package com.garritor.aisound.controllers.abstracts;

import android.widget.Toast;

import java.util.List;

public class BaseActivity extends SimpleBaseActivity {
    @Override
    protected void onFinishCalled(List<String> killScreenList) {

    }

    @Override
    protected void onNetworkChange(boolean networkConnected) {

    }

    @Override
    protected void onActivityRefresh() {

    }


    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Errors appear in the non-cancelable information dialog with an OK button.
     */
    public void onError(String error) {
        showInformationDialog(error);

    }


}
