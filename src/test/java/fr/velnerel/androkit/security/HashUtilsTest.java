/*
 * Compares each HashUtils method's output for "abc" against fixed hex or Base64 strings. An
 * algorithm name the platform does not know must give null rather than throw.
 */
package fr.velnerel.androkit.security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HashUtilsTest {

    @Test
    public void hashesMatchKnownVectors() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.hashMd5Base16("abc"));
        assertEquals("kAFQmDzST7DWlj99KOF/cg==", HashUtils.hashMd5Base64("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashUtils.hashSha1Base16("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", HashUtils.hashSha256Base16("abc"));
        assertNull(HashUtils.hashShaWithMethodBase16("NO-SUCH-HASH", "abc"));
    }
}
