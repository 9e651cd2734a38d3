// Stand-in for the Android-PickerView library: picks a date and/or a time with the framework's
// DatePickerDialog and TimePickerDialog (the date first, then the time, as setType asks) and hands
// the result to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show() {
        boolean[] type = options.type;
        Calendar calendar = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        boolean pickTime = type[3] || type[4];
        if (type[0] || type[1] || type[2]) {
            pickDate(calendar, pickTime);
        } else if (pickTime) {
            pickTime(calendar);
        }
    }

    private void pickDate(Calendar calendar, boolean thenTime) {
        DatePickerDialog dialog = new DatePickerDialog(options.context, (view, year, month, day) -> {
            calendar.set(year, month, day);
            if (thenTime) pickTime(calendar);
            else deliver(calendar);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        decorate(dialog, dialog);
    }

    private void pickTime(Calendar calendar) {
        TimePickerDialog dialog = new TimePickerDialog(options.context, (view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            deliver(calendar);
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        decorate(dialog, dialog);
    }

    private void decorate(AlertDialog dialog, DialogInterface.OnClickListener submit) {
        dialog.setTitle(options.titleText);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, options.submitText, submit);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, options.cancelText, (d, which) -> d.cancel());
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.show();
    }

    private void deliver(Calendar calendar) {
        // No seconds are ever picked: with type[5] set, the seconds of the opening date (or now)
        // are kept, while the library shows a seconds wheel.
        if (!options.type[5]) calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The view argument is always null here, unlike the library, which passes the clicked
        // view.
        options.listener.onTimeSelect(calendar.getTime(), null);
    }
}
