/*
 * Shows a list of items in a popup below an anchor and reports the tapped item. The owner fills it
 * with setList and sets setOnItemClickListener; a tap first dismisses the popup, then passes the
 * click on.
 */
package com.yuntian.commom.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list under an anchor view; choosing an item closes it and reports the item.
 */
public class DropPopupWindow<T> extends PopupWindow {

    private final Activity activity;
    private final ListView listView;

    public DropPopupWindow(Activity activity, int width) {
        super(activity);
        this.activity = activity;
        listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        setContentView(listView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with outside touches allowed and a background set, so a touch outside or the
        // back key dismisses the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setList(List<T> list) {
        // Each row shows the item's toString(); each call builds a new adapter that replaces the
        // earlier list.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, list));
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the listener runs; the listener is called without a null check,
                // so it must not be null.
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
    }
}
