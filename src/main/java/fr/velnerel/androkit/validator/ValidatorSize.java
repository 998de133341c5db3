/*
 * Requires a non-empty value whose length lies within an inclusive minimum and maximum, on top of
 * the non-empty check, and serves as the base for the exact-length digit check.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class ValidatorSize extends ValidatorEmpty {

    private static final String TAG = ValidatorSize.class.getSimpleName();
    private int mMin;
    private int mMax;

    public ValidatorSize(int key, int min, int max, String messageError, Listener listener) {
        super(key, messageError, listener);
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorSize min=" + min + " max=" + max);
        mMin = min;
        mMax = max;
    }

    @Override
    public boolean isValid() {
        // Both bounds are inclusive: with 2 and 10, "a" and an eleven-character value fail while
        // "ab" passes. An empty value is rejected by the parent even when the minimum is 0.
        boolean result = super.isValid()
                && mListener.valueToValidateForKey(mKey).length() >= mMin && mListener.valueToValidateForKey(mKey).length() <= mMax;

        if (OKLog.DEBUG) Log.v(TAG, "isValid " + result);
        if (!result) {
            mListener.valueToValidateIsInvalid(mKey);
        }
        return result;
    }

    @Override
    public String getErrorStringIfNotValid() {
        String error = null;
        // isValid runs again here, so a failing value triggers the listener notices once more.
        if (!isValid()) {
            try {
                // The format string takes mMin then mMax, e.g. "%d to %d characters" with 2 and 10
                // gives "2 to 10 characters". A formatting exception gives mErrorString as it is.
                error = String.format(mErrorString, mMin, mMax);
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
