/*
 * Reads a boolean from the app's default SharedPreferences, giving false when the key is missing.
 */
package entertainment.tvguide.store.configuration;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPrefUtils {
    public static boolean getBooleanData(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
