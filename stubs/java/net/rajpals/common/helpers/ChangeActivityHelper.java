/*
 * Stand-in for net.rajpals.common (not served by any registry): starts screens the way the app's
 * callers use it.
 */
package net.rajpals.common.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ChangeActivityHelper {

    public static void changeActivity(Activity activity, Class<? extends Activity> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /**
     * The bundle is handed on as the started screen's extras.
     */
    public static void changeActivity(Activity activity, Class<? extends Activity> screen, Bundle extras) {
        Intent intent = new Intent(activity, screen);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * clearStack brings an existing instance of the screen forward and closes every screen above
     * it; finishCurrent closes the calling screen.
     */
    public static void changeActivity(Activity activity, Class<? extends Activity> screen, boolean finishCurrent, boolean clearStack) {
        Intent intent = new Intent(activity, screen);
        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
        if (finishCurrent) {
            activity.finish();
        }
    }
}
