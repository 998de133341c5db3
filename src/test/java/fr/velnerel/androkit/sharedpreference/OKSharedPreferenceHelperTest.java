/*
 * Saves a value of each supported type through OKSharedPreferenceHelper's static methods and reads
 * it back. Also covers a default for a missing key, an array overwritten by a shorter one, and a
 * string set cleared with null.
 */
package fr.velnerel.androkit.sharedpreference;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import static fr.velnerel.androkit.sharedpreference.OKSharedPreferenceHelper.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OKSharedPreferenceHelperTest {

    @Test
    public void savedValuesReadBack() {
        Context c = RuntimeEnvironment.getApplication();
        saveIntInSharedPreference(c, "i", 7);
        saveBooleanInSharedPreference(c, "b", true);
        // 1L << 40 is outside int range, so reading it back shows the long is not narrowed.
        saveLongInSharedPreference(c, "l", 1L << 40);
        saveFloatInSharedPreference(c, "f", 1.5f);
        saveStringInSharedPreference(c, "s", "text");
        saveArray(c, "tags", new String[]{"a", "b"});
        // Saving one element under the same key must replace the whole array: loading gives only
        // "c", with no "b" left from the two-element save.
        saveArray(c, "tags", new String[]{"c"});
        saveStringSet(c, "set", Set.of("x", "y"));
        assertEquals(7, getIntFromSharedPreference(c, "i", 0));
        assertEquals(3, getIntFromSharedPreference(c, "none", 3));
        assertTrue(getBooleanFromSharedPreference(c, "b", false));
        assertEquals(1L << 40, getLongFromSharedPreference(c, "l", 0));
        assertEquals(1.5f, getFloatFromSharedPreference(c, "f", 0), 0);
        assertEquals("text", getStringFromSharedPreference(c, "s", null));
        assertArrayEquals(new String[]{"c"}, loadArray(c, "tags"));
        assertEquals(Set.of("x", "y"), loadStringSet(c, "set"));
        // Saving null must clear the stored set, so the load returns null instead of {"x", "y"}.
        saveStringSet(c, "set", null);
        assertNull(loadStringSet(c, "set"));
    }
}
