/*
 * Contract for checks that pass or fail with an error text, reading values and reporting failures
 * through a keyed Listener.
 */
package fr.velnerel.androkit.validator;

public interface Validator {

    boolean isValid();

    String getErrorStringIfNotValid();

    interface Listener {
        String valueToValidateForKey(int resId);

        void valueToValidateIsInvalid(int resId);

        void valueToValidateIsBlank(int resId);
    }
}
