/*
 * Shows a week calendar as a horizontally paged ViewPager in which page p holds a WeekFragment for
 * the week starting 7p days after a start date from CalUtil. Styling and the page count come from
 * optional fragment arguments, read in onActivityCreated before the adapter is built. Event lists
 * arrive over EventBus between onCreate and onDestroy and are copied into the adapter, which
 * rebuilds every page with the uids of events starting within one week of the application's
 * current date. Chosen dates go to the CalenderListener and are stored in ZMApplication.
 */
package fr.velnerel.zapmagazine.weekCalendar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.ZMApplication;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.rest.events.EventNewEvents;
import fr.velnerel.zapmagazine.weekCalendar.listener.CalenderListener;
import fr.velnerel.zapmagazine.weekCalendar.util.CalUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDateTime;
import org.joda.time.Weeks;

public class RWeekCalendar extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys read in onActivityCreated; each setting is applied only when its key is present.
     */
    static public String WEEKCOUNT = "week:count";
    static public String CALENDER_BACKGROUND = "bg:cal";

    static public String DATE_SELECTOR_BACKGROUND = "bg:select:date";
    static public String CURRENT_DATE_BACKGROUND = "bg:current:bg";

    static public String PRIMARY_BACKGROUND = "bg:primary";
    static public String SECONDARY_BACKGROUND = "bg:secondary";

    /**
     * PAKAGENAMEVALUE is static, so a PACKAGENAME argument given to one instance changes it for
     * every instance.
     */
    public static String PACKAGENAME = "package";
    public static String PAKAGENAMEVALUE = "com.ramzcalender";
    public static String POSITIONKEY = "pos";

    /**
     * Defaults handed to every WeekFragment the adapter creates; the selector value is a string,
     * the other two are colour ints.
     */
    String mSelectorDateIndicatorValue = "bg_red";
    int mCurrentDateIndicatorValue = Color.BLACK;
    int mPrimaryTextColor = Color.WHITE;
    /**
     * Number of pager pages; only a positive WEEKCOUNT argument replaces the default of 53.
     */
    int mWeekCount = 53;

    private GregorianCalendar mCalendar;
    /**
     * Stays true through the first setCurrentItem(52) so that onPageSelected leaves mSelectedDate
     * as CalUtil computed it.
     */
    private boolean mIsInit = true;

    /**
     * mStartDate is the date of page 0; page positions are counted in whole weeks from it.
     */
    LocalDateTime mSelectedDate, mStartDate, mNowDate;

    ViewPager mPager;

    TextView mSundayTv, mMondayTv, mTuesdayTv, mWednesdayTv, mThursdayTv, mFridayTv, mSaturdayTv;

    CalenderListener mCalenderListener;
    LinearLayout mBackground;

    private static RWeekCalendar mInstance;

    CalenderAdaptor mAdaptor;

    /**
     * Returns the fragment whose onCreate ran most recently, or null if none has run yet.
     */
    public static synchronized RWeekCalendar getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        // Lets onEvent receive EventNewEvents; onDestroy undoes this registration.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_view, container, false);

        mPager = v.findViewById(R.id.vp_pages);
        mSundayTv = v.findViewById(R.id.week_sunday);
        mMondayTv = v.findViewById(R.id.week_monday);
        mTuesdayTv = v.findViewById(R.id.week_tuesday);
        mWednesdayTv = v.findViewById(R.id.week_wednesday);
        mThursdayTv = v.findViewById(R.id.week_thursday);
        mFridayTv = v.findViewById(R.id.week_friday);
        mSaturdayTv = v.findViewById(R.id.week_saturday);
        mBackground = v.findViewById(R.id.background);

        // Of the day headers, only the Monday one gets a click handler, and it asks the listener
        // to open a picker.
        mMondayTv.setOnClickListener(this);

        // Keeps one page on each side of the visible week alive.
        mPager.setOffscreenPageLimit(1);
        mCalendar = (GregorianCalendar) GregorianCalendar.getInstance();

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be read before the adapter is created, because getCount and getItem use
        // mWeekCount and the colour fields.
        if (getArguments() != null) {
            if (getArguments().containsKey(CALENDER_BACKGROUND)) {
                mBackground.setBackgroundColor(getArguments().getInt(CALENDER_BACKGROUND));
            }
            if (getArguments().containsKey(DATE_SELECTOR_BACKGROUND)) {
                mSelectorDateIndicatorValue = getArguments().getString(DATE_SELECTOR_BACKGROUND);
            }
            if (getArguments().containsKey(CURRENT_DATE_BACKGROUND)) {
                mCurrentDateIndicatorValue = getArguments().getInt(CURRENT_DATE_BACKGROUND);
            }
            // A missing, zero or negative WEEKCOUNT leaves mWeekCount at 53.
            if (getArguments().containsKey(WEEKCOUNT) && getArguments().getInt(WEEKCOUNT) > 0) {
                mWeekCount = getArguments().getInt(WEEKCOUNT);
            }
            if (getArguments().containsKey(PRIMARY_BACKGROUND)) {
                mPrimaryTextColor = getArguments().getInt(PRIMARY_BACKGROUND);
            }
            if (getArguments().containsKey(SECONDARY_BACKGROUND)) {
                mSundayTv.setTextColor(getArguments().getInt(SECONDARY_BACKGROUND));
                mMondayTv.setTextColor(getArguments().getInt(SECONDARY_BACKGROUND));
                mTuesdayTv.setTextColor(getArguments().getInt(SECONDARY_BACKGROUND));
                mWednesdayTv.setTextColor(getArguments().getInt(SECONDARY_BACKGROUND));
                mThursdayTv.setTextColor(getArguments().getInt(SECONDARY_BACKGROUND));
                mFridayTv.setTextColor(getArguments().getInt(SECONDARY_BACKGROUND));
                mSaturdayTv.setTextColor(getArguments().getInt(SECONDARY_BACKGROUND));
            }

            if (getArguments().containsKey(PACKAGENAME)) {
                PAKAGENAMEVALUE = getArguments().getString(PACKAGENAME);
            }
        }


        mAdaptor = new CalenderAdaptor(getChildFragmentManager());
        mPager.setAdapter(mAdaptor);

        // CalUtil derives both the initially selected date and the week-0 start date from the
        // activity.
        CalUtil calUtil = new CalUtil();
        calUtil.calculate(getActivity());
        mSelectedDate = calUtil.getSelectedDate();
        mStartDate = calUtil.getStartDate();

        mNowDate = LocalDateTime.now();


        updateTextViewDate(mSelectedDate);
        // A listener set after onActivityCreated misses this first notification.
        if (mCalenderListener != null) {
            mCalenderListener.onSelectDate(mSelectedDate);
        }
        // Joda months are 1-based, Calendar months are 0-based
        mCalendar.set(mSelectedDate.getYear(), mSelectedDate.getMonthOfYear() - 1, mSelectedDate.getDayOfMonth());
        ZMApplication.getInstance().setSelected(mSelectedDate);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps a page to the start of its week, e.g. position 3 gives mStartDate plus 21
                // days; the listener is not notified here.
                if (!mIsInit) {
                    mSelectedDate = mStartDate.plusDays(position * 7);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // With the default 53 pages this opens the last page; mIsInit is cleared only afterwards,
        // so later swipes do update mSelectedDate.
        mPager.setCurrentItem(52);
        mIsInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateTextViewDate(LocalDateTime dateTime) {
    }

    /**
     * Moves the pager to the week containing the given date and marks that date on its page.
     */
    private void setDateWeek(GregorianCalendar gc) {

        LocalDateTime date = LocalDateTime.fromCalendarFields(gc);
        // The date is stored in the application even when it falls outside the paged range below.
        ZMApplication.getInstance().setSelected(date);

        // Counts whole weeks only, e.g. a date 10 days after mStartDate gives index 1 and one 6
        // days before gives 0.
        int index = Weeks.weeksBetween(mStartDate, date).getWeeks();

        // Out-of-range dates leave the pager, the listener and the selector untouched.
        if (index >= 0 && index < mWeekCount) {

            mPager.setCurrentItem(index);


            updateTextViewDate(date);
            if (mCalenderListener != null) {
                mCalenderListener.onSelectDate(date);
            }
            ((WeekFragment) mPager.getAdapter().instantiateItem(mPager, index)).ChangeSelector(date);
        }
    }

    /**
     * Passes a date chosen inside a page on to the listener without moving the pager or storing it
     * in the application.
     */
    public void getSelectedDate(LocalDateTime date) {

        updateTextViewDate(date);
        if (mCalenderListener != null) {
            mCalenderListener.onSelectDate(date);
        }
    }

    public void setCalenderListener(CalenderListener mCalenderListener) {
        this.mCalenderListener = mCalenderListener;
    }

    /**
     * mCalenderListener must be set before this is called, since it is used without a null check.
     */
    public void setNow() {

        // mNowDate was captured in onActivityCreated, not at this call.
        mCalenderListener.onSelectDate(mNowDate);
        mPager.setCurrentItem(52);

        updateTextViewDate(mNowDate);
        ZMApplication.getInstance().setSelected(mNowDate);
        // Uses a fresh current time, which replaces mNowDate in the application and reaches the
        // listener a second time when it lies inside the paged range.
        setDateWeek((GregorianCalendar) GregorianCalendar.getInstance());
    }


    @Override
    public void onClick(View v) {
        if (v == mMondayTv) {
            if (mCalenderListener != null) {
                mCalenderListener.onSelectPicker();
            }
        }
    }

    @Subscribe
    public void onEvent(EventNewEvents events) {
        // Events that arrive before onActivityCreated has built the adapter, or that carry a null
        // list, are dropped.
        if (events != null && events.mEvents != null && mAdaptor != null) {
            // Replaces rather than merges, so the adapter always holds only the latest event list.
            mAdaptor.mEvents.clear();
            mAdaptor.mEvents.addAll(events.mEvents);
            mAdaptor.notifyDataSetChanged();
        }
    }

    private class CalenderAdaptor extends FragmentStatePagerAdapter {

        /**
         * One list shared by every page; each getItem call filters it again.
         */
        private List<Event> mEvents = new ArrayList<>();


        public CalenderAdaptor(FragmentManager fm) {
            super(fm);
        }

        @Override
        public WeekFragment getItem(int position) {

            // Keep only the events starting within one week of the current date
            List<Event> myEvents = new ArrayList<>();
            LocalDateTime currentDate = ZMApplication.getInstance().getDate();
            // Without an application date the page receives an empty uid array.
            if (currentDate != null) {

                long currentDateInMilliSec = currentDate.toDateTime().getMillis();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentDateInMilliSec);
                // Clearing both hour fields, AM_PM and the smaller units puts inf at midnight of
                // the current date, morning or afternoon.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.AM_PM, Calendar.AM);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // In seconds, because startingDateCompare is compared in seconds.
                long inf = calendar.getTimeInMillis() / 1000;

                // Both bounds are inclusive, so an event starting exactly at midnight seven days
                // later still counts.
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                long sup = calendar.getTimeInMillis() / 1000;

                for (Event event : mEvents) {
                    if (event.startingDateCompare >= inf && event.startingDateCompare <= sup) {
                        myEvents.add(event);
                    }
                }

            }

            // Only uids are passed, in the order the events appear in mEvents.
            long[] eventUids = new long[myEvents.size()];
            for (int i = 0; i < eventUids.length; i++) {
                eventUids[i] = myEvents.get(i).uid;
            }

            return WeekFragment.newInstance(position, mSelectorDateIndicatorValue, mCurrentDateIndicatorValue, mPrimaryTextColor, eventUids);
        }

        @Override
        public int getCount() {
            return mWeekCount;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages made before the events came are made again on notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
