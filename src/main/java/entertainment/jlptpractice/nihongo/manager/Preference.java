/*
 * Writes boolean or String settings to the context's default SharedPreferences under a
 * caller-given key and reads back the "REMOVE_ADS" flag; each call fetches the store again from
 * the Context passed in.
 */
package entertainment.jlptpractice.nihongo.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {


    public synchronized static void savePreferences(String key, boolean value,
                                                    Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory values at once and saves to disk in the background, so a
        // later read already sees this value.
        editor.apply();
    }

    public synchronized static void savePreferences(String key, String value,
                                                    Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }


    private synchronized static SharedPreferences
    retainPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);

    }

    public static boolean vpn(Context c) {
        // Returns false when the key has never been written.
        return retainPreference(c).getBoolean("REMOVE_ADS", false);
    }
}
