package com.calnenex.syb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Titles and fragments are read by the same position, so both lists must have matching lengths;
 * neither list is set here, so both must be assigned before the pager queries the adapter.
 */
public class Tab2PagerFragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    List<String> titles;
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /** The manager is handed to the parent, which adds and shows the pages through it. */
    protected Tab2PagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
