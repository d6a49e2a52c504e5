/*
 * Opens the private "setting" preferences file once, in the constructor, and exposes it as a final
 * field that callers read and write directly.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the "setting" preferences file, the one SplashActivity reads "ld_home" from.
 */
public class AppPreferences {
    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
