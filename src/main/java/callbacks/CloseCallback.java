/*
 * Single callback for an ad's close, passing an Activity and an Intent along.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;

public interface CloseCallback {
    void onAdClosed(Activity activity, Intent intent);
}
