/*
 * Shows the signed-in user's fee rates, per-transaction surcharges and limits. initData sets a
 * fixed title and back navigation, then requests the user's profile. When that response has status
 * "1", its callback fills the rate views and then starts a second request for config values, whose
 * caps are appended to two rate lines. Both requests build their query in the shared params map,
 * which is cleared first. Each signs a string made of the current time, a stored identifier, the
 * user id and a fresh random UUID.
 */
package com.calnenex.syb.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yuntian.commom.utils.Arith;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ConfigBean;
import com.calnenex.syb.model.UserInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.HttpResponse;
import unnamed.HttpClient;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class RateDisplayActivity extends BaseActivity {
    /**
     * Shared by both requests and cleared at the start of each. The config request is built only
     * inside the profile request's success callback, after the profile query was already issued.
     */
    Map<String, String> params = new HashMap<>();

    /**
     * Activity-fee details from the profile response. When this is null, the activity time line
     * and the discounted surcharges are left as laid out.
     */
    private UserInfoBean.FeeBean feeBean;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rate1)
    TextView tvRate1;
    @BindView(R.id.tv_rate2)
    TextView tvRate2;
    @BindView(R.id.tv_rate3)
    TextView tvRate3;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_msg1)
    TextView txtMsg1;
    @BindView(R.id.txt_msg2)
    TextView txtMsg2;
    @BindView(R.id.txt_msg3)
    TextView txtMsg3;
    @BindView(R.id.txt_msg4)
    TextView txtMsg4;
    @BindView(R.id.txt_msg5)
    TextView txtMsg5;
    @BindView(R.id.txt_msg6)
    TextView txtMsg6;
    @BindView(R.id.txt_x)
    TextView txtX;
    @BindView(R.id.txt_x1)
    TextView txtX1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rate_display;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes the toolbar's navigation icon close the screen, then starts the profile request. That
     * request in turn triggers the config request.
     */
    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("我的费率");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadUserInfo();
    }

    /**
     * The confirm button, like the toolbar navigation, just closes the screen.
     */
    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        finish();
    }

    /**
     * 用户资料
     */
    private void loadUserInfo() {
        // Clearing first removes keys left over from a previous request.
        params.clear();
        String id = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        // The string is signed in the order time, stored IUID, user id, UUID. The same UUID is
        // also sent as random, so two requests with the same time string still carry different
        // signatures.
        String sign_str = timestr + SharedPreferencesUtil.getInstance().getIUID() + id + uuid.toString();
        sign_str = SignUtil.sign(sign_str);
        params.put("sign", sign_str);
        params.put("timestr", timestr);
        params.put("userid", id);
        HttpClient.get(aty, "https://cloud.payment.example/api/User", params)
                .showLoading(true)
                .execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoBean> response) {
                        UserInfoBean infoBean = response.getBody();
                        // Any status other than "1" shows the response message as a toast and
                        // leaves every view unchanged.
                        if (infoBean.getStatus().equals("1")) {
                            feeBean = infoBean.getMaFee();
                            tvRate3.setText(Arith.retainDecimalDown(4, infoBean.getRateWx()) + "%");
                            tvRate2.setText(Arith.retainDecimalDown(4, infoBean.getRateUnionJ1()) + "%");

                            txtMsg1.setText(Arith.retainDecimalDown(4, infoBean.getUserRate1()) + "%");
                            // The surcharge is shown as a plus sign followed by the raw value.
                            // Appending "" turns the sum into a string.
                            txtMsg2.setText("+" + infoBean.getUserPayFee1() + "");

                            txtMsg4.setText(Arith.retainDecimalDown(4, infoBean.getRateUnionD1()) + "%");
                            txtMsg5.setText("+" + infoBean.getFeeUnionD1() + "");

                            // tvRate1 and tvRate2 must be set before loadRateCapping runs, because
                            // that request appends its cap text to whatever they hold.
                            tvRate1.setText(Arith.retainDecimalDown(4, infoBean.getRatePosJ1()) + "%");

                            if (feeBean != null) {
                                // Takes the first ten characters of the start and end times and
                                // joins them with a dash.
                                String time = "代付费活动时间：" + feeBean.getBegin_time().substring(0, 10) + "-" + feeBean.getEnd_time().substring(0, 10);
                                txtTime.setText(time);
                                txtTime.setVisibility(View.VISIBLE);
                                // When the activity fee is below userPayFee1, txtMsg2 is struck
                                // through and hidden, and txtMsg3 shows the activity fee. For
                                // example, a fee of 1.5 against 3 shows "+1.5元". A fee of 0.0
                                // hides txtMsg3 as well. setFlags replaces all of the paint's
                                // flags with just these two.
                                if (feeBean.getFee() < infoBean.getUserPayFee1()) {
                                    txtMsg2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    if (feeBean.getFee() == 0.0) {
                                        txtMsg3.setVisibility(View.GONE);
                                    }
                                    txtMsg2.setVisibility(View.GONE);
                                    txtMsg3.setText("+" + feeBean.getFee() + "元");
                                }
                                // The same rule is applied to the second surcharge pair, txtMsg5
                                // and txtMsg6, compared against feeUnionD1.
                                if (feeBean.getFee() < infoBean.getFeeUnionD1()) {
                                    txtMsg5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    if (feeBean.getFee() == 0.0) {
                                        txtMsg6.setVisibility(View.GONE);
                                    }
                                    txtMsg5.setVisibility(View.GONE);
                                    txtMsg6.setText("+" + feeBean.getFee() + "元");
                                }
                            }

                            txtX.setText(Arith.thousand(infoBean.getDaySumLimit()) + "/日");
                            txtX1.setText("交易单笔限额：" + Arith.thousand(infoBean.getMaxAmount()));
                            // Chained here so the config request runs only after a successful
                            // profile response.
                            loadRateCapping();
                        } else {
                            Toast.show(aty, infoBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 加载配置数据，获取封顶费率
     */
    private void loadRateCapping() {
        // Builds the same kind of signed query as loadUserInfo, with a new time string and a new
        // UUID.
        String userid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        params.clear();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        String sign_str = timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + uuid.toString();
        sign_str = SignUtil.sign(sign_str);
        params.put("sign", sign_str);
        params.put("timestr", timestr);
        params.put("userid", userid);

        HttpClient.get(aty, "https://cloud.payment.example/api/Common/GetConfig", params)
                .showLoading(true)
                .execute(ConfigBean.class, new ResponseCallback<ConfigBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ConfigBean> response) {
                        ConfigBean userInfoBean = response.getBody();
                        if (userInfoBean.getStatus().equals("1")) {
                            List<ConfigBean.DataBean> configBeanList = userInfoBean.getData();
                            // A null data list leaves both rate lines without any cap text.
                            if (configBeanList != null) {
                                // Both caps default to "0" when their key is absent from the list.
                                String rateCappingPosJ1 = "0";
                                String rateCappingUnionJ1 = "0";
                                // Scans every entry, so if a key appears more than once the last
                                // one wins. An empty or null value gives "0". For example,
                                // yy_rateCappingPosJ1 with value "" yields "0".
                                for (ConfigBean.DataBean configBean : configBeanList) {
                                    if (configBean.getKeySetId().equals("yy_rateCappingPosJ1")) {
                                        if (TextUtils.isEmpty(configBean.getTheValue())) {
                                            rateCappingPosJ1 = "0";
                                        } else {
                                            rateCappingPosJ1 = configBean.getTheValue();
                                        }
                                    }
                                    if (configBean.getKeySetId().equals("yy_rateCappingUnionJ1")) {
                                        if (TextUtils.isEmpty(configBean.getTheValue())) {
                                            rateCappingUnionJ1 = "0";
                                        } else {
                                            rateCappingUnionJ1 = configBean.getTheValue();
                                        }
                                    }
                                }
                                // Appends to the current text. A rate line reading "0.6%" with a
                                // cap value of 25 becomes "0.6%（封顶：￥25/笔）". Running this method a
                                // second time would append a second suffix.
                                tvRate1.setText(tvRate1.getText().toString() + "（封顶：￥" + rateCappingPosJ1 + "/笔）");
                                tvRate2.setText(tvRate2.getText().toString() + "（封顶：￥" + rateCappingUnionJ1 + "/笔）");
                            }
                        } else {
                            Toast.show(aty, userInfoBean.getMsg());
                        }
                    }
                });
    }
}
