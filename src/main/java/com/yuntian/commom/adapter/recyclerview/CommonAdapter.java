/*
 * Inflates the same layout for every row, whatever the view type, and hands each bound row, with
 * its item and position, to the subclass's convert.
 */
package com.yuntian.commom.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yuntian.commom.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * One row layout for every item; the caller fills each row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        // Click listeners are attached once for each created holder, not on each bind, and they
        // read the position at click time.
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
