package fr.velnerel.zapmagazine.utils;

import android.content.Context;

import fr.velnerel.zapmagazine.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date functions tools
 */
public class DateUtils {
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    private static final String DATE_FORMAT_HOME = "EEEE dd LLLL";
    private static final String DATE_FORMAT_AGENDA_TITLE = "dd/MM";

    /**
     * Returning date from tiemestampo
     * @param timestamp time stamp to convert
     * @return converted date
     */
    public static String getDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        // timestamp is in seconds; Date expects milliseconds.
        Date d = new Date(timestamp * 1000);
        return sdf.format(d);
    }

    /**
     * Getting date for today
     * @return date for today
     */
    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Returning date
     * @return date to Strign
     */
    public static String getDateHome() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_HOME, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Getting date as day/month
     * @param timestamp time stamp to converct
     * @return date as String
     */
    public static String getDateDayMonth(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_AGENDA_TITLE, Locale.getDefault());
        // Unlike getDate, this takes milliseconds, which is what the week helpers return.
        return sdf.format(new Date(timestamp));
    }

    /**
     * Getting first minute of the day
     * @param timestamp timstamp of the day
     * @return timestamp of the first minute
     */
    public static long getTimeStampFirstMinute(long timestamp) {
        GregorianCalendar gc = new GregorianCalendar();
        // Input is in seconds; 1000L keeps the multiplication in long arithmetic.
        gc.setTimeInMillis(timestamp * 1000L);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        // Milliseconds are not cleared, but dividing by 1000 below drops them.
        gc.set(Calendar.SECOND, 0);

        return gc.getTimeInMillis() / 1000;
    }

    /**
     * Getting last minute of the day
     * @param timestamp stamp of the day
     * @return  timestamp of the last minute at the go day
     */
    public static long getTimeStampLastMinute(long timestamp) {
        GregorianCalendar gc = new GregorianCalendar();
        // Seconds in, seconds out, like getTimeStampFirstMinute. The result is 23:59:59 in the
        // default time zone.
        gc.setTimeInMillis(timestamp * 1000L);
        gc.set(Calendar.HOUR_OF_DAY, 23);
        gc.set(Calendar.MINUTE, 59);
        gc.set(Calendar.SECOND, 59);

        return gc.getTimeInMillis() / 1000;
    }

    /**
     * Getting timestamo for now
     * @return now as timestamp
     */
    public static long getTimeStampNow() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Return date from particular event
     * @param context context
     * @param start start time stamp
     * @param end end time stamp
     * @return date from timestamp
     */
    public static String getDateEvent(Context context, long start, long end) {
        String date = getDate(start);
        String dateEnd = null;
        // An end of 0 or less means there is no end date, which selects the one-day format.
        if (end > 0) {
            dateEnd = getDate(end);
        }

        // A start and end that format to the same day also use the one-day format.
        if (dateEnd == null || date.equals(dateEnd)) {
            return context.getString(R.string.event_format_date_one_day, date);
        }

        return context.getString(R.string.event_format_date, date, dateEnd);
    }

    /**
     * Returns the first day of week for a particular date
     *
     * @param time
     *            : today's date
     */
    public static long getFirstDayOfWeek(long time) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(time);
        // Sunday to Saturday, the weeks of the agenda's calendar, whatever the locale. The time of
        // day is kept.
        gc.setFirstDayOfWeek(Calendar.SUNDAY);
        gc.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return gc.getTimeInMillis();
    }

    /**
     * Returns the last day of week for a particular date
     *
     * @param time
     *            : today's date
     */
    public static long getLastDayOfWeek(long time) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(time);
        gc.setFirstDayOfWeek(Calendar.SUNDAY);
        gc.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return gc.getTimeInMillis();
    }

    /**
     * Return week title for agenda
     * @param start start tiemstamp
     * @return first and last day of the week as day/month
     */
    public static String getDateAgendaTitle(long start) {
        // start here is in milliseconds, not seconds as in getDate.
        long first = getFirstDayOfWeek(start);
        long last = getLastDayOfWeek(start);

        return String.format("%s - %s", getDateDayMonth(first), getDateDayMonth(last));
    }
    /**
     * Returning list of date atfer initializing timestamps
     * @param start start timestamp
     * @param end end timestamp
     * @return list of dates
     */
    public static List<String> getArrayDates(long start, long end) {
        // The start date is always included. An end at or before start yields only that one entry.
        List<String> result = new ArrayList<>();
        result.add(getDate(start));

        GregorianCalendar calendar = new GregorianCalendar();

        calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(getTimeStampLastMinute(start)));

        // Steps one day at a time from the last second of start's day, so each day added begins
        // before end. Example: start day 1 10:00 and end day 3 09:00 give day 1, day 2 and day 3;
        // start and end on day 1 give day 1 alone.
        while (calendar.getTimeInMillis() < TimeUnit.SECONDS.toMillis(end)) {
            // DAY_OF_YEAR addition rolls over into the next month and year.
            calendar.add(Calendar.DAY_OF_YEAR, 1);

            result.add(getDate(TimeUnit.MILLISECONDS.toSeconds(calendar.getTimeInMillis())));
        }

        return result;
    }
}
