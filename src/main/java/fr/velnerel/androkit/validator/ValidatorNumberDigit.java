/*
 * Requires a value of exactly a given number of characters, all of them decimal digits.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class ValidatorNumberDigit extends ValidatorSize {

    private static final String TAG = ValidatorNumberDigit.class.getSimpleName();

    public ValidatorNumberDigit(int key, int size, String messageError, Listener listener) {
        // Using the same bound for minimum and maximum makes the length exact; with size 5,
        // "01234" passes while "1234" and "1234a" fail.
        super(key, size, size, messageError, listener);
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorNumberDigit size=" + size);
    }

    @Override
    public boolean isValid() {
        boolean result = super.isValid() && mListener.valueToValidateForKey(mKey).matches("^\\d*$");

        if (OKLog.DEBUG) Log.v(TAG, "isValid " + result);
        if (!result) {
            mListener.valueToValidateIsInvalid(mKey);
        }
        return result;
    }
}
