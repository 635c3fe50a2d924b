/*
 * Starts the launcher activity in Robolectric with native graphics and lets queued main-thread
 * work run. It then reads the screen twice: printTexts walks the decor view for its visible texts,
 * and the same view is drawn into a bitmap that is saved as a PNG. The neotime.api property is
 * only echoed, while neotime.png picks the output file.
 */
package com.qualazo.neoTime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android does, from the manifest's launcher activity through the real
 * MyApplication, prints the texts its first screen shows and saves that screen as a PNG. Run on
 * demand (README); its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> screen;
        try {
            // If the package has no launcher activity, launch is null and this line throws; a
            // class name that does not load becomes an AssertionError.
            screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // visible() attaches and lays out the window, which gives the decor view the non-zero size
        // that createBitmap below needs.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().visible().get();
        // Runs work posted to the main looper, such as loaded data, so the texts and the picture
        // show its result.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", server: " + System.getProperty("neotime.api"));
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("neotime.png", "target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    /**
     * Walks depth-first in child order, and a view that is not VISIBLE is skipped along with its
     * subtree. Empty text falls back to the hint in brackets, so an empty field hinted Email
     * prints [Email].
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
