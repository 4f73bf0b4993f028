/*
 * Shows a waiting screen for an order while polling the server for its state, then moves on to a
 * signature screen or a receipt screen. initWidget reads the order id and starts a 30-second
 * countdown that ticks every second. Each tick updates the seconds label and, spaced at least
 * three seconds apart and only when no query is in flight, posts a signed state query. A
 * successful reply is decrypted and parsed into fields that both the reply handler and the
 * countdown's finish handler use to fill the next screen's extras. The result code that the next
 * screen returns is passed back, and this activity finishes.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.R;
import com.calnenex.syb.model.DownOrderBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import com.bumptech.glide.Glide;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class TradePlayIngActivity extends BaseActivity {
    /**
     * Bounds the polling window; it is cancelled when a reply picks the next screen, and again in
     * onDestroy.
     */
    private OrderTimer timer;
    /**
     * The remaining-seconds value at which the last query was sent; onTick measures the gap from
     * it.
     */
    private int lastSecond = 0;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.linear_img)
    LinearLayout linearImg;
    @BindView(R.id.img)
    ImageView img;
    private String orderId;
    /**
     * One request map, cleared and refilled on every query.
     */
    Map<String, String> params = new HashMap<>();
    private boolean isPost;
    private boolean openAuth;
    private String shopCode;
    private String createTime;
    private String money;
    private String fee;
    private String cardNum;
    /**
     * True when a new query may be sent; it is set false before posting and true again on reply or
     * error, so at most one query is outstanding.
     */
    private boolean requesting;
    /**
     * The order state from the last parsed reply: 1 leads to the signature screen, anything else
     * to the receipt screen.
     */
    private int orderState;
    private boolean hasPriceId;
    /**
     * Set once the countdown has finished and a follow-up screen was opened.
     */
    private boolean timedOut;

    @Override
    public void initActionBar() {
        super.initActionBar();
        tvTitle.setText("订单交易通讯中");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only starts MainActivity.
                startActivity(new Intent(aty, MainActivity.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The caller's order id is sent in every query and forwarded to the next screen.
        orderId = getIntent().getStringExtra("orderId");
        Glide.with(aty).load(Integer.valueOf(R.drawable.timg)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
        openAuth=true;
        orderState=0;
        isPost=false;
        requesting = true;
        // Starts equal to the timer's 30 seconds, so the first query fires once the remaining time
        // drops to 27 s.
        lastSecond = 30;
        timer = new OrderTimer(30 * 1000, 1000);
        timer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_play_ing;
    }

    class OrderTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public OrderTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millis) {
            // Whole seconds remaining, truncated: 27,800 ms gives 27.
            int second = (int) (millis / 1000);
            tvS.setText(second + "s");
            // Example: with lastSecond at 30, ticks at 29 and 28 give gaps of 1 and 2 and do
            // nothing. At 27 the gap reaches 3, so a query is sent, lastSecond becomes 27, and the
            // next becomes eligible at 24. While a query is outstanding the check keeps failing,
            // so the next one goes out on the first tick after its reply.
            if (lastSecond - second >= 3 && requesting) {
                requesting = false;
                lastSecond = second;
                queryOrderState();
            }
        }

        @Override
        public void onFinish() {
            // With timedOut set, a later successful reply skips parsing and navigation, leaving
            // the screen chosen here.
            timedOut = true;
            // Chosen from the last parsed state; if no reply was ever parsed, orderState is still
            // 0 and the receipt screen opens.
            if (orderState == 1) {
                Intent intent = new Intent(aty, SignatureActivity.class);
                intent.putExtra("openNFC", hasPriceId);
                intent.putExtra("post", isPost);
                intent.putExtra("sale", openAuth);
                intent.putExtra("money", money);
                intent.putExtra("fee", fee);
                intent.putExtra("card", cardNum);
                intent.putExtra("orderId", orderId);
                intent.putExtra("merId", shopCode);
                intent.putExtra("time", createTime);
                // Both screens use request code 100; onActivityResult does not check it.
                startActivityForResult(intent, 100);
            } else {
                Intent intent = new Intent(aty, TradeReceiptActivity.class);
                intent.putExtra("openNFC", hasPriceId);
                intent.putExtra("post", isPost);
                intent.putExtra("orderId", orderId);
                // In this branch orderState is not 1, so "state" is false.
                intent.putExtra("state", orderState == 1);
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling prevents further ticks and onFinish after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 查询订单状态
     */
    private void queryOrderState() {
        params.clear();
        // The sign input concatenates the timestamp, the IUID, the user id and the UUID in that
        // order; the timestamp, user id and UUID are also sent as timestr, userid and random.
        String id = SharedPreferencesUtil.getInstance().getId();
        String time = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid + "");
        params.put("sign", SignUtil.sign(time + SharedPreferencesUtil.getInstance().getIUID() + id + uuid.toString()));
        params.put("OrderId", orderId);
        params.put("timestr", time);
        params.put("userid", id);
        HttpClient.post(aty, "https://cloud.example/yfapi/QueryOrderState", params)
                .showLoading(true)
                .execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {
                    @Override
                    public void onSuccess(HttpResponse<DownOrderBean> data) {
                        DownOrderBean beanResponse = data.getBody();
                        // Only status "1" replies that arrive before the timeout are processed;
                        // any other reply just re-enables polling.
                        if (!timedOut && beanResponse.getStatus().equals("1")) {
                            openAuth = beanResponse.isOpenAuth();
                            //数据解密
                            String encrypted = beanResponse.getData();
                            // The data field is decrypted with the key held by CryptoHelper and
                            // then parsed into a DataBean; if parsing yields null, the fields keep
                            // their previous values.
                            String bean = CryptoHelper.getInstance().decryptWithSavedKey(encrypted);
                            //数据转换
                            DownOrderBean.DataBean dataBean = JSON.parseObject(bean, DownOrderBean.DataBean.class);
                            if (dataBean != null) {
                                // A transactionType of 1 sets isPost; any non-empty priceId sets
                                // hasPriceId, which is sent as openNFC.
                                isPost = dataBean.getTransactionType() == 1;
                                orderState = dataBean.getState();
                                shopCode = dataBean.getShopCode();
                                createTime = dataBean.getCreaTime();
                                cardNum = dataBean.getPayBankNum();
                                // Fee and money are turned into strings by concatenation for the
                                // intent extras.
                                fee = dataBean.getFee() + "";
                                money = dataBean.getMoney() + "";
                                hasPriceId = !TextUtils.isEmpty(dataBean.getPriceId());
                            }
                            // A msg other than "success" stops polling at once and opens the
                            // receipt screen, even when no data was parsed.
                            if (!beanResponse.getMsg().equals("success")) {
                                timer.cancel();
                                Intent intent = new Intent(aty, TradeReceiptActivity.class);
                                intent.putExtra("openNFC", hasPriceId);
                                intent.putExtra("post", isPost);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("state", orderState == 1);
                                startActivityForResult(intent, 100);
                            } else if (dataBean != null && orderState == 1) {
                                timer.cancel();
                                Intent intent = new Intent(aty, SignatureActivity.class);
                                intent.putExtra("openNFC", hasPriceId);
                                intent.putExtra("post", isPost);
                                intent.putExtra("sale", openAuth);
                                intent.putExtra("money", money);
                                intent.putExtra("fee", fee);
                                intent.putExtra("card", cardNum);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("merId", shopCode);
                                intent.putExtra("time", createTime);
                                startActivityForResult(intent, 100);
                            }
                        }
                        // Reset on every success path; after navigation the timer is already
                        // cancelled, so no further query follows.
                        requesting = true;
                    }

                    @Override
                    public void onError(int code, HttpResponse response) {
                        super.onError(code, response);
                        // An error re-enables polling, so the next eligible tick retries.
                        requesting = true;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the next screen's result code up to this activity's caller and closes, whichever
        // of the two screens returned it.
        setResult(resultCode);
        finish();
    }
}
