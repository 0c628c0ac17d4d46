/*
 * The constructor adds a wheel for each enabled field and fills every wheel from selected. A wheel
 * change writes that field back, clamps the day, refills all wheels and notifies
 * timeSelectChangeListener; submit reports selected.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which no registry
 * serves: a wheel for each of year, month, day, hour, minute, second whose flag in the type array
 * is true, starting at the current time.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;

    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        selected.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            // Only options.type is read here, so the wheels always start at the current time and
            // span 1900 to 2100, whereas the library applies a date and a range set on its
            // builder.
            if (i >= options.type.length || !options.type[i]) continue;
            final int field = i;
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    select(field, newVal + first(field));
                }
            });
        }
        refresh();
    }

    /** Sets one field, keeping the day within the chosen month, and reports the new time. */
    private void select(int i, int value) {
        int day = selected.get(Calendar.DAY_OF_MONTH);
        if (FIELDS[i] == Calendar.YEAR || FIELDS[i] == Calendar.MONTH) {
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? value - 1 : value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(FIELDS[i], value);
        }
        refresh();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
        }
    }

    /** Puts every wheel on the selected time (the day wheel gets the month's length). */
    private void refresh() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int first = first(i);
            int last = i == 0 ? LAST_YEAR : i == 1 ? 12 : i == 2 ? selected.getActualMaximum(Calendar.DAY_OF_MONTH)
                    : i == 3 ? 23 : 59;
            String[] values = new String[last - first + 1];
            for (int v = first; v <= last; v++) {
                values[v - first] = (i > 0 && v < 10 ? "0" : "") + v + UNITS[i];
            }
            int current = selected.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            setValues(wheels[i], values, current - first, i > 0);
        }
    }

    private static int first(int i) {
        return i == 0 ? FIRST_YEAR : i == 1 || i == 2 ? 1 : 0;
    }

    @Override
    protected void onSubmit(View submit) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selected.getTime(), submit);
        }
    }
}
