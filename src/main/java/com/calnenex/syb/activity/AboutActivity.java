/*
 * Shows the about screen: a fixed title and official-account name, an embedded contact page, and
 * the customer-service phone. The phone comes from the config reply that loadConfig requests after
 * the page starts loading. The call row dials the number only once it has been filled in, the copy
 * row copies the account name, and the web view is destroyed before the base class's own onDestroy
 * runs.
 */
package com.calnenex.syb.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yuntian.commom.utils.Toast;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ConfigBean;

import java.util.List;

import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

/**
 * "关于我们": customer-service phone (from the config), the official account and the contact page.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        tvTitle.setText("关于我们");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvWx.setText("示例钱包 官方公众号");
        webview.loadUrl("https://api.example/yfapi/regist/#/contact");
        // The phone row stays empty until this reply arrives, and stays empty if the reply has no
        // matching key.
        loadConfig();
    }

    private void loadConfig() {
        // showLoading(false) keeps the request from showing a loading indicator while the page
        // loads.
        HttpClient.get(aty, "https://api.example/yfapi/Common/GetConfig", CollectHelper.signedParams()).showLoading(false)
                .execute(ConfigBean.class, new ResponseCallback<ConfigBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ConfigBean> response) {
                        ConfigBean configBean = response.getBody();
                        // Status "1" marks success; any other status shows only the server's
                        // message.
                        if (configBean.getStatus().equals("1")) {
                            List<ConfigBean.DataBean> data = configBean.getData();
                            if (data != null) {
                                // Each item keyed sys_CustomerServiceTel overwrites the phone
                                // text, so with duplicates the last one wins.
                                for (ConfigBean.DataBean item : data) {
                                    if (item.getKeySetId().equals("sys_CustomerServiceTel")) {
                                        tvMobile.setText(item.getTheValue());
                                    }
                                }
                            }
                        } else {
                            Toast.show(aty, configBean.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.linear_call, R.id.linear_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_call:
                String phone = tvMobile.getText().toString();
                // The number is still empty before the config reply, and then the tap does
                // nothing.
                if (!TextUtils.isEmpty(phone)) {
                    SignUtil.callPhone(aty, phone);
                }
                break;
            case R.id.linear_copy:
                // Copies the account name set in initWidget, not a value read from the server.
                SignUtil.copyText(aty, tvWx.getText().toString());
                Toast.show(aty, "复制成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
