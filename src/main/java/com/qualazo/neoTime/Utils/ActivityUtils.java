package com.qualazo.neoTime.Utils;

import android.app.Activity;
import android.content.Intent;

import com.qualazo.neoTime.R;

/**
 * Navigation helpers shared by the screens.
 */
public class ActivityUtils {

    /**
     * Starts cls from activity. See startActivity for requestCode and finish.
     */
    public static void gotoActivity(Activity activity, Class cls, int requestCode, boolean finish) {
        startActivity(activity, new Intent(activity, cls), requestCode, finish);
    }

    /**
     * A requestCode above 0 starts the intent for a result, which comes back to activity's
     * onActivityResult with that code; 0 or less starts it plainly. finish true closes activity
     * after starting the new one, so Back from the new screen skips it.
     */
    public static void startActivity(Activity activity, Intent intent, int requestCode, boolean finish) {
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Closes activity with the back slide. BaseActivity.onBackPressed calls this before its own
     * default handling, which then finds the activity already finishing.
     */
    public static void back(Activity activity) {
        activity.finish();
        overridePendingTransition(activity, 1);
    }

    /**
     * The app has one pair of animations, the back slide that BaseActivity.onBackPressed uses:
     * any positive type plays it, 0 or less turns the transition off.
     */
    public static void overridePendingTransition(Activity activity, int type) {
        if (type > 0) {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(0, 0);
        }
    }
}
