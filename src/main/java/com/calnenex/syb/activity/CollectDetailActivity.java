/*
 * Shows the detail of one collected order, chosen by the "orderId" intent extra; the "scan" extra
 * selects the query endpoint and which rows are shown. initData fires two signed requests: a user
 * query that fills the masked settlement card number, and an order query whose encrypted payload
 * is decrypted, parsed and spread over the status, fee, amount, card, signature and settlement
 * rows. For some card orders a certification button shows, limited by an attempt count from the
 * response. Tapping it opens SignatureActivity for a result, and any result reloads the order.
 * Both request methods share and reset the single params map.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.ArticleBean;
import com.calnenex.syb.model.DownOrderBean;
import com.calnenex.syb.model.UserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.HttpClient;
import unnamed.HttpResponse;
import com.bumptech.glide.Glide;
import unnamed.CryptoHelper;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class CollectDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_stste)
    ImageView imgStste;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.linear_fee)
    LinearLayout linearFee;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_actual_money)
    TextView tvActualMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_no1)
    TextView tvNo1;
    @BindView(R.id.tv_no2)
    TextView tvNo2;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.linear_money1)
    LinearLayout linearMoney1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.linear_money2)
    LinearLayout linearMoney2;
    @BindView(R.id.tv_j_bankNumber)
    TextView tvJBankNumber;
    @BindView(R.id.linear_card1)
    LinearLayout linearCard1;
    @BindView(R.id.linear_time2)
    LinearLayout linearTime2;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.linear_card2)
    LinearLayout linearCard2;
    @BindView(R.id.linear_shop_code)
    LinearLayout linearShopCode;
    @BindView(R.id.rel_way)
    RelativeLayout relWay;
    @BindView(R.id.linear_content)
    LinearLayout linearContent;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    @BindView(R.id.linear_certification)
    LinearLayout linearCertification;
    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.img_sige)
    ImageView imgSige;
    @BindView(R.id.linear_sign)
    LinearLayout linearSign;
    /**
     * One map shared by all three request methods; loadOrderDetail and loadUserInfo clear it
     * before refilling, while loadArticle sends whatever the last filler left.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * False when the "scan" extra is absent. It picks the order endpoint, shows the payment-way
     * row and hides the card and signature rows.
     */
    private boolean scanMode;
    private String orderId;
    /**
     * Relative path from the order payload; it is set only in the non-scan branch, so the
     * signature preview click is inert in scan mode.
     */
    private String signImageUrl;
    private DownOrderBean.DataBean orderData;
    /**
     * Attempts already used, taken from the response's AuthNum; both the button text and the click
     * guard compare it with 3.
     */
    private int authCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the ids up in the activity's content view, so the layout has to be in
        // place before this call.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_detail;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("收款明细");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scanMode = getIntent().getBooleanExtra("scan", false);
        orderId = getIntent().getStringExtra("orderId");


        // Both requests are started back to back without waiting, and each fills disjoint views in
        // its own callback.
        loadUserInfo();
        loadOrderDetail();
    }


    private void loadOrderDetail() {
        // Cleared so keys left by a previous request (OrderId in particular) do not leak into this
        // one.
        params.clear();
        String id = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        UUID random = UUID.randomUUID();
        params.put("random", random.toString());
        // The signature covers timestr, IUID, userid and random concatenated in that order; a
        // fresh time and UUID on each call give every request a different sign value.
        params.put("sign", SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + id + random.toString()));
        params.put("OrderId", orderId);
        params.put("timestr", timestr);
        params.put("userid", id);

        // Scan mode queries the code-order endpoint, otherwise the order-state endpoint; both
        // parse into DownOrderBean.
        HttpClient.post(aty, scanMode ? "https://api.payservice.example/yfapi/QueryOrderCodeDetail" : "https://api.payservice.example/yfapi/QueryOrderState", params).showLoading(true)
                .execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {

            @Override
            public void onSuccess(HttpResponse<DownOrderBean> resp) {
                DownOrderBean downOrderBean = resp.getBody();
                String data = downOrderBean.getData();
                // An empty data field leaves the screen exactly as the layout defines it, with no
                // message shown.
                if (!TextUtils.isEmpty(data)) {
                    // The payload arrives encrypted; it is decrypted with the stored key and
                    // parsed into the nested DataBean.
                    String json = CryptoHelper.getInstance().decryptWithSavedKey(data);
                    orderData = JSON.parseObject(json, DownOrderBean.DataBean.class);
                    if (orderData != null) {
                        // Certification is hidden on every load and shown again below only for
                        // qualifying orders, so a reload after signing resets the button
                        // correctly.
                        linearContent.setVisibility(View.VISIBLE);
                        linearCertification.setVisibility(View.GONE);

                        // A non-empty priceId hides the fee, second amount, second card, second
                        // time and shop-code rows; the success icon set here is overwritten by the
                        // state branch below.
                        if (!TextUtils.isEmpty(orderData.getPriceId())) {
                            imgStste.setImageResource(R.drawable.icon_trade_success);
                            linearFee.setVisibility(View.GONE);
                            linearMoney2.setVisibility(View.GONE);
                            linearCard2.setVisibility(View.GONE);
                            linearTime2.setVisibility(View.GONE);
                            linearShopCode.setVisibility(View.GONE);
                        }

                        // Scan mode hides both card rows and the signature row, showing only the
                        // payment way.
                        if (scanMode) {
                            relWay.setVisibility(View.VISIBLE);
                            linearSign.setVisibility(View.GONE);

                            linearCard2.setVisibility(View.GONE);
                            linearCard1.setVisibility(View.GONE);
                            //1微信，2支付宝，3云闪付
                            switch (orderData.getTransactionMode()) {
                                case 1:
                                    tvWay.setText("微信");
                                    break;
                                case 2:
                                    tvWay.setText("支付宝");
                                    break;
                                case 3:
                                    tvWay.setText("云闪付");
                                    break;
                                // Any mode other than 1 to 3 shows the combined label of all three
                                // ways.
                                default:
                                    tvWay.setText("微信/支付宝/云闪付");
                                    break;
                            }
                        } else {
                            relWay.setVisibility(View.GONE);

                            String payBankNum = orderData.getPayBankNum();
                            if (!TextUtils.isEmpty(payBankNum)) {
                                // Keeps the first and last four digits, e.g. "6222123412345678"
                                // becomes "6222 **** **** 5678".
                                tvCardNumber.setText(payBankNum.substring(0, 4) + " **** **** " + payBankNum.substring(payBankNum.length() - 4));
                            } else {
                                tvCardNumber.setText("-");
                            }

                            signImageUrl = orderData.getSignNameImg();
                            // The stored path is relative, so the host prefix is added here and
                            // again when the preview opens.
                            Glide.with(aty).load("https://api.payservice.example:8443" + signImageUrl).into(imgSige);

                        }

                        if (orderData.getState() == 1) {//交易成功
                            // Fee and arrival amount are shown only for successful orders; other
                            // states show "-".
                            tvFee.setText("￥" + orderData.getFee());
                            tvActualMoney.setText("￥" + orderData.getArriveMoney());
                            imgStste.setImageResource(R.drawable.icon_trade_success);
                            tvState.setText("交易成功");
                            if (!scanMode) {
                                // Certification is offered only for card orders whose tradeType is
                                // 2 or -1 and whose tranState is not 1.
                                if ((orderData.getTradeType() == 2 || orderData.getTradeType() == -1) && orderData.getTranState() != 1) {
                                    //--------认证-----------
                                    linearCertification.setVisibility(View.VISIBLE);
                                    // A blank AuthNum counts as 0 attempts. For "1" the button
                                    // reads 3 − 1 = 2 remaining, and for "3" it is disabled with
                                    // the failure text.
                                    authCount = TextUtils.isEmpty(downOrderBean.getAuthNum()) ? 0 : Integer.parseInt(downOrderBean.getAuthNum());
                                    if (authCount == 3) {
                                        tvCertification.setText("认证不通过,该笔订单D+1出款");
                                        tvCertification.setBackgroundResource(R.drawable.bg_radius5_redfbdbdb);
                                        tvCertification.setEnabled(false);
                                    } else if (authCount > 0) {
                                        tvCertification.setText("交易认证（剩" + (3 - authCount) + "次）");
                                        tvCertification.setBackgroundResource(R.drawable.bg_radius5_theme);
                                        tvCertification.setEnabled(true);
                                    } else {
                                        tvCertification.setText("交易认证（剩3次）");
                                        tvCertification.setBackgroundResource(R.drawable.bg_radius5_theme);
                                        tvCertification.setEnabled(true);
                                    }
                                }
                            }


                        } else {
                            // Any state other than 1 shows placeholders, hides the signature and
                            // uses the fail icon; state 3 gets the revoked label and every other
                            // value the failed label.
                            tvFee.setText("-");
                            linearSign.setVisibility(View.GONE);
                            tvActualMoney.setText("-");
                            imgStste.setImageResource(R.drawable.icon_trade_fail);
                            if (orderData.getState() == 3) {
                                tvState.setText("交易撤销");
                            } else {
                                tvState.setText("交易失败");
                            }

                        }

                        // Appending "" turns the amount into a String, so setText always receives
                        // text.
                        tvMoney.setText(orderData.getMoney() + "");

                        tvTime.setText(orderData.getCreaTime());
                        tvNo1.setText(orderData.getMercId());
                        tvNo2.setText(orderData.getOrderId());
                        tvMoney1.setText(orderData.getMoney() + "");


                        // tradeType 0, 1 and 2 map to settlement labels; any other value,
                        // including -1, keeps whatever text the row already has.
                        switch (orderData.getTradeType()) {
                            case 0:
                                tvTime2.setText("D+0");
                                break;
                            case 1:
                                tvTime2.setText("T+1");
                                break;
                            case 2:
                                tvTime2.setText("D+1");
                                break;
                            default:
                                break;
                        }


                    }
                }
            }
        });
    }


    /**
     * Uses the same signature scheme as loadOrderDetail but sends no OrderId; it fills only the
     * settlement card row and the application's user info.
     */
    private void loadUserInfo() {
        params.clear();
        String id = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        UUID random = UUID.randomUUID();
        params.put("random", random.toString());
        params.put("sign", SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + id + random.toString()));
        params.put("timestr", timestr);
        params.put("userid", id);


        HttpClient.get(aty, "https://api.payservice.example/yfapi/User", params, true).showLoading(true)
                .execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {


            @Override
            public void onSuccess(HttpResponse<UserInfoBean> resp) {
                UserInfoBean userInfoBean = resp.getBody();

                // Status "1" stores the whole bean on the application before decoding; any other
                // status only shows the server message.
                if (userInfoBean.getStatus().equals("1")) {
                    MyApplication.getInstance().setUserInfo(userInfoBean);

                    String data = userInfoBean.getData();
                    // The user payload is decrypted and parsed the same way as the order payload;
                    // a blank bank number leaves the row unchanged.
                    String json = CryptoHelper.getInstance().decryptWithSavedKey(data);
                    ApplyNetInfoBean applyNetInfoBean = JSON.parseObject(json, ApplyNetInfoBean.class);
                    if (applyNetInfoBean != null) {
                        String bankNum = applyNetInfoBean.getBankNum();
                        if (!TextUtils.isEmpty(bankNum)) {
                            tvJBankNumber.setText(bankNum.substring(0, 4) + " **** **** " + bankNum.substring(bankNum.length() - 4));

                        }
                    }
                } else {
                    Toast.show(aty, userInfoBean.getMsg());
                }

            }
        });

    }


    private void loadArticle() {
        // Sends the params map as it was left by the last request method; a status of "1" opens
        // the article title and content in WebViewHtmlActivity.
        HttpClient.get(aty, "https://api.payservice.example/yfapi/Article/GetArticle?ArticleId=220080617115859873", params).showLoading(false)
                .execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {


            @Override
            public void onSuccess(HttpResponse<ArticleBean> resp) {
                ArticleBean articleBean = resp.getBody();

                if (articleBean.getStatus().equals("1")) {
                    Intent intent = new Intent(aty, WebViewHtmlActivity.class);
                    intent.putExtra("title",articleBean.getArticleTitle());
                    intent.putExtra("url",articleBean.getTheContent());
                    startActivity(intent);
                } else {
                    // On failure the activity finishes and the toast is still shown, using aty as
                    // its context.
                    finish();
                    Toast.show(aty, articleBean.getMsg());
                }
            }
        });
    }

    @OnClick({R.id.tv_desc, R.id.tv_certification, R.id.img_sige})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_desc:
                loadArticle();
                break;
            case R.id.tv_certification:
                //交易认证
                if (!scanMode && orderData != null && (orderData.getTradeType() == 2 || orderData.getTradeType() == -1)) {
                    if (authCount >= 3) return;
                    Intent intent = new Intent(aty, SignatureActivity.class);
                    intent.putExtra("sale",true);
                    intent.putExtra("orderId", orderData.getOrderId());
                    intent.putExtra("card", orderData.getPayBankNum());
                    intent.putExtra("fee", orderData.getFee() + "");
                    intent.putExtra("money", orderData.getMoney() + "");
                    // When a signature image already exists, SignatureActivity is told no new
                    // signature is needed.
                    intent.putExtra("isNoNeedSign", !TextUtils.isEmpty(orderData.getSignNameImg()));
                    // Request code 300 is the one onActivityResult matches to reload the order.
                    startActivityForResult(intent, 300);
                }

                break;
            case R.id.img_sige:
                // The preview opens only after a non-scan order with a signature path has loaded.
                if (!TextUtils.isEmpty(signImageUrl)) {
                    List<String> urlList = new ArrayList<>();
                    urlList.add("https://api.payservice.example:8443" + signImageUrl);
                    startActivity(new Intent(aty, PhotoPreviewActivity.class).putExtra("url", "https://api.payservice.example:8443" + signImageUrl));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order is reloaded whatever the result code is, which refreshes authCount and the
        // certification button after an attempt.
        if (requestCode == 300) {
            loadOrderDetail();
        }
    }
}
