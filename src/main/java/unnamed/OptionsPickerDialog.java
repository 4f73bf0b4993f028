/*
 * Shows items in a NumberPicker inside an AlertDialog; setPicker stores the list and resets the
 * remembered choice, and each confirm saves the index so the next show starts on it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-wheel picker dialog over a list of items (shown by toString()); confirming hands the
 * chosen index to the listener.
 */
public class OptionsPickerDialog {

    public interface OnOptionsSelectListener {
        /**
         * Only options1 is filled; show always passes 0 for the other two.
         */
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<?> items = new ArrayList<>();
    private int selected;

    public OptionsPickerDialog(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<?> items) {
        this.items = items;
        this.selected = 0;
    }

    public void show() {
        // An empty list shows nothing, since the picker's maximum would be -1.
        if (items.isEmpty()) return;
        final NumberPicker picker = new NumberPicker(context);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Clamped because the list is held by reference and may have shrunk since the last choice;
        // e.g. selected 5 with 3 items opens on 2.
        picker.setValue(Math.min(selected, names.length - 1));
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling skips this, so the remembered index only changes on confirm.
                        selected = picker.getValue();
                        listener.onOptionsSelect(selected, 0, 0);
                    }
                })
                .show();
    }
}
