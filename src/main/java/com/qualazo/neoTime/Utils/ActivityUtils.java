package com.qualazo.neoTime.Utils;

import android.app.Activity;
import android.content.Intent;

import com.qualazo.neoTime.R;

/**
 * Navigation helpers shared by the screens.
 */
public class ActivityUtils {
    /**
     * Transition types for overridePendingTransition. The app has one pair of animations, the
     * back slide (slide_in_left / slide_out_right, as BaseActivity.onBackPressed uses), so every
     * positive type plays it; TRANSITION_NONE turns the transition off.
     */
    public static final int TRANSITION_NONE = 0;
    public static final int TRANSITION_CLOSE = 4;

    /**
     * Starts cls from activity. See startActivity for requestCode and finish.
     */
    public static void gotoActivity(Activity activity, Class cls, int requestCode, boolean finish) {
        if (activity == null) {
            return;
        }
        startActivity(activity, new Intent(activity, cls), requestCode, finish);
    }

    /**
     * A requestCode above 0 starts the intent for a result, which comes back to activity's
     * onActivityResult with that code; 0 or less starts it plainly. finish true closes activity
     * after starting the new one, so Back from the new screen skips it. A null activity does
     * nothing.
     */
    public static void startActivity(Activity activity, Intent intent, int requestCode, boolean finish) {
        if (activity == null) {
            return;
        }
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
        if (activity == null) {
            return;
        }
        activity.finish();
        overridePendingTransition(activity, TRANSITION_CLOSE);
    }

    /**
     * Sets the animation of the transition just started or finished: TRANSITION_NONE (0 or less)
     * none, any positive type the back slide.
     */
    public static void overridePendingTransition(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        if (type <= TRANSITION_NONE) {
            activity.overridePendingTransition(0, 0);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
