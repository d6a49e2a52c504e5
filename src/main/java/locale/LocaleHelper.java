/*
 * Returns a new context whose configuration copies the current one with its locale set to the JVM
 * default.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The screens wrap their base context here. Nothing in the app stores a language choice, so the
 * context is configured with the current default locale.
 */
public class LocaleHelper {

    public static Context wrap(Context context) {
        // Copying first leaves the passed context's own configuration untouched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return context.createConfigurationContext(configuration);
    }
}
