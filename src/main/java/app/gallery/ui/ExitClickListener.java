/*
 * finish only schedules the activity's close; System.exit(0) then stops the process at once, so
 * later lifecycle callbacks may never run.
 */
package app.gallery.ui;

import android.app.Activity;
import android.view.View;

/** The exit dialog's "Yes": finishes the screen, then ends the whole process. */
public final class ExitClickListener implements View.OnClickListener {
    public final Activity activity;
    public ExitClickListener(Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
        System.exit(0);
    }
}
