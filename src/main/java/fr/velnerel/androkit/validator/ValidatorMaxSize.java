/*
 * Requires a non-empty value no longer than a maximum length, on top of the non-empty check it
 * extends, and reports failures to the listener as invalid.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class ValidatorMaxSize extends ValidatorEmpty {

    private static final String TAG = ValidatorMaxSize.class.getSimpleName();
    private int mMax;

    public ValidatorMaxSize(int key, int max, String messageError, Listener listener) {
        super(key, messageError, listener);
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorSize max=" + max);
        mMax = max;
    }

    @Override
    public boolean isValid() {
        // Example with a maximum of 5: "abcde" passes and "abcdef" fails, while an empty value
        // fails at the first step even though its length is in range.
        boolean result = super.isValid()
                && mListener.valueToValidateForKey(mKey).length() >= 0 && mListener.valueToValidateForKey(mKey).length() <= mMax;

        if (OKLog.DEBUG) Log.v(TAG, "isValid " + result);
        if (!result) {
            // A blank value receives this notice after the blank notice from the parent check.
            mListener.valueToValidateIsInvalid(mKey);
        }
        return result;
    }

    @Override
    public String getErrorStringIfNotValid() {
        String error = null;
        if (!isValid()) {
            try {
                // mErrorString is a format string taking mMax, e.g. "At most %d characters" with
                // 20. A formatting exception gives mErrorString as it is.
                error = String.format(mErrorString, mMax);
            } catch (Exception e) {
                if (OKLog.DEBUG) {
                    Log.e(TAG, "getErrorStringIfNotValid exeption=" + e.getMessage());
                    e.printStackTrace();
                }
                error = mErrorString;
            }
        }
        return error;
    }
}
