/*
 * Combines child validators into one result and one error message. Each child's error text is
 * collected in insertion order, joined with a separator and placed after the group's own heading
 * text. Asking a child for its error reruns that child's check, so listeners receive notices each
 * time the group is checked.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

import java.util.ArrayList;

public class ValidatorGroup implements Validator {

    private static final String TAG = ValidatorGroup.class.getSimpleName();
    private ArrayList<Validator> mArrayListValidator;
    private String mSeparator;
    protected String mErrorString;
    /**
     * When set, error collection stops at the first failing child; isValid stops there regardless
     * of this flag.
     */
    private boolean mStopOnError;


    public ValidatorGroup(String errorString) {
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorGroup");
        mArrayListValidator = new ArrayList<>();
        mErrorString = errorString;
        setSeparator(", ");
    }

    public void addValidator(Validator validator) {
        mArrayListValidator.add(validator);
    }

    @Override
    public String getErrorStringIfNotValid() {

        String error = null;
        // Example with heading "Errors:" and children failing with "A" and "B": the collected "A,
        // B, " loses its trailing separator and the result is "Errors: A, B".
        if (mArrayListValidator.size() > 0) {

            StringBuilder errorsAdd = new StringBuilder();
            boolean isDirty = false;
            for (Validator validator : mArrayListValidator) {
                String validatorError = validator.getErrorStringIfNotValid();
                if (validatorError != null) {
                    isDirty = true;
                    // A child that fails with an empty text still marks the group as failed but
                    // adds nothing to the list.
                    if (!validatorError.equals("")) {
                        errorsAdd.append(validatorError);
                        errorsAdd.append(mSeparator);
                    }

                    if (mStopOnError) {
                        break;
                    }
                }
            }

            if (isDirty) {
                StringBuilder errorSB = new StringBuilder();
                errorSB.append(mErrorString);
                if (errorsAdd.length() > 0) {
                    errorsAdd.replace(errorsAdd.length() - mSeparator.length(), errorsAdd.length(), "");
                    errorSB.append(" ").append(errorsAdd);
                }
                error = errorSB.toString();
            }
        } else {
            // An empty group always yields its heading, which agrees with isValid treating it as
            // failed.
            error = mErrorString;
        }

        // remove first blank
        if (error != null && error.startsWith(" ")) {
            // This matters when the heading is empty: " A, B" becomes "A, B".
            error = error.replaceFirst(" ", "");
        }

        return error;
    }

    @Override
    public boolean isValid() {
        // Starting from false means a group with no children is never valid.
        boolean finalResult = false;
        if (mArrayListValidator.size() > 0) {
            finalResult = true;
            for (Validator validator : mArrayListValidator) {
                if (validator.getErrorStringIfNotValid() != null) {
                    finalResult = false;
                    break;
                }
            }
        }

        return finalResult;
    }

    public void setSeparator(String separator) {
        mSeparator = separator;
    }

    public void setStopOnError(boolean stopOnError) {
        mStopOnError = stopOnError;
    }
}
