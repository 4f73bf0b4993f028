/*
 * Collects a payment from a physical card tapped over NFC. While the screen is in the foreground,
 * a tag delivered to onNewIntent is read into cardInfo, and then three requests run in a fixed
 * chain. queryShop fetches the merchant code and the no-password flag, and its success calls
 * requestSafeCode. That request's onFinish either submits the order at once or shows the password
 * dialog, whose confirm button calls submitOrder. The params map and the card, shop and safe-code
 * fields are shared by these steps, so each step relies on the one before having filled them; the
 * outcome returns to the caller as result code 4 or 3 with the order id, and most failures end the
 * screen with a toast.
 */
package com.calnenex.syb.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.utils.Arith;
import com.yuntian.commom.utils.SystemUtil;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.DownOrderBean;
import com.calnenex.syb.model.NfcrOrderBean;
import com.calnenex.syb.utils.nfc.NfcBaseActivity;
import com.calnenex.syb.widget.PayPwdDialogFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.CrashReporter;
import unnamed.Logger;
import unnamed.HttpResponse;
import unnamed.HttpClient;
import unnamed.PostRequest;
import unnamed.ResponseCallback;
import unnamed.CryptoHelper;
import unnamed.SignUtil;
import unnamed.FileLogger;
import unnamed.SoundPlayer;
import unnamed.NfcReader;
import unnamed.CardReader;
import unnamed.DataRecord;
import unnamed.XmlTagExtractor;

/**
 * 实体卡收款页面
 */

public class PayByCardActivity extends NfcBaseActivity {
    private static final String TAG = MainActivity.class.getName(); //日志标记
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.img_by_card)
    ImageView imgByCard;
    @BindView(R.id.tv_y)
    TextView tvY;

    /**
     * Reader helper created in initData; onResume prepares its player, onPause closes it, and
     * onNewIntent uses it only for the beep.
     */
    private NfcReader nfcReader;//卡片操作类

    /**
     * Raw Extension text from the card XML, expected as three pipe-separated parts: IC data,
     * sequence number and track 2.
     */
    public String extension = "";//用于存储Extension数据
    /**
     * Card number from the acctNum element; it is copied into cardInfo, which the later requests
     * read instead.
     */
    public String acctNum = "";//用于存储卡号
    /**
     * Filled on each successful read and read by queryShop and submitOrder; a new tap overwrites
     * its fields in place.
     */
    public DataRecord cardInfo = new DataRecord();
    /**
     * One map reused by all three requests: each request method clears it and refills it before
     * posting, so the requests must run one after another, as the callback chain makes them.
     */
    Map<String, String> params = new HashMap<>();
    private String money; //实付款金额
    private String fee; //手续费
    private String safeCode; //安全码
    private String priceId;//价格ID
    private String shopCode; //商户编号
    private String province; //省
    private String city; //市
    /**
     * Set from the merchant query; a value of 1 together with an amount under 1000 lets
     * requestSafeCode submit with an empty password.
     */
    private int notPassWord; //商户支付密码配置 1-免密
    private String address; //详细地址
    /**
     * Passed to the password dialog together with safeCode; it defaults to 1 when the caller sends
     * no isOpenSafe extra.
     */
    private int openSafe;//是否开启安全码


    @Override
    public void initData() {
        super.initData();
        nfcReader = new NfcReader(aty);
        nfcReader.setSoundEnabled(true);
        nfcReader.setVibrateEnabled(true);
        tvY.setText("¥");
        tvTitle.setText("刷卡收款");
        // money stays exactly as the caller sent it and is what submitOrder encrypts and signs,
        // while the on-screen copy is rounded down to two decimals.
        money = getIntent().getStringExtra("money");
        fee = getIntent().getStringExtra("fee");
        priceId = getIntent().getStringExtra("PriceId");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        address = getIntent().getStringExtra("address");
        openSafe = getIntent().getIntExtra("isOpenSafe", 1);

        // With no money extra the amount field keeps its layout text, which queryShop later parses
        // as the amount.
        if (!TextUtils.isEmpty(money))
            tvMoney.setText(Arith.retainTwoDecimalDown(money) + "");

        SoundPlayer.play(aty, R.raw.pleseputcard);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Home and Back are swallowed only while the password dialog is on screen, so the user has
        // to confirm or cancel it; otherwise normal key handling runs.
        if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
            //KeyEvent.KEYCODE_HOME==keyCode：监听HOME键
            //KeyEvent.KEYCODE_BACK==keyCode：监听返回键
            if (null != payPwdDialog && null != payPwdDialog.getDialog() && payPwdDialog.getDialog().isShowing()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 解析到卡片数据时
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // The card image is reset to its first state on every tap, before any check; queryShop
        // switches it to the second image once the merchant is found.
        imgByCard.setImageResource(R.drawable.icon_nfc_card1);
        super.onNewIntent(intent);
        // The tag is kept in a static field, so it is shared by every instance of this screen.
        lastTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (lastTag != null) {

            // A tap while the password dialog is open is ignored, so the card already read stays
            // the one being paid.
            if (null != payPwdDialog && null != payPwdDialog.getDialog() && payPwdDialog.getDialog().isShowing())
                return;
            try {

                nfcReader.playBeep();
                // readCard returns JSON text; resp, xml and cardtype are read from it, and a
                // missing key throws into the catch below.
                String jsonData = CardReader.readCard(lastTag, null, ""); //读取卡片数据
                JSONObject jsonObject = new JSONObject(jsonData);
                String resp = jsonObject.getString("resp");
                String xml = jsonObject.getString("xml");
                System.out.println();
                // Only resp 00 with non-empty XML goes on; any other reply, or a respCode other
                // than 0000, leaves the screen open with no message, waiting for another tap.
                if ("00".equals(resp) && !"".equals(xml)) {
                    // 解析到标签信息


                    this.extension = XmlTagExtractor.getElementText(xml, "Extension");
                    String respCode = XmlTagExtractor.getElementText(xml, "respCode");
                    this.acctNum = XmlTagExtractor.getElementText(xml, "acctNum");
                    if ("0000".equals(respCode)) {
                        // split takes a regex, so the pipe is escaped; anything but exactly three
                        // parts ends the screen with a toast.
                        String[] array = extension.split("\\|");
                        if (null != array && array.length == 3) {
                            String cardNum2 = array[0];
                            String cardSignNum = array[1];//序列号
                            String track2 = array[2];//二磁道
                            // Both the equals separator and any lowercase d become an uppercase D,
                            // e.g. 1234=2512101 turns into 1234D2512101, which parseExpiry relies
                            // on.
                            track2 = track2.replaceAll("=", "d");
                            track2 = track2.replaceAll("d", "D");
                            String expiredDate = parseExpiry(track2);
                            String cardType = jsonObject.getString("cardtype");
                            cardInfo.setTrack2(track2);
                            cardInfo.setCardNumber(acctNum);
                            cardInfo.setIcCardData(cardNum2);
                            cardInfo.setRespCode(respCode);
                            cardInfo.setSeqNumber(cardSignNum);
                            cardInfo.setExpiry(expiredDate);
                            cardInfo.setCardType(cardType);

                            // The merchant query starts the request chain only when a card number
                            // was found.
                            if (!TextUtils.isEmpty(cardInfo.getCardNumber()))
                                queryShop();
                            else {
                                Toast.show(aty, "卡片读取失败,卡号为空！");
                                finish();
                            }
                        } else {
                            Toast.show(aty, "卡片读取失败:" + respCode);
                            finish();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.report(e);
                Toast.show(aty, "卡片读取出错" + e.getMessage());
                finish();
            }
        } else {
            Toast.show(aty, "读卡失败");
        }
    }

    /*获取卡号有效期*/
    private String parseExpiry(String track2) {
        // Returns the four characters after the first D, e.g. 1234D2512101 gives 2512; with no D,
        // indexOf is -1 and the first four characters come back, and fewer than four characters
        // after the D throws.
        int indexOf = track2.indexOf("D");
        track2 = track2.substring(indexOf + 1, indexOf + 5);
        return track2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroyonDestroyonDestroyonDestroy");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initNfc2 only prepares the filters and tech lists; foreground dispatch itself is turned
        // on in onResume.
        initNfc2();
    }

    /**
     * 请求安全码
     */
    private void requestSafeCode() {
        // Called only from queryShop's success path, after shopCode and notPassWord are set.
        params.clear();
        String userid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();//时间戳
        final UUID random = UUID.randomUUID();//随机数
        // The signed text is the timestamp followed by the stored IUID, the user id and the random
        // UUID, in that order; queryShop and submitOrder build it the same way.
        String sign = SharedPreferencesUtil.getInstance().getIUID() + userid + random.toString();//签名
        sign = SignUtil.sign(timestr + sign);
        String phone_flag = SystemUtil.getIMEI(aty);
        params.put("random", random.toString());
        params.put("sign", sign);
        params.put("timestr", timestr);
        params.put("userid", userid);
        params.put("phone_flag", phone_flag);

        PostRequest request =
                HttpClient.post(aty, "https://api.paygateway.example/yfapi/Collect/getSafeCode", params);

        request.showLoading(true).execute(AccountBean.class, new ResponseCallback<AccountBean>() {

            @Override
            public void onSuccess(HttpResponse<AccountBean> response) {
                AccountBean bean = response.getBody();
                // safeCode is set only on status 1; otherwise it keeps whatever it held before,
                // which is null on the first pass.
                if (bean.getStatus().equals("1")) {
                    safeCode = bean.getData();
                }
            }


            @Override
            public void onFinish() {
                super.onFinish();
                // The payment decision sits in onFinish, not onSuccess. With notPassWord 1, an
                // amount of 999.99 submits with an empty password, while 1000, or any amount when
                // notPassWord isn't 1, opens the password dialog.
                double intMoney = Double.parseDouble(money);
                if (notPassWord == 1 && intMoney < 1000) {//免密
                    submitOrder("");
                } else {
                    showPayPwdDialog();
                }
            }
        });

    }

    /**
     * 获取商户信息
     */
    private void queryShop() {
        // Looks up the merchant for this amount, card and location; it runs after a card read and,
        // on success, hands on to requestSafeCode.
        params.clear();
        String userid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();//时间戳
        UUID random = UUID.randomUUID();//随机数
        String sign = SharedPreferencesUtil.getInstance().getIUID() + userid + random.toString();//签名
        sign = SignUtil.sign(timestr + sign);

        params.put("random", random.toString());
        params.put("sign", sign);
        params.put("ProvinceName", this.province);
        params.put("CityName", this.city);
        // The amount sent here is the displayed, rounded text parsed back into a double, not the
        // raw money extra that submitOrder uses.
        params.put("Money", "" + Double.parseDouble(tvMoney.getText().toString()));
        params.put("PayBankNum", cardInfo.getCardNumber());//卡号
        params.put("timestr", timestr);
        params.put("userid", userid);
        params.put("TransactionType", "0");
        params.put("DeviceId", SystemUtil.getIMEI(aty));//标记当前设备唯一
        params.put("DeviceName", SystemUtil.getSystemModel());//产品型号
        // The logged copy masks the card number and drops sign_data; the real map is sent
        // unchanged.
        FileLogger.logError("request", "request:https://api.paygateway.example/yfapi/GetLiveShop2\n" + paramsForLog(params));
        PostRequest request =
                HttpClient.post(aty, "https://api.paygateway.example/yfapi/GetLiveShop2", params);

        request.showLoading(true).execute(NfcrOrderBean.class, new ResponseCallback<NfcrOrderBean>() {

            @Override
            public void onSuccess(HttpResponse<NfcrOrderBean> response) {
                NfcrOrderBean bean = response.getBody();
                // Status 1 with data continues the chain; status 1 without data, any other status,
                // or a transport error ends the screen.
                if (bean.getStatus().equals("1")) {
                    NfcrOrderBean.DataBean data = bean.getData();
                    if (null != data) {
                        imgByCard.setImageResource(R.drawable.icon_nfc_card2);
                        shopCode = data.getShopCode();
                        notPassWord = data.getIsNotPassWord();
                        FileLogger.logError("request", "request result:" + "ShopCode=" + shopCode);
                        Logger.debug("ShopCode=" + shopCode);
                        requestSafeCode();
                    } else {
                        Toast.show(aty, "未找到商户信息！");
                        finish();
                    }
                } else {
                    Toast.show(aty, bean.getMsg());
                    finish();
                }
            }


            @Override
            public void onError(int exceptionType, HttpResponse response) {
                super.onError(exceptionType, response);
                finish();
            }
        });

    }


    /**
     * 提交下单
     */
    private void submitOrder(String pwd) {
        // Places the order; pwd is empty on the no-password path and holds the dialog's entered
        // password otherwise.
        params.clear();

        params.put("ShopCode", shopCode);

        params.put("TransactionType", "0");
        params.put("CardType", cardInfo.getCardType());//卡类型
        // Amount, card number, password, IC data, track 2 and sequence number are each encrypted
        // with the saved key before sending; ShopCode, card type and the optional PriceId go as
        // plain text.
        params.put("Money", CryptoHelper.getInstance().encryptWithSavedKey(money));
        //优惠信息价格ID，非必填
        if (!TextUtils.isEmpty(priceId)) params.put("PriceId", priceId);
        params.put("baseStation", SystemUtil.getStation(aty));
        params.put("accNo", CryptoHelper.getInstance().encryptWithSavedKey(cardInfo.getCardNumber()));
        if (!TextUtils.isEmpty(pwd))
            params.put("pwd", CryptoHelper.getInstance().encryptWithSavedKey(pwd));
        else{
            // An empty pwd is still sent, as an empty string.
            params.put("pwd", "");
        }

        String iCCardData = CryptoHelper.getInstance().encryptWithSavedKey(cardInfo.getIcCardData());
        params.put("iCCardData", iCCardData);
        String track2Data = CryptoHelper.getInstance().encryptWithSavedKey(cardInfo.getTrack2());
        params.put("track2Data", track2Data);
        params.put("iCCardSeqNumber", CryptoHelper.getInstance().encryptWithSavedKey(cardInfo.getSeqNumber()));

        String userid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();//时间戳
        UUID random = UUID.randomUUID();//随机数
        String sign = SharedPreferencesUtil.getInstance().getIUID() + userid + random.toString();//签名
        sign = SignUtil.sign(timestr + sign);
        params.put("random", random.toString());
        params.put("sign", sign);

        // sign_data covers the plain, unencrypted values joined without separators in this order,
        // then upper-cased; with an empty pwd that part adds nothing to the text.
        String sign_source = money + cardInfo.getCardNumber() + pwd + cardInfo.getIcCardData()
                + cardInfo.getTrack2() + cardInfo.getSeqNumber();
        String sign_data = SignUtil.sign(sign_source);
        sign_data = sign_data.toUpperCase();
        Logger.debug(sign_data);

        params.put("sign_data", sign_data);


        params.put("timestr", timestr);
        params.put("userid", userid);
        params.put("Address", address);

        params.put("DeviceId", SystemUtil.getIMEI(aty));//标记当前设备唯一
        params.put("DeviceName", SystemUtil.getSystemModel());//产品型号
        FileLogger.logError("request", "request:https://api.paygateway.example/yfapi/SaveOrder\n" + paramsForLog(params));
        PostRequest request =
                HttpClient.post(aty, "https://api.paygateway.example/yfapi/SaveOrder", params);

        request.showLoading(true).execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {

            @Override
            public void onSuccess(HttpResponse<DownOrderBean> response) {
                if (null != payPwdDialog && null != payPwdDialog.getDialog() && payPwdDialog.getDialog().isShowing()) {
                    payPwdDialog.dismiss(); //关闭密码框
                }
                DownOrderBean bean = response.getBody();

                // The reply's data field is encrypted with the same saved key and decrypted into
                // DataBean JSON; empty data shows the server message and ends the screen.
                String data = bean.getData();
                if (!TextUtils.isEmpty(data)) {
                    String s = CryptoHelper.getInstance().decryptWithSavedKey(data);
                    DownOrderBean.DataBean dataBean = JSON.parseObject(s, DownOrderBean.DataBean.class);

                    String orderId = null != dataBean ? dataBean.getOrderId() : null;
                    FileLogger.logError("request", "request result:" + "orderId=" + orderId);
                    Logger.debug("orderId=" + orderId);
                    if (null != dataBean && !TextUtils.isEmpty(orderId)) {
                        // With an order id present, status 1 returns result code 4, and any other
                        // status returns 3 plus the server message as reason; both carry the order
                        // id back to the caller.
                        if (bean.getStatus().equals("1")) {
                            Intent intent = new Intent();
                            intent.putExtra("orderId", orderId);
                            setResult(4, intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("reason", bean.getMsg());
                            setResult(3, intent);
                            finish();
                        }
                    } else {
                        Toast.show(aty, "下单交易失败：" + bean.getMsg());
                        finish();
                    }
                } else {
                    Toast.show(aty, bean.getMsg());
                    finish();
                }
            }


            @Override
            public void onError(int exceptionType, HttpResponse response) {

                super.onError(exceptionType, response);
                // On a transport error the dialog is closed and the exception message is shown
                // before the screen ends.
                if (null != payPwdDialog && null != payPwdDialog.getDialog() && payPwdDialog.getDialog().isShowing()) {
                    payPwdDialog.dismiss(); //关闭密码框
                }
                Toast.show(aty, response.getException().getMessage());
                finish();
            }
        });
    }

    /**
     * Builds a copy for logging only, so the outgoing map is untouched: the card number under
     * PayBankNum keeps just its last four digits and sign_data is removed.
     */
    private String paramsForLog(Map<String, String> source) {
        Map<String, String> copy = new HashMap<>(source);
        String cardNumber = copy.get("PayBankNum");
        if (!TextUtils.isEmpty(cardNumber)) {
            // e.g. 1234567812345678 becomes ****5678; a number of four characters or fewer becomes
            // just ****.
            copy.put("PayBankNum", cardNumber.length() > 4
                    ? "****" + cardNumber.substring(cardNumber.length() - 4) : "****");
        }
        copy.remove("sign_data");
        return SignUtil.mapToString(copy);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_by_card;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100, the child's result code is passed straight on and the screen
        // closes; the child's data Intent isn't forwarded.
        if (requestCode == 100) {
            setResult(resultCode);
            finish();
        }
    }


    /**
     * Created once on first use and reused for later shows; it is dismissed on order success, on
     * order error, on cancel and by the back arrow.
     */
    private PayPwdDialogFragment payPwdDialog;

    private void showPayPwdDialog() {
        // Listeners and the safe-code setting are applied only when the dialog is first created,
        // so setFwm receives the safeCode held at that moment.
        if (null == payPwdDialog) {
            payPwdDialog = PayPwdDialogFragment.newInstance();
            payPwdDialog.setOnSureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pwd = payPwdDialog.getPwd();
                    // If the password is empty or shorter than six characters, the click does
                    // nothing and the dialog stays open.
                    if (TextUtils.isEmpty(pwd)) {
                        return;
                    }
                    //交易密码至少判断6位
                    if (pwd.length() < 6) {
                        return;
                    }
                    submitOrder(pwd);
                }
            });
            payPwdDialog.setOnCancleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPwdDialog.dismiss();
                    Toast.show(aty, "交易取消！");
                    finish();
                }
            });
            //安全码
            payPwdDialog.setFwm(openSafe, safeCode);
        }
        // Guards against showing the same fragment twice while it is added, visible or being
        // removed.
        if (!payPwdDialog.isAdded() && !payPwdDialog.isVisible()
                && !payPwdDialog.isRemoving()) {
            payPwdDialog.show(getSupportFragmentManager(), "payPwd");
        }
    }


    /**
     * The back arrow always cancels: it closes the dialog if it is open, shows a toast and
     * finishes without setting a result.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        if (null != payPwdDialog && null != payPwdDialog.getDialog() && payPwdDialog.getDialog().isShowing()) {
            payPwdDialog.dismiss(); //关闭密码框
        }
        Toast.show(aty, "支付取消！");
        finish();
    }


    /**
     * These fields hold this screen's own foreground dispatch setup; initNfc2 fills them, and the
     * enable and disable methods use them.
     */
    private NfcAdapter nfcAdapter2;
    public static Tag lastTag;
    // 意图过滤器
    private IntentFilter[] intentFilters2;
    private PendingIntent pendingIntent2;
    private String[][] techLists2;
    /**
     * nfcEnabled is set while foreground dispatch is registered and reset when it is disabled in
     * onPause.
     */
    private boolean nfcEnabled = false;


    /**
     * Asks for the default adapter; on a device without NFC it is null, and the enable and disable
     * methods then do nothing.
     */
    private void initNfc2() {
        nfcAdapter2 = NfcAdapter.getDefaultAdapter(this);

        if (nfcAdapter2 != null && !nfcEnabled) {
            // Listens for tech-discovered tags; each inner array names one technology, so a tag
            // with any one of the five listed matches.
            intentFilters2 = new IntentFilter[]{new IntentFilter(
                    NfcAdapter.ACTION_TECH_DISCOVERED)};
            // 选择tag key
            techLists2 = new String[][]{new String[]{NfcA.class.getName()},
                    new String[]{NfcB.class.getName()},
                    new String[]{IsoDep.class.getName()},
                    new String[]{Ndef.class.getName()},
                    new String[]{MifareClassic.class.getName()}};
        }
    }

    private void enableNfcDispatch() {
        if (nfcAdapter2 != null && !nfcEnabled) {
            nfcEnabled = true;
            // SINGLE_TOP makes the tag intent come back to this running instance through
            // onNewIntent instead of starting a new one.
            pendingIntent2 = PendingIntent.getActivity(this, 0, new Intent(this,
                    getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            nfcAdapter2.enableForegroundDispatch(this, pendingIntent2, intentFilters2, techLists2);
        }
    }

    /**
     * The nfcEnabled flag keeps enable and disable from running twice in a row.
     */
    private void disableNfcDispatch() {
        if (nfcAdapter2 != null && nfcEnabled) {
            nfcAdapter2.disableForegroundDispatch(this);
            nfcEnabled = false;
        }

    }

    @Override
    protected void onResume() {
        //此处让设备处于nfc刷卡状态
        super.onResume();
        // Dispatch is on only between onResume and onPause, so a tap reaches this screen only
        // while it is in the foreground.
        enableNfcDispatch();
        nfcReader.ensurePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        nfcReader.close();
        disableNfcDispatch();
    }


}
