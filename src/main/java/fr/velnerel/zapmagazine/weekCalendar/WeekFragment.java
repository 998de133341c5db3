package fr.velnerel.zapmagazine.weekCalendar;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import fr.velnerel.zapmagazine.ZMApplication;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.weekCalendar.util.CalUtil;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * One page of RWeekCalendar: the seven days, Sunday to Saturday, of the week at its position.
 * Today is drawn in the current date colour, days on which one of the given events starts are
 * underlined, and the selected day has the selector drawable as background.
 */
public class WeekFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_SELECTOR = "selector";
    private static final String ARG_CURRENT_COLOR = "current_color";
    private static final String ARG_PRIMARY_COLOR = "primary_color";
    private static final String ARG_EVENT_UIDS = "event_uids";

    private final TextView[] mDays = new TextView[7];
    private LocalDateTime mFirstDay;
    private int mSelectorRes;

    /**
     * @param selector  name of the drawable of the selected day, in RWeekCalendar's package
     * @param eventUids uids of the events to mark
     */
    public static WeekFragment newInstance(int position, String selector, int currentDateColor, int primaryTextColor, long[] eventUids) {
        WeekFragment fragment = new WeekFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_SELECTOR, selector);
        args.putInt(ARG_CURRENT_COLOR, currentDateColor);
        args.putInt(ARG_PRIMARY_COLOR, primaryTextColor);
        args.putLongArray(ARG_EVENT_UIDS, eventUids);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        CalUtil calUtil = new CalUtil();
        calUtil.calculate(getActivity());
        mFirstDay = calUtil.getStartDate().plusDays(args.getInt(ARG_POSITION) * 7);
        mSelectorRes = getResources().getIdentifier(args.getString(ARG_SELECTOR), "drawable", RWeekCalendar.PAKAGENAMEVALUE);

        Set<LocalDate> eventDays = new HashSet<>();
        for (long uid : args.getLongArray(ARG_EVENT_UIDS)) {
            Event event = SQLite.select().from(Event.class).where(Event_Table.uid.eq(uid)).querySingle();
            if (event != null) {
                eventDays.add(new LocalDate(event.startingDate * 1000L));
            }
        }

        LinearLayout week = new LinearLayout(getContext());
        LocalDate today = LocalDate.now();
        for (int i = 0; i < mDays.length; i++) {
            final LocalDateTime day = mFirstDay.plusDays(i);
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.valueOf(day.getDayOfMonth()));
            textView.setTextColor(args.getInt(day.toLocalDate().equals(today) ? ARG_CURRENT_COLOR : ARG_PRIMARY_COLOR));
            if (eventDays.contains(day.toLocalDate())) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDay(day);
                }
            });
            week.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mDays[i] = textView;
        }
        return week;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocalDateTime selected = ZMApplication.getInstance().getDate();
        if (selected != null) {
            ChangeSelector(selected);
        }
    }

    /**
     * Moves the selector to the day of this date, or off this week when the date is in another.
     * A page whose view is not made yet takes the application's date when it is.
     */
    public void ChangeSelector(LocalDateTime date) {
        if (getView() != null) {
            for (int i = 0; i < mDays.length; i++) {
                boolean isSelected = mFirstDay.plusDays(i).toLocalDate().equals(date.toLocalDate());
                mDays[i].setBackgroundResource(isSelected ? mSelectorRes : 0);
            }
        }
    }

    private void selectDay(LocalDateTime day) {
        ZMApplication.getInstance().setSelected(day);
        // The pages already made in the pager each move their selector.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof WeekFragment) {
                ((WeekFragment) fragment).ChangeSelector(day);
            }
        }
        RWeekCalendar.getInstance().getSelectedDate(day);
    }
}
