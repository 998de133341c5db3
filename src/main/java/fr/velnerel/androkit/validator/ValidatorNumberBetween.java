/*
 * Accepts a non-empty whole number, written as plain digits with an optional minus sign, that lies
 * inside an inclusive range. Both the parse and a pattern check must succeed before the bounds are
 * compared.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class ValidatorNumberBetween extends ValidatorEmpty {

    private static final String TAG = ValidatorNumberBetween.class.getSimpleName();
    private int mMin;
    private int mMax;

    public ValidatorNumberBetween(int key, int min, int max, String messageError, Listener listener) {
        super(key, messageError, listener);
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorNumberBetween min=" + min + " max=" + max);
        mMin = min;
        mMax = max;
    }

    @Override
    public boolean isValid() {
        boolean result = super.isValid();
        String value = mListener.valueToValidateForKey(mKey);
        int number;
        try {
            // Text that does not parse, including null or a value beyond an int, falls back to 0
            // and fails.
            number = Integer.parseInt(value);
        } catch (Exception e) {
            if (OKLog.DEBUG) Log.e(TAG, "isValid not a number");
            number = 0;
            result = false;
        }

        // Short-circuiting on result keeps matches() away from a null value. The pattern also
        // rejects text that parseInt accepts, such as "+5"; with bounds 1 and 10, "07" passes as 7
        // and "11" fails.
        result = result && value.matches("^-?\\d+$") && number >= mMin && number <= mMax;

        if (OKLog.DEBUG) Log.v(TAG, "isValid " + result);
        if (!result) {
            mListener.valueToValidateIsInvalid(mKey);
        }
        return result;
    }

    @Override
    public String getErrorStringIfNotValid() {
        String error = null;
        if (!isValid()) {
            try {
                // The format string takes the minimum and then the maximum; if formatting throws,
                // the raw text is used instead.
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
