/*
 * Requires a non-empty value that matches a regular expression supplied by the caller, and reports
 * failures to the listener as invalid.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class ValidatorRegex extends ValidatorEmpty {

    private static final String TAG = ValidatorRegex.class.getSimpleName();
    private String mRegex;

    public ValidatorRegex(int key, String regex, String messageError, Listener listener) {
        super(key, messageError, listener);
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorRegex regex=" + regex);
        mRegex = regex;
    }

    @Override
    public boolean isValid() {
        // matches() needs the whole value to fit the pattern, so "[0-9]+" rejects "12a"; the error
        // text comes unformatted from the parent.
        boolean result = super.isValid() && mListener.valueToValidateForKey(mKey).matches(mRegex);

        if (OKLog.DEBUG) Log.v(TAG, "isValid " + result);
        if (!result) {
            mListener.valueToValidateIsInvalid(mKey);
        }
        return result;
    }
}
