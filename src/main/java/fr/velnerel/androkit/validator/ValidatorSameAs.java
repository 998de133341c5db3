/*
 * Requires two fields to be non-empty and exactly equal, and flags both keys invalid on any
 * failure.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class ValidatorSameAs extends ValidatorEmpty {

    private static final String TAG = ValidatorSameAs.class.getSimpleName();

    private int mSecondKey;

    public ValidatorSameAs(int key, int second_key, String messageError, Listener listener) {
        super(key, messageError, listener);
        mSecondKey = second_key;
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorSameAs");
    }

    @Override
    public boolean isValid() {
        boolean result = super.isValid();
        if (result) {
            // A blank second field fails without any blank notice for it; only emptiness of the
            // first key is reported as blank.
            result = validateString(mListener.valueToValidateForKey(mSecondKey));
            if (result) {
                result = false;
                // The comparison is exact and case-sensitive, so "Abc" and "abc" count as
                // different.
                if (mListener.valueToValidateForKey(mKey).equals(mListener.valueToValidateForKey(mSecondKey))) {
                    result = true;
                }
            }
        }
        if (OKLog.DEBUG) Log.v(TAG, "isValid " + result);

        if (!result) {
            mListener.valueToValidateIsInvalid(mKey);
            mListener.valueToValidateIsInvalid(mSecondKey);
        }
        return result;
    }
}
