/*
 * Passes when the listener's value, read as a boolean, equals the expected one; otherwise it flags
 * the key invalid and offers a fixed error text.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class ValidatorBoolean implements Validator {

    private static final String TAG = ValidatorBoolean.class.getSimpleName();
    protected Listener mListener;
    protected String mErrorString;
    protected int mKey;

    protected boolean mShouldBe;

    public ValidatorBoolean(int key, boolean shouldBe, String messageError, Listener listener) {
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorBoolean");
        mKey = key;
        mListener = listener;
        mShouldBe = shouldBe;
        mErrorString = messageError;
    }

    @Override
    public boolean isValid() {
        // parseBoolean gives true only for "true" in any letter case; null and any other text read
        // as false, so when mShouldBe is false such values pass.
        boolean result = (Boolean.parseBoolean(mListener.valueToValidateForKey(mKey)) == mShouldBe);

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
            error = mErrorString;
        }

        return error;
    }
}
