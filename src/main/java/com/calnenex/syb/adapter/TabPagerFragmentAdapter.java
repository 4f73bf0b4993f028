/*
 * Serves a fixed set of pager pages: each position maps to the fragment list for its content and
 * to the title array for its tab label.
 */
package com.calnenex.syb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerFragmentAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;
    String[] titles;

    /**
     * Both collections are kept as passed. The title array needs at least as many entries as the
     * list has fragments, because getCount uses only the list.
     */
    public TabPagerFragmentAdapter(FragmentManager fm, List<Fragment> list, String[] arr) {
        super(fm);
        fragments = list;
        titles = arr;
    }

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
        return titles[position];
    }
}
