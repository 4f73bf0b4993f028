/*
 * Chooses a fragment from the "type" extra and shows it in fl_content. If the type maps to no
 * fragment, the screen closes right away.
 */
package com.calnenex.syb.activity;

import android.support.v4.app.Fragment;

import com.calnenex.syb.R;
import com.calnenex.syb.fragment.CashBillFragment;

/**
 * Hosts one fragment chosen by the "type" extra: 1 = 收支明细 (CashBillFragment).
 */
public class LoadFragmentActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_load_fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        Fragment fragment = null;
        // Any type other than 1, including a missing extra read as 0, leaves fragment null and
        // ends in finish.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                setTitle("收支明细");
                fragment = CashBillFragment.newInstance();
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        } else {
            finish();
        }
    }
}
