/*
 * Checks an optional phone field: an empty or null value passes, and any other value must be five
 * two-digit groups joined by hyphens.
 */
package fr.velnerel.androkit.validator;

import android.text.TextUtils;
import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class ValidatorPhone implements Validator {

    private static final String TAG = ValidatorPhone.class.getSimpleName();
    protected Listener mListener;
    protected String mErrorString;
    protected int mKey;

    public ValidatorPhone(int key, String messageError, Listener listener) {
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorPhone");
        mKey = key;
        mListener = listener;
        mErrorString = messageError;
    }

    @Override
    public boolean isValid() {
        // Example: "01-23-45-67-89" passes, while "0123456789" and "01-23-45-67" fail and flag the
        // key invalid; no blank notice is ever sent.
        boolean result = TextUtils.isEmpty(mListener.valueToValidateForKey(mKey)) ||
                mListener.valueToValidateForKey(mKey).matches("^\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}$");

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
            // The text is fixed and is not formatted.
            error = mErrorString;
        }
        return error;
    }
}
