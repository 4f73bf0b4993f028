package com.yuntian.commom.utils;

import android.app.Activity;

import java.util.Date;

import unnamed.OptionsPickerDialog;
import unnamed.TimePickerView;

/**
 * The app's pickers with its listener shapes.
 */
public class PickerUtils {

    /**
     * The index of the chosen item on each wheel.
     */
    public interface IOptionsPickerListener {
        void OnOptionsPickerListener(int options1, int options2, int options3);
    }

    public interface ITimePickerListener {
        void OnTimePickerListener(Date date);
    }

    /** A one-wheel picker; the caller sets its items and shows it. */
    public static OptionsPickerDialog initOnePicker(Activity activity, final IOptionsPickerListener listener) {
        // listener must not be null. It is called with no check when an option is chosen.
        return new OptionsPickerDialog(activity, new OptionsPickerDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                listener.OnOptionsPickerListener(options1, options2, options3);
            }
        });
    }

    /** A date/time picker; type switches the year, month, day, hour, minute and second wheels on. */
    public static TimePickerView initTimePicker(Activity activity, boolean[] type, final ITimePickerListener listener) {
        // listener must not be null. It is called with no check when a time is chosen.
        return new TimePickerView(activity, type, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                listener.OnTimePickerListener(date);
            }
        });
    }
}
