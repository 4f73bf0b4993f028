/*
 * Shows the result screen for one payment order: a success or failure summary and a printable slip
 * laid out like a card-terminal receipt. initData reads the order id and flags from the launching
 * Intent, shows a first success or failure state, then sends one signed POST. Scan-mode orders go
 * to the code-detail endpoint. Other orders go to the order-state endpoint, after a signed GET
 * that fills the masked settlement card. Each reply's data field is decrypted with the saved key,
 * parsed with fastjson, and written into the views. The callbacks also update the shared success
 * and nfcOpened flags that onFinish reads to set the final state.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.utils.Arith;
import com.yuntian.commom.utils.FileUtils;
import com.yuntian.commom.utils.SystemUtil;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.DownOrderBean;
import com.calnenex.syb.model.UserInfoBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

/**
 * Receipt screen whose result goes back through setResult codes and, on a successful card payment,
 * a local broadcast carrying the captured slip image.
 */
public class TradeReceiptActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields when bind runs in onCreate, so none of them can be used
     * before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_stste)
    ImageView imgStste;
    @BindView(R.id.tv_state)
    TextView tvState;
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
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_actual_money)
    TextView tvActualMoney;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_j_bankNumber)
    TextView tvJBankNumber;
    @BindView(R.id.linear_money1)
    LinearLayout linearMoney1;
    @BindView(R.id.linear_money2)
    LinearLayout linearMoney2;
    @BindView(R.id.linear_shop_code)
    LinearLayout linearShopCode;
    @BindView(R.id.linear_succes)
    LinearLayout linearSucces;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    @BindView(R.id.linear_fail)
    LinearLayout linearFail;
    @BindView(R.id.linear_order_info)
    LinearLayout linearOrderinfo;
    @BindView(R.id.linear_sign)
    LinearLayout linearSign;
    @BindView(R.id.linear_line)
    LinearLayout linearLine;
    @BindView(R.id.linear_page1)
    LinearLayout linearPage1;
    /**
     * Both signature image views, this one on the slip and imgSige, get the same bitmap decoded
     * from the "img" extra.
     */
    @BindView(R.id.img_qgd_sign)
    ImageView imgQgdSign;
    @BindView(R.id.tv_qgd_money)
    TextView tvQgdMoney;
    /**
     * This slip container is what queryOrderState captures into a bitmap and broadcasts as the
     * voucher on success.
     */
    @BindView(R.id.linear_page2)
    LinearLayout linearPage2;
    @BindView(R.id.tv_qgd_time)
    TextView tvQgdTime;
    @BindView(R.id.tv_qgd_shopCode)
    TextView tvQgdShopCode;
    @BindView(R.id.tv_qgd_shopName)
    TextView tvQgdShopName;
    @BindView(R.id.tv_qgd_employee)
    TextView tvQgdEmployee;
    @BindView(R.id.tv_qgd_tieminalCode)
    TextView tvQgdTieminalCode;
    @BindView(R.id.tv_qgd_cardno)
    TextView tvQgdCardno;
    @BindView(R.id.tv_qgd_type)
    TextView tvQgdType;
    @BindView(R.id.tv_qgd_fkh)
    TextView tvQgdFkh;
    @BindView(R.id.tv_qgd_sdh)
    TextView tvQgdSdh;
    @BindView(R.id.tv_qgd_pcno)
    TextView tvQgdPcno;
    @BindView(R.id.tv_qgd_ckno)
    TextView tvQgdCkno;
    @BindView(R.id.tv_qgd_pzno)
    TextView tvQgdPzno;
    @BindView(R.id.tv_qgd_sign_t)
    TextView tvQgdSignT;
    @BindView(R.id.tv_qgd_money_t)
    TextView tvQgdMoneyT;
    @BindView(R.id.tv_qgd_time_t)
    TextView tvQgdTimeT;
    @BindView(R.id.tv_qgd_shopCode_t)
    TextView tvQgdShopCodeT;
    @BindView(R.id.tv_qgd_shopName_t)
    TextView tvQgdShopNameT;
    @BindView(R.id.tv_qgd_employee_t)
    TextView tvQgdEmployeeT;
    @BindView(R.id.tv_qgd_tieminalCode_t)
    TextView tvQgdTieminalCodeT;
    @BindView(R.id.tv_qgd_cardno_t)
    TextView tvQgdCardnoT;
    @BindView(R.id.tv_qgd_type_t)
    TextView tvQgdTypeT;
    @BindView(R.id.tv_qgd_fkh_t)
    TextView tvQgdFkhT;
    @BindView(R.id.tv_qgd_sdh_t)
    TextView tvQgdSdhT;
    @BindView(R.id.tv_qgd_pcno_t)
    TextView tvQgdPcnoT;
    @BindView(R.id.tv_qgd_ckno_t)
    TextView tvQgdCknoT;
    @BindView(R.id.tv_qgd_pzno_t)
    TextView tvQgdPznoT;
    @BindView(R.id.tv_qgd_confirm_t)
    TextView tvQgdConfirmT;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.img_sige)
    ImageView imgSige;

    /**
     * Used only by loadUserBankNumber, which clears it first; the two POST queries declare a local
     * TreeMap with the same name that hides this field.
     */
    private Map<String, String> requestParams = new HashMap<>();
    @BindView(R.id.linear_no)
    LinearLayout linearNo;
    @BindView(R.id.tv_qgd_tip)
    TextView tvQgdTip;
    @BindView(R.id.linear_card1)
    LinearLayout linearCard1;
    @BindView(R.id.linear_card2)
    LinearLayout linearCard2;
    @BindView(R.id.linear_fee)
    LinearLayout linearFee;
    @BindView(R.id.linear_time2)
    LinearLayout linearTime2;
    /**
     * Order id from the "orderId" extra, sent as OrderId and passed back in the success broadcast.
     */
    private String orderId;
    /**
     * Starts from the "state" extra; only queryOrderState can change it, and only from false to
     * true.
     */
    private boolean success;
    /**
     * Failure text from the "reason" extra; when it is non-empty it takes priority over the server
     * message in queryOrderState.
     */
    private String failReason;
    /**
     * From the "post" extra; when true, the server message is ignored and the failure text is
     * failReason or the timeout text.
     */
    private boolean posted;
    @BindView(R.id.tv_qgd_subtitle)
    TextView tvQgdSubTitle;
    @BindView(R.id.tv_qgd_title)
    TextView tvQgdTitle;
    /**
     * Starts from the "openNFC" extra, then each query sets it to whether the returned order has a
     * non-empty priceId.
     */
    private boolean nfcOpened;
    /**
     * Raw signature image bytes from the "img" extra; reused as the voucher when the slip capture
     * returns null.
     */
    private byte[] imageBytes;
    /**
     * From the "scan" extra; picks queryOrderCodeDetail over the user and order-state requests.
     */
    private boolean scanMode;
    @BindView(R.id.rel_way)
    RelativeLayout relWay;
    @BindView(R.id.tv_way)
    TextView tvWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Left empty so the system back key does not close this screen; the buttons and onError call
     * finish instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initData() {
        super.initData();
        // Removes the toolbar navigation icon, so the toolbar gives no way back either.
        toolbar.setNavigationIcon(null);
        orderId = getIntent().getStringExtra("orderId");
        success = getIntent().getBooleanExtra("state", false);
        failReason = getIntent().getStringExtra("reason");
        posted = getIntent().getBooleanExtra("post", false);
        nfcOpened = getIntent().getBooleanExtra("openNFC", false);
        scanMode = getIntent().getBooleanExtra("scan", false);
        imageBytes = getIntent().getByteArrayExtra("img");
        Bitmap bitmap1 = FileUtils.getPicFromBytes(imageBytes);
        // The image is set only when decoding returns a bitmap, so a missing or unreadable "img"
        // extra leaves both views unchanged.
        if (null != bitmap1) {
            imgSige.setImageBitmap(bitmap1);
            imgQgdSign.setImageBitmap(bitmap1);
        }
        // This title is provisional; both onFinish methods set the fee title again if the order
        // turns out to have a priceId.
        if (nfcOpened) {
            tvTitle.setText("缴纳认证费");
        } else {
            tvTitle.setText("收款结果");
        }

        // The first failure text uses the extra as given; queryOrderState overwrites it after its
        // reply.
        tvFail.setText("失败原因：" + failReason);
        if (success) {
            linearSucces.setVisibility(View.VISIBLE);
            linearFail.setVisibility(View.GONE);
        } else {
            linearSucces.setVisibility(View.GONE);
            linearFail.setVisibility(View.VISIBLE);
        }
        // Scan-mode orders skip the bank-card lookup, because that path hides the card rows
        // anyway.
        if (scanMode) {
            queryOrderCodeDetail();
        } else {
            loadUserBankNumber();
            queryOrderState();
        }
    }

    /**
     * Fetches the user's record and shows the settlement card masked in tvJBankNumber; it runs
     * alongside queryOrderState and touches no state that query reads.
     */
    private void loadUserBankNumber() {
        // The field is shared, so entries from a previous call are removed before the new
        // parameters go in.
        requestParams.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID random = UUID.randomUUID();
        requestParams.put("random", random.toString());
        StringBuilder sb = new StringBuilder();
        // The signed string is time, IUID, user id and random UUID joined with no separators; the
        // order id and device id are never part of it.
        sb.append(timeStr)
                .append(SharedPreferencesUtil.getInstance().getIUID())
                .append(userId)
                .append(random.toString());
        String sign = SignUtil.sign(sb.toString());
        requestParams.put("sign", sign);
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);

        HttpClient.get(aty, "https://cloud.paygate.example/yfapi/User", requestParams, true)
                .showLoading(true)
                .execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoBean> response) {
                        UserInfoBean infoBean = response.getBody();
                        String status = infoBean.getStatus();
                        // Only status "1" is treated as success; the record is stored on the
                        // application before its encrypted data is decrypted.
                        if (status.equals("1")) {
                            MyApplication.getInstance().setUserInfo(infoBean);
                            String data = infoBean.getData();
                            String str = CryptoHelper.getInstance().decryptWithSavedKey(data);
                            ApplyNetInfoBean applyNetInfoBean = JSON.parseObject(str, ApplyNetInfoBean.class);
                            if (applyNetInfoBean != null) {
                                String bankNum = applyNetInfoBean.getBankNum();
                                if (!TextUtils.isEmpty(bankNum)) {
                                    // Keeps the first and last four digits, so "1234567890123456"
                                    // shows as "1234 **** **** 3456".
                                    tvJBankNumber.setText(bankNum.substring(0, 4) +
                                            " **** **** " + bankNum.substring(bankNum.length() - 4));
                                }
                            }
                        } else {
                            // Any other status shows the server message and leaves the card row
                            // unchanged.
                            Toast.show(aty, infoBean.getMsg());
                        }
                    }
                });
    }

    private void queryOrderState() {
        // A TreeMap sends keys in natural order: DeviceId, OrderId, random, sign, timestr, userid,
        // because uppercase letters sort before lowercase.
        Map<String, String> requestParams = new TreeMap<>();
        requestParams.put("OrderId", orderId);

        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID random = UUID.randomUUID();
        requestParams.put("random", random.toString());
        StringBuilder md5 = new StringBuilder();
        md5.append(timeStr)
                .append(SharedPreferencesUtil.getInstance().getIUID())
                .append(userId)
                .append(random.toString());
        String sign = SignUtil.sign(md5.toString());
        requestParams.put("sign", sign);
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        // The device IMEI is sent in the request but is not part of the signed string.
        requestParams.put("DeviceId", SystemUtil.getIMEI(aty));

        HttpClient.post(aty, "https://cloud.paygate.example/yfapi/QueryOrderState", requestParams)
                .showLoading(true)
                .execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {
                    @Override
                    public void onSuccess(HttpResponse<DownOrderBean> response) {
                        DownOrderBean bean = response.getBody();
                        String data = bean.getData();
                        if (!TextUtils.isEmpty(data)) {
                            String dataStr = CryptoHelper.getInstance().decryptWithSavedKey(data);
                            DownOrderBean.DataBean dataBean = JSON.parseObject(dataStr, DownOrderBean.DataBean.class);
                            if (dataBean != null) {
                                // An order with a priceId is a fee payment, so the fee, second
                                // amount, card, settlement time, shop code and number rows are
                                // hidden.
                                nfcOpened = !TextUtils.isEmpty(dataBean.getPriceId());
                                if (nfcOpened) {
                                    linearFee.setVisibility(View.GONE);
                                    linearMoney2.setVisibility(View.GONE);
                                    linearCard2.setVisibility(View.GONE);
                                    linearTime2.setVisibility(View.GONE);
                                    linearShopCode.setVisibility(View.GONE);
                                    linearNo.setVisibility(View.GONE);
                                    // A server state of 1 marks a fee payment as successful even
                                    // if the Intent said it failed; no reply ever sets success
                                    // back to false.
                                    if (dataBean.getState() == 1) {
                                        success = true;
                                    }
                                }
                                tvQgdShopName.setText(dataBean.getShopName());
                                tvQgdShopCode.setText(dataBean.getShopCode());
                                tvQgdFkh.setText(dataBean.getPayBankName());
                                tvQgdPcno.setText(dataBean.getBatchNo());
                                tvQgdPzno.setText(dataBean.getVoucherNo());
                                tvQgdCkno.setText(dataBean.getReferenceNo());//参考号
                                // Payment time is used when present, otherwise creation time, then
                                // converted from month/day/year order to year-month-day.
                                String time = TextUtils.isEmpty(dataBean.getPayTime()) ? dataBean.getCreaTime() : dataBean.getPayTime();//付款时间,没有就拿创建时间
                                String finalTime = TimeUtils.formatDate(time, "MM/dd/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");//yyyy-MM-dd HH:mm:ss
                                tvQgdTime.setText(finalTime);
                                tvQgdMoney.setText("RMB " + Arith.retainTwoDecimalDown(dataBean.getMoney()));

                                // The summary rows show raw numbers joined to an empty string,
                                // while the slip amount above is prefixed with "RMB " and cut to
                                // two decimals.
                                tvMoney.setText(dataBean.getMoney() + "");
                                tvTime.setText(dataBean.getCreaTime());
                                tvNo1.setText(dataBean.getMercId());
                                tvNo2.setText(dataBean.getOrderId());
                                tvMoney1.setText(dataBean.getMoney() + "");
                                tvFee.setText(dataBean.getFee() + "");
                                tvActualMoney.setText(dataBean.getArriveMoney() + "");
                                String payBankNum = dataBean.getPayBankNum();
                                if (!TextUtils.isEmpty(payBankNum)) {
                                    // The screen row and the slip use the same mask with nine
                                    // asterisks and no spaces, for example "1234*********3456".
                                    tvCardNumber.setText(payBankNum.substring(0, 4) +
                                            "*********" + payBankNum.substring(payBankNum.length() - 4));
                                    tvQgdCardno.setText(payBankNum.substring(0, 4) +
                                            "*********" + payBankNum.substring(payBankNum.length() - 4));
                                }
                                // Trade types 0, 1 and 2 map to settlement labels; any other value
                                // leaves tvTime2 as it was.
                                switch (dataBean.getTradeType()) {
                                    case 0:
                                        tvTime2.setText("D+0");
                                        break;
                                    case 1:
                                        tvTime2.setText("T+1");
                                        break;
                                    case 2:
                                        tvTime2.setText("D+1");
                                        break;
                                }
                            }
                        }
                        // If not posted: show failReason if set; otherwise show the timeout text
                        // when the message is empty or "success", else the message itself. If
                        // posted: show failReason or the timeout text.
                        if (!posted) {
                            if (!TextUtils.isEmpty(failReason)) {
                                tvFail.setText("失败原因：" + failReason);
                            } else {
                                if (TextUtils.isEmpty(bean.getMsg())) {
                                    tvFail.setText("失败原因：" + (TextUtils.isEmpty(failReason) ? "交易超时，请重试" : failReason));
                                } else {
                                    if (!bean.getMsg().equals("success")) {
                                        tvFail.setText("失败原因：" + (TextUtils.isEmpty(bean.getMsg()) ? "" : bean.getMsg()));
                                    } else {
                                        tvFail.setText("失败原因：交易超时，请重试");
                                    }
                                }
                            }
                        } else {
                            tvFail.setText("失败原因：" + (TextUtils.isEmpty(failReason) ? "交易超时，请重试" : failReason));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (success) {
                            if (nfcOpened) {
                                tvState.setText("认证费缴纳成功");
                                tvTitle.setText("缴纳认证费");
                            } else {
                                tvState.setText("交易成功");
                            }
                            imgStste.setImageResource(R.drawable.icon_trade_success);
                            // Captures the slip after onSuccess has filled it; if capture returns
                            // null, the raw signature bytes are sent as the voucher instead.
                            Bitmap bitmap = SignUtil.captureView(linearPage2);
                            Intent intent = new Intent();
                            intent.putExtra("voucher", bitmap == null ? imageBytes : FileUtils.getBytesByBitmap(bitmap));
                            intent.putExtra("img", imageBytes);
                            intent.putExtra("orderId", orderId);
                            // The broadcast goes through LocalBroadcastManager, so only receivers
                            // in this app registered for MainActivity.transactionSuccessAction get
                            // the voucher, signature and order id.
                            intent.setAction(MainActivity.transactionSuccessAction);
                            LocalBroadcastManager.getInstance(aty)
                                    .sendBroadcast(intent);
                        } else {
                            // The failure branch also hides the divider row, leaving only the
                            // failure panel and its reason.
                            imgStste.setImageResource(R.drawable.icon_trade_fail);
                            linearSucces.setVisibility(View.GONE);
                            linearLine.setVisibility(View.GONE);
                            linearFail.setVisibility(View.VISIBLE);
                            tvState.setText("交易失败");
                        }
                    }

                    @Override
                    public void onError(int statusCode, HttpResponse response) {
                        super.onError(statusCode, response);
                        Throwable throwable = response.getException();
                        Toast.show(aty, throwable.getMessage());
                        finish();
                    }
                });
    }

    /**
     * Same signing and TreeMap layout as queryOrderState, but it reads a scan-code order's details
     * and never changes success.
     */
    private void queryOrderCodeDetail() {
        Map<String, String> requestParams = new TreeMap<>();
        requestParams.put("OrderId", orderId);

        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID random = UUID.randomUUID();
        requestParams.put("random", random.toString());
        StringBuilder md5 = new StringBuilder();
        md5.append(timeStr)
                .append(SharedPreferencesUtil.getInstance().getIUID())
                .append(userId)
                .append(random.toString());
        String sign = SignUtil.sign(md5.toString());
        requestParams.put("sign", sign);
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        requestParams.put("DeviceId", SystemUtil.getIMEI(aty));

        HttpClient.post(aty, "https://cloud.paygate.example/yfapi/QueryOrderCodeDetail", requestParams)
                .showLoading(true)
                .execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {
                    @Override
                    public void onSuccess(HttpResponse<DownOrderBean> response) {
                        DownOrderBean bean = response.getBody();
                        String data = bean.getData();
                        if (!TextUtils.isEmpty(data)) {
                            String dataStr = CryptoHelper.getInstance().decryptWithSavedKey(data);
                            DownOrderBean.DataBean dataBean = JSON.parseObject(dataStr, DownOrderBean.DataBean.class);
                            if (dataBean != null) {
                                nfcOpened = !TextUtils.isEmpty(dataBean.getPriceId());
                                if (nfcOpened) {
                                    linearFee.setVisibility(View.GONE);
                                    linearMoney2.setVisibility(View.GONE);
                                    linearTime2.setVisibility(View.GONE);
                                    linearShopCode.setVisibility(View.GONE);
                                    linearNo.setVisibility(View.GONE);
                                }
                                // Scan payments have no card or signature, so these rows are
                                // hidden whether or not the order has a priceId.
                                linearCard1.setVisibility(View.GONE);
                                linearCard2.setVisibility(View.GONE);
                                linearSign.setVisibility(View.GONE);
                                linearLine.setVisibility(View.GONE);

                                relWay.setVisibility(View.VISIBLE);
                                // Transaction modes 1 to 3 show a single wallet label; any other
                                // value, including 0, shows all three names joined by slashes.
                                switch (dataBean.getTransactionMode()) {
                                    case 1:
                                        tvWay.setText("微信");
                                        break;
                                    case 2:
                                        tvWay.setText("支付宝");
                                        break;
                                    case 3:
                                        tvWay.setText("云闪付");
                                        break;
                                    default:
                                        tvWay.setText("微信/支付宝/云闪付");
                                        break;
                                }

                                tvMoney.setText(dataBean.getMoney() + "");
                                tvTime.setText(dataBean.getCreaTime());
                                tvNo1.setText(dataBean.getMercId());
                                tvNo2.setText(dataBean.getOrderId());
                                tvMoney1.setText(dataBean.getMoney() + "");
                                tvFee.setText(dataBean.getFee() + "");
                                tvActualMoney.setText(dataBean.getArriveMoney() + "");
                                String payBankNum = dataBean.getPayBankNum();
                                if (!TextUtils.isEmpty(payBankNum)) {
                                    // Uses the spaced mask, so this path shows "1234 **** ****
                                    // 3456" rather than the nine-asterisk form.
                                    tvCardNumber.setText(payBankNum.substring(0, 4) +
                                            " **** **** " + payBankNum.substring(payBankNum.length() - 4));
                                }
                                switch (dataBean.getTradeType()) {
                                    case 0:
                                        tvTime2.setText("D+0");
                                        break;
                                    case 1:
                                        tvTime2.setText("T+1");
                                        break;
                                    case 2:
                                        tvTime2.setText("D+1");
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (success) {
                            if (nfcOpened) {
                                tvState.setText("认证费缴纳成功");
                                tvTitle.setText("缴纳认证费");
                            } else {
                                tvState.setText("交易成功");
                            }
                            imgStste.setImageResource(R.drawable.icon_trade_success);
                        } else {
                            imgStste.setImageResource(R.drawable.icon_trade_fail);
                            linearSucces.setVisibility(View.GONE);
                            linearFail.setVisibility(View.VISIBLE);
                            linearLine.setVisibility(View.GONE);
                            tvState.setText("交易失败");
                        }
                    }

                    @Override
                    public void onError(int statusCode, HttpResponse response) {
                        super.onError(statusCode, response);
                        Throwable throwable = response.getException();
                        Toast.show(aty, throwable.getMessage());
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen opened with request code 100 has its result code passed on unchanged, and
        // this screen closes too.
        if (requestCode == 100) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_receipt;
    }

    @OnClick({R.id.tv_sure, R.id.tv_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirm returns RESULT_OK only on success; otherwise no result is set, so the caller
            // gets the Android default RESULT_CANCELED.
            case R.id.tv_sure:
                if (success) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.tv_home:
                // The home button always returns result code 2, whatever the outcome, so the
                // caller can tell it apart from confirm.
                setResult(2);
                finish();
                break;
            default:
                break;
        }
    }
}
