/*
 * Launches whatever activity the manifest marks as the launcher, against the content host stored
 * in the "setting" preferences. It then follows each screen the app opens on its own, until none
 * starts within 5000 ms. Each screen is printed with its texts after 1500 ms of settling. The last
 * one is drawn into target/start.png.
 */
package apptest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (see README): launches the manifest's launcher screen against the content server
 * stand-in, lets the app open the screens it opens by itself, prints each with its texts and saves
 * a PNG of the last one. No clicks, no checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String base = Host.server();
        Host.app().getSharedPreferences("setting", 0).edit().putString("content_host", base).commit();
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        // The launcher class is resolved by name from the launch intent, so the run follows the
        // manifest whichever screen it names.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity last = Robolectric.buildActivity(type, launch).setup().get();
        print(last);
        // The loop ends when waitForNext returns null, leaving last as the final screen reached.
        for (Activity next; (next = waitForNext()) != null; ) {
            last = next;
            print(last);
        }
        View root = last.getWindow().getDecorView();
        // With native graphics mode the decor view draws real pixels into this bitmap, sized to
        // the laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png (" + last.getClass().getSimpleName() + ")");
    }

    /**
     * Returns the next started activity, or null when none starts within 5000 ms.
     */
    private static Activity waitForNext() {
        Activity[] next = new Activity[1];
        Host.settle(() -> (next[0] = Host.startNext()) != null, 5000);
        return next[0];
    }

    private static void print(Activity activity) {
        // Lets pending loads run for 1500 ms before the screen's texts are read.
        Host.settle(1500);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + Host.texts(activity.getWindow().getDecorView()));
    }
}
