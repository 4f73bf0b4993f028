/*
 * Shows a swipeable image guide built from the URLs passed in. For each page the adapter creates
 * an ImageView and Glide loads its URL into it; ViewPager adds and removes these views as pages
 * come and go. The start button is visible only while the last page is shown. Tapping it records
 * that the first run is done, then opens LoginActivity with isGuideInto set.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnenex.syb.R;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * First-run guide: one page per image URL of the "data" extra; the last page leads to login.
 */
public class GuideActivity extends BaseActivity {

    private List<String> imageUrls;
    private View tvStart;

    @Override
    protected void setStatusBar(boolean fromBackGround, boolean fromWhiteBg) {
        // The caller's arguments are ignored; the base always receives (true, false).
        super.setStatusBar(true, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        imageUrls = getIntent().getStringArrayListExtra("data");
        // A missing extra becomes an empty list, so the adapter and the size checks never meet
        // null. The pager then has no pages and the button shows at once.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        tvStart = findViewById(R.id.tv_start);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-run flag is cleared before leaving, so whatever reads it next sees the
                // guide as done.
                SharedPreferencesUtil.getInstance().setfirstIntoApp(false);
                baseStartActivity(new Intent(aty, LoginActivity.class).putExtra("isGuideInto", true));
                finish();
            }
        });
        // onPageSelected does not fire for the page shown first, so the starting state is set
        // here. With one URL the first page is already the last and the button shows; with three
        // it stays hidden until page 2 is selected.
        tvStart.setVisibility(imageUrls.size() <= 1 ? View.VISIBLE : View.GONE);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so the view and the key are
                // compared by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(aty);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(aty).load(imageUrls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button shows only on the last page.
                tvStart.setVisibility(position == imageUrls.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
