/*
 * Stores and reads simple values in the app's default SharedPreferences. Each save method gets a
 * fresh editor from getEditor, puts its value and writes it through saveEditor. saveEditor writes
 * asynchronously with apply on Gingerbread and later, and with commit on older versions. Each read
 * method reads straight from the default preferences and falls back to the caller's default.
 * Arrays, and string sets before Honeycomb, are spread over several keys: key + "_size" holds the
 * count and key + "_" + i holds item i, so a save and its matching load must use the same key.
 */
package fr.velnerel.androkit.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class OKSharedPreferenceHelper {

    // ************************************************************************************************ Functions

    // ************************************************************
    public static SharedPreferences.Editor getEditor(Context context) {
        // Uses the same default preferences file that every reader in this class uses.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.edit();
    }

    /**
     * Only the commit path reports a real write result; apply always gives true because the disk
     * write happens later and its failure isn't reported.
     */
    public static boolean saveEditor(SharedPreferences.Editor editor) {
        boolean success;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // apply updates the in-memory preferences at once, so a read right after it sees the
            // new value before it reaches disk.
            editor.apply();
            success = true;
        } else {
            success = editor.commit();
        }
        return success;
    }

    // ************************************************************
    public static void saveIntInSharedPreference(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        // The result of saveEditor is ignored, so a failed commit is silent.
        saveEditor(editor);
    }

    public static int getIntFromSharedPreference(Context context, String key, int defaultValue) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // If the key holds a value of another type, getInt throws ClassCastException; the other
        // getters behave the same way.
        return sharedPrefs.getInt(key, defaultValue);
    }

    // ************************************************************
    public static void saveBooleanInSharedPreference(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        saveEditor(editor);
    }

    public static boolean getBooleanFromSharedPreference(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getBoolean(key, defaultValue);
    }

    // ************************************************************
    public static void saveLongInSharedPreference(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        saveEditor(editor);
    }

    public static long getLongFromSharedPreference(Context context, String key, long defaultValue) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getLong(key, defaultValue);
    }

    // ************************************************************
    public static void saveFloatInSharedPreference(Context context, String key, float value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putFloat(key, value);
        saveEditor(editor);
    }

    public static float getFloatFromSharedPreference(Context context, String key, float defaultValue) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getFloat(key, defaultValue);
    }

    // ************************************************************
    public static void saveStringInSharedPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        saveEditor(editor);
    }

    public static String getStringFromSharedPreference(Context context, String key, String defaultValue) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getString(key, defaultValue);

    }

    // ************************************************************
    public static void saveArray(Context context, String key, String[] array) {
        SharedPreferences.Editor editor = getEditor(context);

        // Example: key "tags" with {"a","b"} writes tags_size=2, tags_0="a" and tags_1="b".
        // Entries left from a longer earlier array stay stored, but loadArray ignores them because
        // it stops at _size.
        editor.putInt(key + "_size", array.length);
        for (int i = 0; i < array.length; i++) {
            // Putting a null item removes that key, so it loads back as null.
            editor.putString(key + "_" + i, array[i]);
        }

        saveEditor(editor);
    }

    public static String[] loadArray(Context context, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        // With no saved array, size is 0 and an empty array comes back, not null.
        int size = sharedPrefs.getInt(key + "_size", 0);

        String array[] = new String[size];
        for (int i = 0; i < size; i++) {
            // A missing item key loads as null.
            array[i] = sharedPrefs.getString(key + "_" + i, null);
        }
        return array;
    }

    public static void saveStringSet(Context context, String key, Set<String> stringset) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The key is removed and saved first; the new set is then put on the same editor and
            // saved again at the end. A null set leaves the key absent.
            editor.remove(key);
            saveEditor(editor);
            if (stringset != null) {
                editor.putStringSet(key, stringset);
            }
        } else {
            if (stringset == null) {
                // -1 marks a null set, so loadStringSet returns null rather than an empty set.
                editor.putInt(key + "_size", -1);
            } else {
                editor.putInt(key + "_size", stringset.size());
                int i = 0;
                // The set's iteration order decides the indexes; loading rebuilds an unordered
                // HashSet, so that order isn't kept.
                for (String string : stringset) {
                    editor.putString(key + "_" + i, string);
                    i++;
                }
            }
        }


        saveEditor(editor);
    }

    public static Set<String> loadStringSet(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Gives null when the key is absent; the platform documents that the returned set must
            // not be modified.
            result = preferences.getStringSet(key, null);
        } else {
            // The default of -1 also covers a key that was never saved, giving null just like the
            // newer path.
            int size = preferences.getInt(key + "_size", -1);
            if (size >= 0) {
                result = new HashSet<String>(size);
                for (int i = 0; i < size; i++) {
                    // A missing item key adds null; several missing items collapse into one null,
                    // so the set can be smaller than size.
                    result.add(preferences.getString(key + "_" + i, null));
                }
            }
        }
        return result;
    }

}
