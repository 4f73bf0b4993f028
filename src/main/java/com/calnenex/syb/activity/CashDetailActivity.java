/*
 * Shows one cash-flow record passed in the "data" intent extra. Type 3 shows a withdrawal panel
 * with the amount in green, and any other type shows an earnings panel in red with a plus sign,
 * the remark and the time.
 */
package com.calnenex.syb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yuntian.commom.utils.Arith;
import com.calnenex.syb.R;
import com.calnenex.syb.model.CashFlowBean;

/**
 * 提现或收益详情
 */
public class CashDetailActivity extends BaseActivity {


    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mubiao)
    TextView tvMubiao;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_big_name)
    TextView tvBigName;
    @BindView(R.id.linear_cash)
    LinearLayout linearCash;
    @BindView(R.id.linear_activity)
    LinearLayout linearActivity;

    @Override
    public void initData() {
        super.initData();
        CashFlowBean.DataBean dataBean = (CashFlowBean.DataBean) getIntent().getSerializableExtra("data");
        // If the extra is missing, the layout stays as inflated and no text is set.
        if (dataBean != null) {
            // Type 3 is the withdrawal case; every other type value is treated as earnings.
            if (dataBean.getTheType() == 3) {
                tvTitle.setText("提现详情");
                tvBigName.setText("提现金额");
                // ARGB 0xff00ff00 is opaque green.
                tvMoney.setTextColor(0xff00ff00);
                tvMoney.setText(Arith.thousand(dataBean.getTheMoney()));
                linearActivity.setVisibility(View.GONE);
                linearCash.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setText("收益详情");
                tvBigName.setText("活动达标收益");
                tvMoney.setTextColor(Color.RED);
                tvMoney.setText("+" + Arith.thousand(dataBean.getTheMoney()));
                // A null or empty remark is shown as an empty string rather than passed to setText
                // directly.
                tvMubiao.setText(TextUtils.isEmpty(dataBean.getRemark()) ? "" : dataBean.getRemark());
                tvTime.setText(dataBean.getCreateTime());
                linearActivity.setVisibility(View.VISIBLE);
                linearCash.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through CashDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_detail;
    }
}
