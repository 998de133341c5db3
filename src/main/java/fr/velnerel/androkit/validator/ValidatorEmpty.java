/*
 * Requires a field value to be neither null nor empty, and acts as the base that several other
 * validators here call first before running their own test.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class ValidatorEmpty implements Validator {

    private static final String TAG = ValidatorEmpty.class.getSimpleName();
    protected Listener mListener;
    protected String mErrorString;
    protected int mKey;

    public ValidatorEmpty(int key, String messageError, Listener listener) {
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorEmpty");
        mKey = key;
        mListener = listener;
        mErrorString = messageError;
    }

    @Override
    public boolean isValid() {
        boolean result = validateString(mListener.valueToValidateForKey(mKey));
        if (OKLog.DEBUG) Log.v(TAG, "isValid " + result);

        if (!result) {
            // An empty value is reported as blank, not invalid; subclasses send an invalid notice
            // on top of this one.
            mListener.valueToValidateIsBlank(mKey);
        }
        return result;
    }

    /**
     * Whitespace counts as content, so " " passes.
     */
    protected boolean validateString(String str) {
        boolean result;
        if (str == null || str.length() <= 0) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public String getErrorStringIfNotValid() {
        String error = null;
        // The error text is returned unformatted, and only when the check fails; null means valid.
        if (!isValid()) {
            error = mErrorString;
        }
        return error;
    }
}
