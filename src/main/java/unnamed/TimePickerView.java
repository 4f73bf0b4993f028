/*
 * Shows a dialog with one NumberPicker wheel for each enabled entry of type[], where index i of
 * type[] switches on the wheel for FIELDS[i] labelled UNITS[i], so type must hold at least six
 * entries. Each wheel opens on the value held in selected. Confirming builds a fresh Calendar from
 * the wheels, clamps the day to the chosen month, writes it back into selected and passes it to
 * the listener. Because selected outlives show(), the next show() opens on the last confirmed
 * time.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time picker dialog. type[] switches the year, month, day, hour, minute and second
 * wheels on; confirming hands the chosen time to the listener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Context context;
    private final boolean[] type;
    private final OnTimeSelectListener listener;
    /**
     * Starts at the current time and is replaced on each confirm; a switched-off year or month
     * wheel falls back to the value held here.
     */
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // Indexed like FIELDS; a null slot marks a switched-off wheel, which the confirm handler
        // skips.
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) continue;
            NumberPicker picker = new NumberPicker(context);
            int field = FIELDS[i];
            // Months are 0-based in Calendar and shown 1-based.
            int shift = field == Calendar.MONTH ? 1 : 0;
            picker.setMinValue(field == Calendar.YEAR ? 1900 : selected.getActualMinimum(field) + shift);
            // getMaximum is the largest over all months, so the day wheel always runs to 31, and
            // months show 1 to 12 after the shift; the confirm handler clamps days the month
            // lacks.
            picker.setMaxValue(field == Calendar.YEAR ? 2100 : selected.getMaximum(field) + shift);
            picker.setValue(selected.get(field) + shift);
            picker.setWrapSelectorWheel(field != Calendar.YEAR);
            pickers[i] = picker;
            wheels.addView(picker);
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            wheels.addView(unit);
        }
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // Cleared so that switched-off time wheels yield 0: hour, minute and
                        // second all off gives midnight.
                        chosen.clear();
                        // Day 1 stops a late day from rolling the month over while year and month
                        // are set, and the FIELDS order sets year and month before the day is
                        // clamped: February 2023 with day 31 picked gives the 28th.
                        chosen.set(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), 1);
                        for (int i = 0; i < FIELDS.length; i++) {
                            if (pickers[i] == null) continue;
                            int shift = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                            int value = pickers[i].getValue() - shift;
                            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                                value = Math.min(value, chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
                            }
                            chosen.set(FIELDS[i], value);
                        }
                        selected.setTime(chosen.getTime());
                        listener.onTimeSelect(chosen.getTime());
                    }
                })
                .show();
    }
}
