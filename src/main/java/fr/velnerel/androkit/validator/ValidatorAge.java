/*
 * Checks that a required date field, written as day/month/year, belongs to someone at least a
 * minimum age. It first runs the non-empty check it extends, then parses the text and counts whole
 * years up to today. Every failure is reported to the listener as invalid, and a blank value is
 * also reported as blank.
 */
package fr.velnerel.androkit.validator;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ValidatorAge extends ValidatorEmpty {

    private static final String TAG = ValidatorAge.class.getSimpleName();
    /**
     * Inclusive lower bound in whole years, so an age equal to it passes.
     */
    private int mMinAge;

    public ValidatorAge(int key, int minAge, String messageError, Listener listener) {
        super(key, messageError, listener);
        if (OKLog.DEBUG) Log.v(TAG, "ValidatorAge");
        mMinAge = minAge;
    }

    @Override
    public boolean isValid() {

        boolean result = super.isValid();
        if (result) {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Date birthDate;
            
            try {
                // A value not in day/month/year form stops here with a single invalid notice and
                // no age check.
                birthDate = format.parse(mListener.valueToValidateForKey(mKey));
            } catch (ParseException e) {
                if (OKLog.DEBUG) {
                    Log.e(TAG, "isValid exeption=" + e.getMessage());
                    e.printStackTrace();
                }
                mListener.valueToValidateIsInvalid(mKey);
                return false;
            }
            
            Calendar cal = Calendar.getInstance();
            cal.setTime(birthDate);
            Calendar today = Calendar.getInstance();
            // Example: born 15/06/2000 and checked on 10/03/2024 gives 24, then day 70 < day 167
            // lowers it to 23.
            int age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
            // Moving the birth date into the current year lets day-of-year show whether this
            // year's birthday is still ahead.
            cal.set(Calendar.YEAR, today.get(Calendar.YEAR));
            
            if (today.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            result = (age >= mMinAge);
        }
        if (OKLog.DEBUG) Log.v(TAG, "isValid " + result);

        if (!result) {
            mListener.valueToValidateIsInvalid(mKey);
        }
        return result;
    }

    @Override
    public String getErrorStringIfNotValid() {
        String error = null;
        // This runs the full check again, so on failure the listener is notified again.
        if (!isValid()) {
            error = mErrorString;
        }
        return error;
    }
}
