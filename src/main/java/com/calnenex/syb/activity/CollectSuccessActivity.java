/*
 * Shows the finished-collection screen and closes it with RESULT_OK, either from the toolbar's
 * back arrow or from the continue button, so the caller gets the same result whichever way the
 * user leaves.
 */
package com.calnenex.syb.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnenex.syb.R;

public class CollectSuccessActivity extends BaseActivity {

    /**
     * tv_title
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * toolbar
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_Continue)
    TextView tvContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_success;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("完成收款");

        /**
         * 返回按钮的点击事件
         *
         */
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish so that it reaches the activity that
                // started this screen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @OnClick(R.id.tv_Continue)
    public void onViewClicked() {
        setResult(RESULT_OK);
        finish();
    }
}
