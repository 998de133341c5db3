/*
 * Tests the androkit validators through one Listener backed by a map from integer key to text.
 * Each validator asks the listener for its key's value and reports blank or invalid keys back, and
 * the test logs those reports in call order. check puts each text under key 1 and expects the same
 * error string, or null when valid, for all of them.
 */
package fr.velnerel.androkit.validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    private final Map<Integer, String> values = new HashMap<>();
    private final List<Integer> invalid = new ArrayList<>();
    private final List<Integer> blank = new ArrayList<>();
    private final Validator.Listener listener = new Validator.Listener() {
        public String valueToValidateForKey(int key) { return values.get(key); }
        public void valueToValidateIsInvalid(int key) { invalid.add(key); }
        public void valueToValidateIsBlank(int key) { blank.add(key); }
    };

    private void check(Validator v, String message, String... texts) {
        for (String text : texts) {
            values.put(1, text);
            // The text is the assertion message, so a failure names the input that broke.
            assertEquals(text, message, v.getErrorStringIfNotValid());
        }
    }

    @Test
    public void groupJoinsTheMessagesOfFailingValidators() {
        ValidatorGroup group = new ValidatorGroup("Invalid:");
        group.addValidator(new ValidatorEmpty(1, "name", listener));
        group.addValidator(new ValidatorRegex(2, "[^@]+@[^@]+", "mail", listener));
        group.addValidator(new ValidatorSameAs(3, 4, "confirm", listener));
        group.addValidator(new ValidatorMaxSize(4, 6, "max %d", listener));
        group.addValidator(new ValidatorBoolean(5, true, "terms", listener));
        // All five pass: key 3 equals key 4, six characters meet a maximum of 6, and "TRUE" counts
        // as true.
        values.putAll(Map.of(1, "Ann", 2, "a@b.fr", 3, "secret", 4, "secret", 5, "TRUE"));
        assertTrue(group.isValid());
        assertNull(group.getErrorStringIfNotValid());

        // Now the name is empty, the mail lacks "@", and key 4 is seven characters, so it differs
        // from key 3 and exceeds 6.
        values.putAll(Map.of(1, "", 2, "ab.fr", 4, "secret!"));
        // Failing messages follow the prefix, joined with ", ", with the maximum formatted into
        // "max %d".
        assertEquals("Invalid: name, mail, confirm, max 6", group.getErrorStringIfNotValid());
        assertEquals(List.of(1), blank);
        // The empty name is reported only as blank, never as invalid; key 4 is reported invalid
        // twice.
        assertEquals(List.of(2, 3, 4, 4), invalid);
        group.setStopOnError(true);
        // With stopOnError, only the first failing validator's message is kept.
        assertEquals("Invalid: name", group.getErrorStringIfNotValid());
        assertFalse(group.isValid());
    }

    @Test
    public void ageIsReachedOnTheBirthdayNotTheDayBefore() {
        // A birth date exactly 18 years ago passes; one day later, an unparsable text, or an empty
        // text gives "too young".
        ValidatorAge age = new ValidatorAge(1, 18, "too young", listener);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -18);
        String birthday = format.format(birth.getTime());
        birth.add(Calendar.DAY_OF_MONTH, 1);
        check(age, null, birthday);
        check(age, "too young", format.format(birth.getTime()), "born", "");
    }

    @Test
    public void numberBetweenTakesBothBoundsAndIntegersOnly() {
        // Both bounds are inclusive and both are formatted into the message.
        ValidatorNumberBetween between = new ValidatorNumberBetween(1, -5, 10, "%d to %d", listener);
        check(between, null, "-5", "10", "0");
        // A bare minus, a value beyond int range, a decimal, letters, empty and null all fail.
        check(between, "-5 to 10", "-6", "11", "-", "99999999999", "1.5", "abc", "", null);
    }

    @Test
    public void sizeValidatorsCountCharacters() {
        // Lengths 2 and 4 pass while 1 and 5 fail, so the size range is inclusive.
        check(new ValidatorSize(1, 2, 4, "%d-%d", listener), null, "ab", "abcd");
        check(new ValidatorSize(1, 2, 4, "%d-%d", listener), "2-4", "a", "abcde");
        // A null value fails the minimum size.
        check(new ValidatorMinSize(1, 3, "min %d", listener), "min 3", "ab", null);
        check(new ValidatorNumberDigit(1, 4, "digits", listener), null, "0123");
        // Exactly four digit characters are needed; a leading zero counts, a minus sign does not.
        check(new ValidatorNumberDigit(1, 4, "digits", listener), "digits", "123", "12a4", "-123");
    }

    @Test
    public void phoneIsOptionalButNeedsFiveHyphenatedPairs() {
        // The phone number is optional: null and empty pass and are never reported blank. Any
        // other value needs five two-digit pairs joined by hyphens.
        ValidatorPhone phone = new ValidatorPhone(1, "phone", listener);
        check(phone, null, null, "", "01-23-45-67-89");
        check(phone, "phone", "01 23 45 67 89", "0123456789", "01-23-45-67-8", "01-23-45-67-890", "a1-23-45-67-89");
        assertTrue(blank.isEmpty());
    }
}
