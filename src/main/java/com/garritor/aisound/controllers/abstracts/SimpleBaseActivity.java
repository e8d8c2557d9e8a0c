/*
 * Base for app activities that loads the logged-in user session in onCreate and offers shared UI
 * helpers: a loading HUD, alert dialogs titled with the app name, fragment replacement in the
 * common container, and a shortcut to the app settings page. Subclasses supply the finish,
 * network-change and refresh hooks, and refreshActivity simply forwards to onActivityRefresh. The
 * session, user and Utils instance are public fields, so other callers can read them once onCreate
 * has run. The dialog helpers catch every exception and only print it, so a failure leaves no
 * dialog on screen.
 */
package com.garritor.aisound.controllers.abstracts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garritor.aisound.R;
import com.garritor.aisound.app.MyApplication;
import com.garritor.aisound.app.utilities.CustomProgressBar;
import com.garritor.aisound.controllers.ui.LandingActivity;
import com.garritor.aisound.model.User;
import com.garritor.aisound.model.sessions.UserSession;
import com.garritor.aisound.utils.Utils;
import com.garritor.aisound.utils.helpers.InterfaceHelper;

import java.util.List;

import net.rajpals.common.helpers.ChangeActivityHelper;
import net.rajpals.common.logger.AppLogger;

public abstract class SimpleBaseActivity extends AppCompatActivity {
    public static final String TAG = SimpleBaseActivity.class.getName();
    /**
     * Created in onCreate, so the loading helpers cannot be used before then.
     */
    private CustomProgressBar mCustomProgressBar;
    private ProgressDialog dialog;
    private final String finishActivitiesExtra = "_finishActivitiesExtra";
    private BroadcastReceiver broadcastReceiver;

    public UserSession mUserSession;
    public User mUser;
    public Utils utils;
    /**
     * Request code sent with the settings intent; it comes back in onActivityResult when the user
     * returns.
     */
    private static final int REQUEST_APP_SETTINGS = 1212;


    /**
     * Static, so it can be called for any activity, not only for subclasses.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // Nothing focused means no keyboard window to hide
        if (currentFocus == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(
                currentFocus.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is read first because the next line takes the logged user from it.
        mUserSession = MyApplication.getMyApplication().getUserSession();
        mUser = mUserSession.getLoggedUserData();
        utils = Utils.getInstance();
        mCustomProgressBar = new CustomProgressBar(this);

    }

    public void refreshActivity() {
        onActivityRefresh();
    }

    public void killActivities(String[] killScreenArray) {

    }

    protected abstract void onFinishCalled(List<String> killScreenList);

    protected abstract void onNetworkChange(boolean networkConnected);

    protected abstract void onActivityRefresh();

    /**
     * Shows the HUD with the default loading text.
     */
    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        // A null message falls back to the loading string resource.
        String msg = (message == null) ? getString(R.string.loading) : message;
        mCustomProgressBar.showHideProgressBar(true, msg);
    }

    public void hideLoading() {
        mCustomProgressBar.hideProgressBar();
    }


    /**
     * Uses the same information dialog with a fixed message.
     */
    public void showUnderDevelopmentDialog() {
        showInformationDialog("This Module is under development");
    }

    public void showInformationDialog(String information) {
        showInformationDialog(information, null, null);
    }

    /**
     * Builds a non-cancelable alert titled with the app name and icon. The only way out is the
     * button, which dismisses the dialog and then calls the optional listener. A null button text
     * becomes the platform OK label.
     */
    public void showInformationDialog(String information, String buttonText, final InterfaceHelper.OnButtonClickListener clickListener) {
        try {
            String buttonLabel = (buttonText == null) ? getString(android.R.string.ok) : buttonText;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(information);
            builder.setCancelable(false);
            builder.setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
            });
            // Looking up the icon can throw NameNotFoundException, and the catch below then skips
            // showing the dialog entirely.
            ApplicationInfo applicationInfo = getPackageManager().
                    getApplicationInfo(getApplicationContext().getPackageName(), 0);
            builder.setIcon(applicationInfo.icon);
            builder.setTitle(R.string.app_name);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showInformationDialog(String information, final InterfaceHelper.OnButtonClickListener clickListener) {
        showInformationDialog(information, null, clickListener);
    }


    public void openPermissionScreen() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        // Opens the system details page for this package, where the user can grant permissions.
        startActivityForResult(intent, REQUEST_APP_SETTINGS);
    }


    /**
     * Null option labels default to the platform yes and no strings. After dismissing, the
     * positive button reports true to the listener and the negative button reports false. Unlike
     * the information dialog this one stays cancelable, so closing it with back calls neither
     * choice.
     */
    public void showOptionDialog(String message, String optionPositive, String optionNegative, final InterfaceHelper.OnChoiceListener onChoiceListener) {
        try {
            String passOption = (optionPositive == null) ? getString(android.R.string.yes) : optionPositive;
            String failOption = (optionNegative == null) ? getString(android.R.string.no) : optionNegative;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(message);
            ApplicationInfo applicationInfo = getPackageManager().
                    getApplicationInfo(getApplicationContext().getPackageName(), 0);
            builder.setIcon(applicationInfo.icon);
            builder.setTitle(R.string.app_name);

            builder.setPositiveButton(passOption, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onChoiceListener.onChoose(true);
                }
            });

            builder.setNegativeButton(failOption, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onChoiceListener.onChoose(false);
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showOptionDialog(String message, final InterfaceHelper.OnChoiceListener onChoiceListener) {
        showOptionDialog(message, null, null, onChoiceListener);
    }


    /**
     * Strips at most one trailing comma: "a,b," gives "a,b", "a,," gives "a,", and null or empty
     * gives an empty string.
     */
    public String removeLastComma(String mobiles) {
        if (mobiles == null || mobiles.isEmpty()) {
            mobiles = "";
        } else {
            if (mobiles.substring(mobiles.length() - 1, mobiles.length()).equalsIgnoreCase(",")) {
                mobiles = mobiles.substring(0, mobiles.length() - 1);
            }
        }
        return mobiles;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces whatever is in the f_common container with the fragment under the given tag. The
     * transaction goes on the back stack only when removeTillFragment is true, so only then can
     * back return to the previous fragment. Commit failures such as an IllegalStateException after
     * state is saved are logged and dropped, and a null fragment does nothing.
     */
    protected void setFragment(Fragment fragment, String TAG, boolean removeTillFragment) {
        if (fragment != null) {
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.f_common, fragment, TAG);

                if (removeTillFragment)
                    fragmentTransaction.addToBackStack(TAG);

                fragmentTransaction.commit();
            } catch (IllegalStateException | NullPointerException e) {
                AppLogger.Logger.error(SimpleBaseActivity.TAG, e.getMessage(), e);
            }
        }
    }

    protected boolean checkIntent(Intent intent) {
        // True only when the intent exists and has an extras bundle.
        return intent != null && intent.getExtras() != null;
    }

    protected void showDialogFragment(DialogFragment fragment, String TAG) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment.show(fragmentManager, TAG);
    }

    /**
     * Switches to LandingActivity through ChangeActivityHelper, which interprets the two boolean
     * flags.
     */
    public void goBackToHomeScreen() {
        ChangeActivityHelper.changeActivity(this, LandingActivity.class, true, true);
    }


}
