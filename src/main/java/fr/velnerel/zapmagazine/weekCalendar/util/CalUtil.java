package fr.velnerel.zapmagazine.weekCalendar.util;

import android.content.Context;

import org.joda.time.LocalDateTime;

/**
 * Dates of the week calendar: today is selected, and the weeks run from Sunday to Saturday, the
 * first page starting 52 weeks before this week's Sunday, so page 52 is this week.
 */
public class CalUtil {

    private LocalDateTime mSelectedDate;
    private LocalDateTime mStartDate;

    public void calculate(Context context) {
        mSelectedDate = LocalDateTime.now();
        LocalDateTime today = mSelectedDate.withMillisOfDay(0);
        // Joda counts Monday as 1 and Sunday as 7, so % 7 gives the days since Sunday.
        mStartDate = today.minusDays(today.getDayOfWeek() % 7).minusWeeks(52);
    }

    public LocalDateTime getSelectedDate() {
        return mSelectedDate;
    }

    public LocalDateTime getStartDate() {
        return mStartDate;
    }
}
