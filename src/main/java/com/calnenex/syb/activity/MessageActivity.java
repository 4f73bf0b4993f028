/*
 * Builds a two-page pager inside the message-center screen. The fragment list and the title array
 * are passed in matching order: notices first, then announcements.
 */
package com.calnenex.syb.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calnenex.syb.R;
import com.calnenex.syb.adapter.TabPagerFragmentAdapter;
import com.calnenex.syb.fragment.DynamicFragment;
import com.calnenex.syb.fragment.SysMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * "消息中心": the notice list (DynamicFragment) and the announcements (SysMessageFragment) as two
 * pages.
 */
public class MessageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("消息中心");
        List<Fragment> fragments = new ArrayList<>();
        // DynamicFragment is created through newInstance, while SysMessageFragment is created with
        // its constructor.
        fragments.add(DynamicFragment.newInstance());
        fragments.add(new SysMessageFragment());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerFragmentAdapter(getSupportFragmentManager(), fragments, new String[]{"通知", "公告"}));
    }
}
