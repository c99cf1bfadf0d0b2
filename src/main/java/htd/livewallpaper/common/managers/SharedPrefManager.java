/*
 * Static wrappers over the app's default SharedPreferences: one registers a change listener, the
 * other reads a boolean and falls back to the given default when the key is missing.
 */
package htd.livewallpaper.common.managers;

import android.content.Context;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

public class SharedPrefManager {

    public static void registerSharedPreferenceChangeListener(Context context,
            OnSharedPreferenceChangeListener listener) {
        // The preferences hold the listener only weakly, so the caller must keep its own reference
        // or the callbacks stop.
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
