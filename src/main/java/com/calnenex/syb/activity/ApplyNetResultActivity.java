/*
 * Shows the outcome of the network-entry review. initData starts a signed GET for the user record,
 * decrypts the review data embedded in it and switches to a success, pending or failure panel.
 * Only when that response reports status "1" does it send a second signed GET for configuration.
 * The configuration fills in the customer-service phone numbers and appends the per-transaction
 * rate caps to the rate texts set by the first response. Both requests reuse and clear the same
 * params map, so they run one after the other, never side by side. onViewClicked routes the panel
 * buttons to closing, real-name verification, copying text, calling or saving an image.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.utils.Arith;
import com.yuntian.commom.utils.FileUtils;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.ConfigBean;
import com.calnenex.syb.model.UserInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.FileLogger;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;
import unnamed.SignUtil;
import unnamed.AboutWxDialog;

/**
 * 入网审核
 */
public class ApplyNetResultActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.linear_ing)
    LinearLayout linearIng;
    @BindView(R.id.linear_fail)
    LinearLayout linearFail;
    @BindView(R.id.linear_succes)
    LinearLayout linearSucces;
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
    @BindView(R.id.txt_x1)
    TextView txtX1;
    @BindView(R.id.tv_rate1)
    TextView tvRate1;
    @BindView(R.id.tv_rate2)
    TextView tvRate2;
    @BindView(R.id.tv_rate3)
    TextView tvRate3;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_call_t)
    TextView tvCallT;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_call_t1)
    TextView tvCallT1;
    @BindView(R.id.tv_call1)
    TextView tvCall1;

    /**
     * Shared request parameters. loadUserInfo and loadConfig each clear the map before filling it,
     * so entries never carry over from one request to the next.
     */
    private Map<String, String> params = new HashMap<>();
    private UserInfoBean userInfo;
    /**
     * posRateCap and unionRateCap are set only by loadConfig, and only when their config keys
     * appear. An empty config value is stored as "0".
     */
    private String posRateCap;
    private String unionRateCap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("入网审核");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the request chain. loadConfig is called from inside this request's success
        // callback, not from here.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The user id, a time string and a fresh random UUID are both sent as plain parameters and
        // fed into the signature, so every request carries a different random value.
        String userid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        params.clear();
        UUID uuid = UUID.randomUUID();
        String random = uuid.toString();
        params.put("random", random);
        // The signed input is timestr, then the stored IUID, then userid, then random, joined in
        // that order. The IUID itself is not sent, and reordering the parts changes the value of
        // "sign".
        params.put("sign", SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + random));
        params.put("timestr", timestr);
        params.put("userid", userid);
        HttpClient.get(aty, "https://pay.example/yfapi/User", params, true)
                .showLoading(true)
                .execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoBean> response) {
                        userInfo = response.getBody();
                        // Only status "1" continues to the panels and to loadConfig. Any other
                        // status shows the server message and stops the chain.
                        if (userInfo.getStatus().equals("1")) {
                            UserInfoBean.FeeBean maFee = userInfo.getMaFee();
                            // Stores the fetched record on the application instance so other
                            // screens can read it.
                            MyApplication.getInstance().setUserInfo(userInfo);
                            //入网审核结果
                            String data = userInfo.getData();
                            // With empty data no panel visibility is changed here, but loadConfig
                            // still runs below.
                            if (!TextUtils.isEmpty(data)) {
                                // The data string is decrypted with the key CryptoHelper has
                                // saved, and the plain text is parsed as JSON into
                                // ApplyNetInfoBean.
                                data = CryptoHelper.getInstance().decryptWithSavedKey(data);
                                ApplyNetInfoBean parse = JSON.parseObject(data, ApplyNetInfoBean.class);
                                if (parse != null) {
                                    FileLogger.logError("ApplyNetResultActivity", "入网状态:" + parse.getTheState());
                                    // Selects a panel from theState. A value of 1 shows the
                                    // success panel with rates. A value of 2 or -1 shows the
                                    // pending panel with different tip texts. Any other value, for
                                    // example 0 or 3, shows the failure panel with the remark.
                                    switch (parse.getTheState()) {
                                        case 1:
                                            linearFail.setVisibility(View.GONE);
                                            linearIng.setVisibility(View.GONE);
                                            linearSucces.setVisibility(View.VISIBLE);
                                            // Each rate goes through Arith.retainDecimalDown with
                                            // 4 as its first argument and gets a "%" suffix. The
                                            // "%+" on txtMsg1 and txtMsg4 joins the rate to the
                                            // fee shown after it in txtMsg2 and txtMsg5.
                                            tvRate3.setText(Arith.retainDecimalDown(4, userInfo.getRateWx()) + "%");
                                            tvRate2.setText(Arith.retainDecimalDown(4, userInfo.getRateUnionJ1()) + "%");
                                            txtMsg1.setText(Arith.retainDecimalDown(4, userInfo.getUserRate1()) + "%+");
                                            txtMsg2.setText(userInfo.getUserPayFee1() + "");
                                            txtMsg4.setText(Arith.retainDecimalDown(4, userInfo.getRateUnionD1()) + "%+");
                                            txtMsg5.setText(userInfo.getFeeUnionD1() + "");
                                            tvRate1.setText(Arith.retainDecimalDown(4, userInfo.getRatePosJ1()) + "%");
                                            if (maFee != null) {
                                                // Takes the first ten characters of each activity
                                                // time, such as a yyyy-MM-dd prefix, and shows the
                                                // range only when maFee is present.
                                                String time = "代付费活动时间：" + maFee.getBegin_time().substring(0, 10) + "-" + maFee.getEnd_time().substring(0, 10);
                                                txtTime.setText(time);
                                                txtTime.setVisibility(View.VISIBLE);
                                                // When the activity fee is lower than the regular
                                                // fee, the regular fee is struck through and the
                                                // activity fee is shown beside it. For example, a
                                                // fee of 2 against userPayFee1 3 gives a struck "3"
                                                // in txtMsg2 and "2元" in txtMsg3. setFlags replaces
                                                // every paint flag with just anti-alias and
                                                // strike-through.
                                                if (maFee.getFee() < userInfo.getUserPayFee1()) {
                                                    txtMsg2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                                                    txtMsg3.setText(maFee.getFee() + "元");
                                                }
                                                // The same comparison as above, applied to the
                                                // second fee pair, txtMsg5 and txtMsg6.
                                                if (maFee.getFee() < userInfo.getFeeUnionD1()) {
                                                    txtMsg5.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                                                    txtMsg6.setText(maFee.getFee() + "元");
                                                }
                                            }
                                            // Shows the single-transaction limit after it is
                                            // formatted by Arith.thousand.
                                            txtX1.setText("交易单笔限额：" + Arith.thousand(userInfo.getMaxAmount()));
                                            break;
                                        case 2:
                                            linearFail.setVisibility(View.GONE);
                                            linearSucces.setVisibility(View.GONE);
                                            linearIng.setVisibility(View.VISIBLE);
                                            tvTip.setText("您提交的入网资料正在审核中，请耐心等待审核结果若有疑问可联系：");
                                            break;
                                        case -1:
                                            linearFail.setVisibility(View.GONE);
                                            linearSucces.setVisibility(View.GONE);
                                            linearIng.setVisibility(View.VISIBLE);
                                            // The -1 state reuses the pending layout and only
                                            // changes the tip text.
                                            tvTip.setText("您的账户由于长时间没有订单交易，现在已经被冻结，若要继续使用该账户，请联系客服解冻；");
                                            break;
                                        default:
                                            linearFail.setVisibility(View.VISIBLE);
                                            linearSucces.setVisibility(View.GONE);
                                            linearIng.setVisibility(View.GONE);
                                            // The remark is shown with every newline removed. A
                                            // null or empty remark becomes "".
                                            tvFail.setText(TextUtils.isEmpty(parse.getRemark()) ? "" : parse.getRemark().replace("\n" , ""));
                                            break;
                                    }
                                } else {
                                    // If parsing yields null, the failure panel is shown with an
                                    // empty reason, and the other panels keep their layout
                                    // visibility.
                                    tvFail.setText("");
                                    linearFail.setVisibility(View.VISIBLE);
                                }
                            }
                            // Runs after the panels are filled, so the tvRate1 and tvRate2 texts
                            // already exist when loadConfig appends the caps to them.
                            loadConfig();
                        } else {
                            Toast.show(aty, userInfo.getMsg());
                        }
                    }
                });
    }

    /**
     * A single handler serves ten views. Each action has one id per panel, such as btn_home,
     * btn_home1 and btn_home2, because the three panels each carry their own copies.
     */
    @OnClick({R.id.btn_home, R.id.btn_home1, R.id.img_call, R.id.img_call1, R.id.tv_copy, R.id.tv_copy1, R.id.tv_code, R.id.tv_code1, R.id.btn_real, R.id.btn_home2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
            case R.id.btn_home1:
            case R.id.btn_home2:
                finish();
                break;
            case R.id.btn_real:
                // Opens real-name verification and closes this screen, so going back does not
                // return here.
                startActivity(new Intent(aty, RealNameAuthenticationActivity.class));
                finish();
                break;
            case R.id.tv_copy1:
            case R.id.tv_copy:
                SignUtil.copyText(aty, "示例钱包 官方公众号");
                Toast.show(aty, "复制成功");
                break;
            case R.id.img_call1:
            case R.id.img_call:
                // Both call icons read tvCall. loadConfig writes the same value into tvCall and
                // tvCall1. Until the config arrives the text is empty, and nothing is dialed.
                String phone = tvCall.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    SignUtil.callPhone(aty, phone);
                }
                break;
            case R.id.tv_code:
            case R.id.tv_code1:
                new AboutWxDialog(aty).build()
                        .setPositiveButton("保存到本地", v -> {
                            // The drawable is converted to a bitmap, which is then saved. A null
                            // bitmap shows a failure toast instead.
                            Bitmap bitmap = FileUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon_about_wx));
                            if (bitmap != null) {
                                SignUtil.saveBitmap(aty, bitmap);
                            } else {
                                Toast.show(aty, "保存失败！");
                            }
                        })
                        .show();
        }
    }

    //获取配置
    private void loadConfig() {
        // Builds the parameters and signature the same way as loadUserInfo. It clears the shared
        // map again, which is why this request is sent only after the user request has finished.
        String userid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        params.clear();
        UUID uuid = UUID.randomUUID();
        String random = uuid.toString();
        params.put("random", random);
        params.put("sign", SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + random));
        params.put("timestr", timestr);
        params.put("userid", userid);
        HttpClient.get(aty, "https://pay.example/yfapi/Common/GetConfig", params)
                .showLoading(true)
                .execute(ConfigBean.class, new ResponseCallback<ConfigBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ConfigBean> response) {
                        ConfigBean configBean = response.getBody();
                        if (configBean.getStatus().equals("1")) {
                            List<ConfigBean.DataBean> data = configBean.getData();
                            if (data != null) {
                                // Three config keys are recognised. If a key appears more than
                                // once, the later item overwrites the earlier value.
                                for (ConfigBean.DataBean item : data) {
                                    if (item.getKeySetId().equals("sys_CustomerServiceTel")) {
                                        tvCall.setText(item.getTheValue());
                                        // The name of the service-phone item becomes the label on
                                        // both panels, followed by a full-width colon.
                                        tvCallT.setText(item.getTheName() + "：");
                                        tvCall1.setText(item.getTheValue());
                                        tvCallT1.setText(item.getTheName() + "：");
                                    }
                                    if (item.getKeySetId().equals("yy_rateCappingPosJ1")) {
                                        posRateCap = TextUtils.isEmpty(item.getTheValue()) ? "0" : item.getTheValue();
                                    }
                                    if (item.getKeySetId().equals("yy_rateCappingUnionJ1")) {
                                        unionRateCap = TextUtils.isEmpty(item.getTheValue()) ? "0" : item.getTheValue();
                                    }
                                }
                                // Appends to the current rate text. For example, "0.6%" with
                                // posRateCap "25" becomes "0.6%（封顶：￥25/笔）". Running this again
                                // would append a second cap.
                                tvRate2.setText(tvRate2.getText().toString() + "（封顶：￥" + unionRateCap + "/笔）");
                                tvRate1.setText(tvRate1.getText().toString() + "（封顶：￥" + posRateCap + "/笔）");
                            }
                        } else {
                            Toast.show(aty, configBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        // Layout whose views the fields above are bound to.
        return R.layout.activity_apply_net_result;
    }


}
