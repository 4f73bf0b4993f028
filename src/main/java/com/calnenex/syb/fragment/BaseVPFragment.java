/*
 * Base for pager pages that delays loadData until the page both has a view and is the visible
 * page, in whichever order those two events arrive. Inflation, binding and the initViews hook work
 * as in BaseFragment.
 */
package com.calnenex.syb.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseVPFragment extends Fragment {
    protected View rootView;

    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = createContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    public int getLayoutId() {
        return 0;
    }

    public void initViews(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    public Activity activity;


    protected abstract void loadData();

    private boolean viewCreated;
    private boolean userVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            lazyLoad();
        } else {
            userVisible = false;
        }
    }

    /**
     * Loads only when both flags are true. A pager may report the page visible before its view
     * exists: userVisible is set and nothing loads, then onViewCreated sets viewCreated and the
     * load runs. Both flags are cleared afterwards, so a further load needs both signals again.
     */
    private void lazyLoad() {
        if (viewCreated && userVisible) {
            loadData();
            viewCreated = false;
            userVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags here means a visibility hint that arrives while no view exists
        // cannot trigger loadData.
        viewCreated = false;
        userVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
