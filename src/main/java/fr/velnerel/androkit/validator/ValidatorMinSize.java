/*
 * Requires a non-empty value that is at least a minimum length, building on the non-empty check,
 * and reports failures to the listener as invalid.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class ValidatorMinSize extends ValidatorEmpty {

    private static final String TAG = ValidatorMinSize.class.getSimpleName();
    private int mMin;

    public ValidatorMinSize(int key, int min, String messageError, Listener listener) {
        super(key, messageError, listener);
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorSize min=" + min);
        mMin = min;
    }

    @Override
    public boolean isValid() {
        // Short-circuiting keeps length() away from a null or empty value the parent has already
        // rejected; with a minimum of 3, "ab" fails and "abc" passes.
        boolean result = super.isValid() && mListener.valueToValidateForKey(mKey).length() >= mMin;

        if (OKLog.DEBUG) Log.v(TAG, "isValid " + result);
        if (!result) {
            mListener.valueToValidateIsInvalid(mKey);
        }
        return result;
    }

    @Override
    public String getErrorStringIfNotValid() {
        String error = null;
        // The check runs again here, so a failing value notifies the listener a second time.
        if (!isValid()) {
            try {
                // mErrorString is a format string taking mMin. If formatting throws, mErrorString
                // is returned as it is.
                error = String.format(mErrorString, mMin);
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
