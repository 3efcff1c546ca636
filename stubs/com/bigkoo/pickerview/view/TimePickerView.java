// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (not served): a date picker
// dialog (Android's DatePickerDialog) that hands the chosen day, at 00:00, to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Shows Android's date dialog, limited by startDate and endDate when given, and hands the listener
 * the chosen day at 00:00 local time; no hour or minute can be picked.
 */
public class TimePickerView {
    private final DatePickerDialog dialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate) {
        Calendar initial = date != null ? date : Calendar.getInstance();
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                selected.clear();
                selected.set(year, month, dayOfMonth);
                listener.onTimeSelect(selected.getTime(), view);
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
    }

    public void show() {
        dialog.show();
    }
}
