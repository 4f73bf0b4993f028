/*
 * Shows a QR code for a payment URL and polls the server until the order is paid. initData reads
 * the intent extras, styles the screen by payType, draws the code and schedules pollRunnable. Each
 * run sends one signed query, and its reply either schedules the next run or, on state 1, stops
 * polling and opens TradeReceiptActivity. pollEnabled and finished are shared by the runnable, the
 * reply callbacks and onDestroy to end the loop. A RESULT_OK or 2 result from the scanner or the
 * receipt screen is passed back to the caller and closes this screen.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yuntian.commom.utils.SystemUtil;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.model.DownOrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.CallManager;
import unnamed.CryptoHelper;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonRequest;
import unnamed.Permission;
import unnamed.PermissionCallback;
import unnamed.PermissionRationale;
import unnamed.PermissionRequest;
import unnamed.QrCodeUtils;
import unnamed.RequestCallback;
import unnamed.SignUtil;

public class CollectionCodeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.linear_main)
    LinearLayout linearMain;

    private int payType;
    private String orderId;
    // 是否开启轮询
    private boolean pollEnabled;
    // 是否已经完成
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content, here the payment code, out of screenshots and
        // off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void setStatusBar(boolean darkfont, boolean keyboardEnable) {
        // The arguments are ignored, and the base call always gets false, false; initData then
        // sets the status bar color and font per pay type.
        super.setStatusBar(false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_code;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        String url = intent.getStringExtra("payurl");
        String money = intent.getStringExtra("money");
        orderId = intent.getStringExtra("orderId");
        payType = intent.getIntExtra("payType", 0);

        // The amount gets a currency-sign prefix, so money "12.00" is shown as "￥12.00". This
        // text, prefix included, is what the scan button later passes to the scanner.
        tvMoney.setText("￥" + money);

        Bitmap logo = null;
        // Values 1, 2 and 3 each set the title, logo, background, tip and status bar. Any other
        // value, including 0 when the extra is absent, keeps the layout defaults and leaves logo
        // null.
        switch (payType) {
            case 1:
                tvTitle.setText("微信收款");
                logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_wxpay2);
                linearMain.setBackgroundColor(ContextCompat.getColor(aty,R.color.color_22ab39));
                tvTip.setText("云闪付扫一扫 向我付款");
                mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.color_22ab39).statusBarDarkFont(false, 0.2f).keyboardEnable(true).init();
                break;
            case 2:
                tvTitle.setText("支付宝收款");
                logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_alipay2);
                linearMain.setBackgroundColor(ContextCompat.getColor(aty,R.color.color_198CFF));
                tvTip.setText("支付宝扫一扫 向我付款");

                mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.color_198CFF).statusBarDarkFont(false, 0.2f).keyboardEnable(true).init();
                break;
            case 3:
                tvTitle.setText("云闪付收款");
                logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ylpay3);
                linearMain.setBackgroundColor(ContextCompat.getColor(aty,R.color.color_theme));
                tvTip.setText("云闪付扫一扫 向我付款");
                mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.color_theme).statusBarDarkFont(false, 0.2f).keyboardEnable(true).init();
                break;
        }

        // The code is drawn at 240 by 240 with the pay-type logo, or with a null logo for an
        // unknown payType. If createQrCode returns null, imgCode keeps what the layout gave it.
        Bitmap codeBitmap = QrCodeUtils.createQrCode(url, 240, 240, logo);
        if (codeBitmap != null) {
            imgCode.setImageBitmap(codeBitmap);
        }

        pollEnabled = true;
        // The first query runs 3 seconds after setup, and each later one 5 seconds after the
        // previous reply, so one query is in flight at a time. With a 1-second round trip, queries
        // start at about 3 s, 9 s and 15 s.
        handler.postDelayed(pollRunnable, 3000);
    }


    @OnClick(R.id.linear_scan)
    public void onViewClicked() {

        // The scanner opens only after camera permission is granted. A denial shows a toast and
        // leaves this screen and its polling as they were.
        PermissionRequest.with(aty).runtime()
                .permission(Permission.PermissionName.CAMERA)
                .rationale(new PermissionRationale())
                .onGranted(new PermissionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Intent intent = new Intent(aty, ScanerCodeActivity.class);
                        // Request code 100 is shared with the receipt screen, and onActivityResult
                        // does not check it, so results from either screen are handled the same
                        // way.
                        intent.putExtra("type", 2);
                        intent.putExtra("money", tvMoney.getText().toString());
                        startActivityForResult(intent, 100);
                    }
                })
                .onDenied(new PermissionCallback<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> data) {
                        Toast.show(aty, "请开启相机权限！");
                    }
                }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled scan, keeps this screen open.
        if (resultCode == RESULT_OK || resultCode==2) {
            setResult(resultCode, data);
            finish();
        }
    }


    /**
     * The handler serves only as a timer for pollRunnable; handleMessage adds nothing to the
     * default.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Each run makes a single query; another run is scheduled when the order is not paid yet or the
     * query fails, and skipped once polling is off or the order is finished.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("TAG", "runrunrunrunrun");
            if (!pollEnabled || finished) return;
            queryOrder();
        }
    };

    /**
     * The same object is set as both tag and cancel sign on every query request from this screen.
     */
    private Object requestTag = new Object();

    private void queryOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("OrderId", orderId);
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();

        UUID randomKey = UUID.randomUUID();

        params.put("random", randomKey.toString());
        String simid = SharedPreferencesUtil.getInstance().getIUID();
        // The string to sign joins the time, IUID, user id and random UUID with no separators, in
        // that order. The timestr, random and userid params send the same values that went into
        // it.
        String sign = timeStr + simid + userId + randomKey.toString();
        sign = SignUtil.sign(sign);
        params.put("sign", sign);
        params.put("timestr", timeStr);
        params.put("userid", userId);
        params.put("ver", String.valueOf(SignUtil.getVersion(MyApplication.getInstance())));
        params.put("device", SystemUtil.getSystemModel());
        params.put("DeviceId", SystemUtil.getIMEI(aty));
        params.put("DeviceName", SystemUtil.getSystemModel());


        Log.e("TAG", "getScanOrdergetScanOrdergetScanOrdergetScanOrder");
        // 设置请求参数.
        HttpRequest<DownOrderBean> request = new JsonRequest<>(aty, "https://api.example/api/QueryOrderCodeDetail", RequestMethod.POST, DownOrderBean.class);

        request.addParams(params);
        request.setTag(requestTag);
        request.setCancelSign(requestTag);

        // The what value 1 is handed back to each callback, but none of them reads it.
        CallManager.getInstance().execute(1, request, new RequestCallback<DownOrderBean>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, HttpResponse<DownOrderBean> response) {

                String data = response.getBody().getData();
                // Ignores late replies once finished; a reply with empty data is asked again later.
                if (finished) return;
                if (TextUtils.isEmpty(data)) {
                    handler.postDelayed(pollRunnable, 5 * 1000);
                    return;
                }
                // Non-empty data is decrypted with CryptoHelper's saved key and then parsed as
                // JSON into a DataBean.
                data = CryptoHelper.getInstance().decryptWithSavedKey(data);
                DownOrderBean.DataBean dataBean = JSON.parseObject(data, DownOrderBean.DataBean.class);
                int state = dataBean.getState();
                // State 1 ends the loop. finished blocks later runs and replies, the pending run
                // and open calls are dropped, and the receipt screen opens with request code 100
                // so its result reaches onActivityResult.
                if (state == 1) {
                    finished = true;
                    handler.removeCallbacks(pollRunnable);
                    CallManager.getInstance().cancelAll();

                    Intent intent = new Intent(aty, TradeReceiptActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("state", true);
                    intent.putExtra("scan", true);
                    startActivityForResult(intent, 100);
                } else {
                    // not paid yet: asked again as after a failure
                    handler.postDelayed(pollRunnable, 5 * 1000);
                }
            }

            @Override
            public void onFailed(int what, HttpResponse<DownOrderBean> response) {
                // A failure retries after 5 seconds unless the screen is finished; it also sets
                // pollEnabled back to true.
                if (!finished){
                    pollEnabled = true;
                    handler.postDelayed(pollRunnable, 5 * 1000);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        Log.e("TAG", "onDestroyonDestroyonDestroy");
        // Calls and the pending run are cancelled so that no query starts after destroy. finished
        // is set last so that any reply still arriving returns early.
        CallManager.getInstance().cancelAll();
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
        finished = true;
    }
}
