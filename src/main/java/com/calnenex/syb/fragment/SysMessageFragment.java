/*
 * Hosts the announcements screen, which holds a RecyclerView, a StateLayout and a
 * SmartRefreshLayout from fragment_sys_message. ButterKnife binds these views in onCreateView and
 * releases them in onDestroyView. initData registers one listener on the refresh layout for both
 * refresh and load-more gestures.
 */
package com.calnenex.syb.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribevia.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnenex.syb.R;

import unnamed.RefreshLayout;
import unnamed.RefreshLoadMoreListener;

public class SysMessageFragment extends BaseFragment {
    @BindView(R.id.recycler_announcements)
    RecyclerView recyclerAnnouncements;
    @BindView(R.id.state_layout_announcement)
    StateLayout stateLayoutAnnouncement;
    @BindView(R.id.switch_layout_announcement)
    SmartRefreshLayout switchLayoutAnnouncement;
    Unbinder unbinder;
    @Override
    protected void initData() {
        super.initData();
        switchLayoutAnnouncement.a(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sys_message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields are null until this bind runs, and become null again after unbind
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
