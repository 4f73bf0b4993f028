/*
 * Shows whether the user already has a payment password and offers to set or change it. initData
 * reads the cached user info, closing the screen when it is missing, and records in hasPayPass
 * whether payPass is non-empty. The two rows then allow only the matching action. The set action
 * waits for a result, and request 1 returning code 11 marks the password as set without reloading
 * the user info.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yuntian.commom.utils.Toast;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.model.UserInfoBean;

public class PayPassWordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_state)
    TextView tvPayState;

    //记录是否已经设置支付密码
    private boolean hasPayPass;
    UserInfoBean userInfo;

    @Override
    public void initActionBar() {
        super.initActionBar();
        tvTitle.setText("支付密码");
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public void initData() {
        super.initData();
        userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            finish();
            return;
        }

        // Only emptiness is checked, so any non-empty payPass counts as set.
        if (TextUtils.isEmpty(userInfo.getPayPass())) {
            tvPayState.setText("未设置");
            hasPayPass = false;
        } else {
            tvPayState.setText("已设置");
            hasPayPass = true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rel_modifypassword, R.id.rel_setpassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_modifypassword:
                // Changing requires an existing password; setting is allowed only when none
                // exists, and the other case only shows a toast.
                if (hasPayPass) {
                    baseStartActivity(new Intent(aty, SettingPayPasswordActivity.class));
                } else {
                    Toast.show(aty, "你还未设置支付密码！");
                }
                break;
            case R.id.rel_setpassword:
                if (hasPayPass) {
                    Toast.show(aty, "你已经设置了支付密码！");
                } else {
                    baseStartActivityForResult(new Intent(aty, SettingPayPasswordActivity.class), 1);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 11) {
            tvPayState.setText("已设置");
            hasPayPass = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_pass_word;
    }

}
