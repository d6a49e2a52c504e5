/*
 * Static helpers shared by the Robolectric tests. They start one content server per JVM and write
 * its address into AppConstants, pump the main looper while background work finishes, start the
 * activity the app last requested, and catch System.exit. They also search view trees for a type
 * or for visible texts. settle is the base the others build on: scrollToTheEnd repeats a scroll
 * inside it, and the tests call it after any action that posts work or starts a load.
 */
package apptest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.AppConstants;
import contentserver.ContentServer;

/** The host's part for tests and the start: the content server, the main looper, started screens. */
public final class Host {
    /**
     * Null until the first server() call, and after that it holds the address every later call
     * reuses. The synchronized method keeps two callers from starting two servers.
     */
    private static String base;

    /** Starts the content server stand-in once and points both content hosts at it. */
    public static synchronized String server() {
        // Only the first call starts the server, but later calls still rewrite both URLs below.
        if (base == null) {
            try {
                base = ContentServer.start(0, ContentServer.DATA);
            } catch (java.io.IOException e) {
                // Wrapped as unchecked so @Before methods need not declare IOException.
                throw new RuntimeException(e);
            }
        }
        AppConstants.apiBaseUrl = base;
        AppConstants.mirrorBaseUrl = base;
        return base;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper while background tasks finish, until done holds or ms pass. */
    public static boolean settle(BooleanSupplier done, long ms) {
        // The timeout uses wall-clock time, because background threads run in real time while the
        // looper is pumped.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Runs every main-looper task that is due, including results that background loads
            // have posted.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked at least once, even when ms is 0.
            if (done.getAsBoolean()) return true;
            // A timeout returns false rather than throwing, so the caller's assertTrue decides,
            // and fixed waits simply ignore the result.
            if (System.currentTimeMillis() > end) return false;
            try {
                // The short real sleep gives worker threads time to progress between pumps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void settle(long ms) {
        // The condition never holds, so this always pumps for the full ms and acts as a fixed
        // wait.
        settle(() -> false, ms);
    }

    /** Starts, as the system would, the next screen the app asked for, or returns null. */
    public static Activity startNext() {
        // Taking the next recorded intent also removes it from the queue, so each request is
        // handled once.
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Implicit intents such as VIEW links have no component, and for these null is returned.
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The recorded intent is passed on, so its extras reach the new activity as they would
            // on a device.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs action and tells whether it called System.exit, which is stopped before it ends the JVM. */
    @SuppressWarnings("removal")
    public static boolean exits(Runnable action) {
        // A local exception type, so the catch below takes only the exit signal and not other
        // SecurityExceptions.
        class Exit extends SecurityException {
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM halts, and the exception unwinds
                // back into exits.
                throw new Exit();
            }
        });
        try {
            action.run();
            return false;
        } catch (Exit e) {
            return true;
        } finally {
            // The manager is removed whether the action exited, returned or threw something else.
            System.setSecurityManager(null);
        }
    }

    /** The first view of the type under view, or null. */
    public static <T> T find(View view, Class<T> type) {
        // Depth-first and pre-order: the view itself is tested before its children, so the first
        // match in layout order is returned.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Keeps scrolling list to its end, as a user would, until the screen says its paging has ended. */
    public static boolean scrollToTheEnd(RecyclerView list, BooleanSupplier ended) {
        return settle(() -> {
            // Each round scrolls to the last adapter position, which makes the screen load its
            // next page, until ended holds or 15 s pass.
            if (list.getAdapter() != null) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ended.getAsBoolean();
        }, 15000);
    }

    /** The texts a screen shows, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is GONE or INVISIBLE hides its whole subtree, so a dismissed snackbar drops
        // out of the results.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty TextViews are skipped, so only texts that actually show are listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
