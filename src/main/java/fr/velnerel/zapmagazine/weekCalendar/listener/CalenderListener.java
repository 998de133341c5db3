package fr.velnerel.zapmagazine.weekCalendar.listener;

import org.joda.time.LocalDateTime;

/**
 * Told by RWeekCalendar when a day is selected, and when the Monday label asks for a picker.
 */
public interface CalenderListener {

    void onSelectDate(LocalDateTime dateTime);

    void onSelectPicker();
}
