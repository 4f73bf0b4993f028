/*
 * Runs the identity-card read screen. It checks for NFC, registers foreground dispatch so card
 * taps come back to this same activity, and hands each tech-discovered intent to the mVelteFenSE
 * reader. Reader status codes arrive as Messages on mHandler, which updates the hint text and
 * records status, error code and message in cardInfo. On success it returns the request id through
 * setResult and the FastEidSDK callback before finishing, while permission refusal and the back
 * button report "-1" to that same callback. The reader is built in onCreate and released in
 * onDestroy; dispatch is switched on in onResume and off in onPause.
 */
package com.unionpay.fasteid.activity;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.widget.TextView;

import com.veltefen.idocr.sdk.VelteFenSE;
import com.veltefen.idocr.sdk.VelteFenSEFactory;
import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.StatusBarUtil;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.base.BaseActivity;
import com.unionpay.fasteid.constant.IdCardConstants;
import com.unionpay.fasteid.utils.ActivityUtils;
import com.unionpay.fasteid.utils.LogUtils;
import com.unionpay.fasteid.vo.EquipmentInformation;
import com.unionpay.fasteid.widgets.CardGifView;

/**
 * 读卡界面
 */
public class ReadCardActivity extends BaseActivity {

    public final String TAG = "READ_CARD";
    /**
     * 开始读卡
     */
    public final int READ_CARD_START = 10000001;
    /**
     * 读卡成功
     */
    public final int READ_CARD_SUCCESS = 30000003;
    /**
     * 等待（无网情况）
     */
    public final int READ_CARD_DELAY = 40000004;
    /**
     * 读取卡失败
     */
    public final int READ_CARD_FAILED = 90000009;
    /**
     * 读取显示动画
     */
    public final int MSG_SHOW_SWIPE_IMAGE = 10000;

    /**
     * SAM认证失败，SDK返回，延时造成
     */
    public final int READ_CARD_SAM =-91005;
    /**
     * 卡片返回异常，nfc位置请找准确；SDK返回，nfc位置不对
     */
    public final int READ_CARD_NFC_ABNORMAL =-93006;
    /**
     * 卡认证失败，网络不佳
     */
    public final int ReAD_CARD_NFC_FAIL = -93005;

    /**
     * 网络连接异常
     */
    public final int READ_CARD_Internet_not_added_1 = -20001;
    /**
     * 网络异常断开
     */
    public final int READ_CARD_Internet_not_added_2 = -20002;
    /**
     * 解析域名异常，当前网络不可用
     */
    public final int READ_CARD_Network =-13010;

    /**
     * Failure code read from msg.arg1 and treated as a wrong or partial read; the other negative
     * codes above are compared against the same arg1 in the READ_CARD_FAILED branch of
     * handleMessage.
     */
    public final int READ_CARD_POSITION = -1;

    /**
     * 显示SDK版本号
     */
    public TextView mVersionText;
    public TextView txHint;
    public String[][] mTechLists;
    public IntentFilter[] mFilters;
    /**
     * Stays null if the factory call in initEid throws, which is why onDestroy checks it before
     * releasing.
     */
    public VelteFenSE mVelteFenSE = null;
    public PendingIntent mPendingIntent;
    public NfcAdapter mNfcAdapter;
    public FastEidSDK.FastEidCallback mEidCallback;

    public CardGifView cardGifView;

    /**
     * Filled in as messages arrive and handed to mEidCallback on success, on cancel or on
     * permission refusal; it is created in initDate, so handleMessage relies on onCreate having
     * run first.
     */
    public EquipmentInformation cardInfo;
    /**
     * starttime is stamped on READ_CARD_START; endtime holds elapsed milliseconds and is computed
     * only for the SAM failure message.
     */
    public long endtime;
    public long starttime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registry_readcard);
        StatusBarUtil.immerse(this,Color.WHITE);
        LogUtils.i("READ_CARD_onCreate");
        ActivityUtils.verifyRequestPermissions_ReadCardActivity(this);
        // initView must run before initDate, which configures the cardGifView found there;
        // mHandler already exists at this point because field initializers run before onCreate, so
        // initEid can pass it to the reader.
        initView();
        initNfc();
        initEid();
        initDate();
        initAdaptation();
        // 获取接口返回信息
        mEidCallback = FastEidSDK.getInstance().getEidCallback();
        // The version shown is a fixed string, not one read from the SDK.
        mVersionText.setText(String.format("v%s", "1.1.0.1-special-yinshang"));
    }

    // 实例化数据
    private void initDate() {
        // A fresh result object for each screen; the image path comes from the launching intent's
        // nfcPicPath extra and is null if the caller did not set it.
        cardInfo = new EquipmentInformation();
        //设置 cardGifView 背景
        String nfcPicPath = getIntent().getStringExtra("nfcPicPath");
        cardGifView.setResource(nfcPicPath);
        cardGifView.init();
    }

    /***
    // 身份证部分接口
     ***/
    private void initEid() {
        try {
            // Created with mHandler, so every status the reader reports arrives on the main
            // looper. If construction throws, mVelteFenSE stays null and onNewIntent's catch
            // absorbs the resulting NullPointerException on each tap.
            mVelteFenSE = VelteFenSEFactory.getVelteFenSEForNfc(mHandler, getApplicationContext(),
                    "YOUR_APP_ID",
                    "idocrap.veltefen.com", 9989, 3,
                    IdCardConstants.Config.keynum);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 初始化Nfc
     */
    private void initNfc() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Without an adapter, or with NFC switched off, the method returns before mPendingIntent
        // is created, so onResume never enables dispatch and the dialog's button, which closes the
        // activity, is the only way forward.
        if (mNfcAdapter == null) {
            showMessageDialog(getString(R.string.sdk_msg_title), getString(R.string.sdk_btn_sure),
                    getString(R.string.sdk_msg_nfc_not_supported), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

            return;
        }
        if (!mNfcAdapter.isEnabled()) {
            showMessageDialog(getString(R.string.sdk_msg_title), getString(R.string.sdk_btn_sure),
                    getString(R.string.sdk_msg_nfc_not_opened), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

            return;
        }

        // FLAG_ACTIVITY_SINGLE_TOP makes tag intents reach this running instance through
        // onNewIntent instead of starting a new copy; request code and flags are both 0.
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, ReadCardActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        mFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        };
        // Each inner array is a separate alternative, so a tag matches if it supports any one of
        // these five technologies.
        mTechLists = new String[][]{
                new String[]{IsoDep.class.getName()},
                new String[]{NfcA.class.getName()},
                new String[]{NfcB.class.getName()},
                new String[]{NfcF.class.getName()},
                new String[]{NfcV.class.getName()}};
    }

    private void initAdaptation() {
        //可根据不用机器进行适配
    }

    private void initView() {
        txHint = findViewById(R.id.tx_hint);
        mVersionText = findViewById(R.id.tx_version);
        cardGifView = findViewById(R.id.img_swipe_card);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("READ_CARD_onNewIntent");
        // Only tech-discovered intents reach the reader, and its return value is not used;
        // progress and results are handled in mHandler.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            try {
                mVelteFenSE.NFCreadCard(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            LogUtils.i("onResume nfcAdapter  " + mNfcAdapter);
            // Both checks guard against the early returns in initNfc; an exception from enabling
            // dispatch is logged and the screen carries on without it.
            if (mNfcAdapter != null && mPendingIntent != null) {
                mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
                LogUtils.i("onResume if  " + mNfcAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("onResume Exception:" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so that foreground dispatch is off whenever the activity is not in
        // the foreground.
        disable();
    }

    private void disable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVelteFenSE != null) {
            mVelteFenSE.release();
        }

    }

    /**
     * Bound to the main looper, so every branch below can touch the views directly.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            String reqId;
            LogUtils.i("READ_CARD msg.what:" + msg.what);
            LogUtils.i("手机信息：" + cardInfo.getDeviceAndroidVersion() + "\t"
                    + cardInfo.getDeviceManufacture() + "\t" + cardInfo.getEquipment_name() + "\t"
                    + cardInfo.getEquipment_type() + "\t" + cardInfo.getDeviceAndroidSdk());
            // Every incoming code, including ones with no case below, is stored as the swiping
            // status before the switch runs.
            cardInfo.setCardSwipingStatus(what);
            // The start prompt uses larger 26sp text; every other message sets it back to 20sp.
            if (msg.what == READ_CARD_START) {
                txHint.setTextSize(26);
            }else {
                txHint.setTextSize(20);
            }
            switch (what) {
                case READ_CARD_START:
                    LogUtils.i("READ_CARD_START:正在读卡请贴紧");
                    txHint.setTextColor(getResources().getColor(R.color.sdk_colorRed));
                    txHint.setText("正在读卡，请勿移动");
                    // Stamped so that a later SAM failure can report how long the attempt took.
                    starttime= System.currentTimeMillis();
                    break;
                case READ_CARD_SUCCESS:
                    // With no callback registered, success is ignored: the hint is not updated and
                    // the activity stays open.
                    if (mEidCallback != null) {
                        // msg.obj is expected to be the request id String; it goes into the
                        // RESULT_OK intent under REQID and into cardInfo for the callback, which
                        // receives code "0000".
                        reqId = (String) msg.obj;
                        LogUtils.i("READ_CARD_SUCCESS, reqId:" + reqId);
                        cardInfo.setReqId(reqId);
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("读卡成功");
                        Intent intent = new Intent();
                        intent.putExtra("REQID", reqId);
                        setResult(RESULT_OK, intent);
                        mEidCallback.onResult("0000",cardInfo);
                        finish();
                    }

                    break;
                case READ_CARD_FAILED:
                    // arg1 carries the failure code. Each branch sets the hint and cardInfo's
                    // message, and the activity stays open so the user can tap again. For example,
                    // -93006 takes the card-position branch, while a code such as -50000 that
                    // matches no constant falls to the final unknown-error branch.
                    int s = msg.arg1;
                    LogUtils.i("READ_CARD_FAILED, s:" + s);
                    cardInfo.setErryCode(s);
                    if (s == READ_CARD_POSITION) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("读卡信息有误\n请再试一次\n错误码："+s);
                        cardInfo.setResMsg("读卡信息有误");
                    } else if (s == READ_CARD_SAM) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        // Elapsed time since READ_CARD_START in milliseconds, shown as whole
                        // seconds modulo 60: 12,345 ms displays 12.
                        endtime = System.currentTimeMillis() - starttime;
                        txHint.setText("网络不佳，响应时间为" + endtime / 1000 % 60 +"\n请再试一次" +"\n错误码："+s);
                        cardInfo.setResMsg("SAM认证失败，延时造成");
                    } else if (s == READ_CARD_NFC_ABNORMAL) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("卡片返回异常，nfc位置请找准确\n请再试一次"+"\n错误码："+s);
                        cardInfo.setResMsg("卡片返回异常");
                    } else if (s == READ_CARD_Network) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("解析域名异常，当前网络不可用\n请再试一次"+"\n错误码："+s);
                        cardInfo.setResMsg("网络不可用");
                    } else if (s == READ_CARD_Internet_not_added_1) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("网络连接异常\n请再试一次"+"\n错误码："+s);
                        cardInfo.setResMsg("网络连接异常");
                    } else if (s == READ_CARD_Internet_not_added_2) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("网络异常断开\n请再试一次"+"\n错误码："+s);
                        cardInfo.setResMsg("网络异常断开");
                    }else if (s == ReAD_CARD_NFC_FAIL) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("卡认证失败，网络不佳\n请再试一次"+"\n错误码："+s);
                        cardInfo.setResMsg("卡认证失败，延时造成");
                    } else {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("读卡失败\n请再试一次"+"\n错误码："+s);
                        cardInfo.setResMsg("读卡失败，未知错误");
                    }
                    break;
                case READ_CARD_DELAY:
                    // arg1 is only logged; the hint simply asks the user to turn on networking.
                    int ss = msg.arg1;
                    LogUtils.i("READ_CARD_DELAY, ss:" + ss);
                    txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                    txHint.setText("请打开网络");
                    break;
                case MSG_SHOW_SWIPE_IMAGE:
                    String url = (String) msg.obj;
                    LogUtils.i("MSG_SHOW_SWIPE_IMAGE:" + url);
                    // obj is treated as a Base64 string and decoded with NO_WRAP; the bytes are
                    // only logged, not displayed.
                    byte[] decode = Base64.decode(url, Base64.NO_WRAP);
                    LogUtils.i("MSG_SHOW_SWIPE_IMAGE:" + decode.toString());
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled here; every other code goes to the superclass.
        if (requestCode == 101) {
            boolean bPermed = true;
            // A single refused permission is enough to stop the scan; an empty result array leaves
            // bPermed true and the screen continues.
            for (int i = 0; i < permissions.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    bPermed = false;
                    break;
                }
            }
            if (!bPermed) {
                showToast(R.string.sdk_toast_some_perm_not_granted);
                // 没有权限则退出读卡
                if (mEidCallback != null) {
                    cardInfo.setResMsg("用户取消操作");
                    mEidCallback.onResult("-1",cardInfo);
                }
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The caller learns of the cancel both through the callback with "-1" and through
        // RESULT_CANCELED.
        if (mEidCallback != null) {
            cardInfo.setResMsg("用户取消操作");
            mEidCallback.onResult("-1",cardInfo);
        }
        setResult(RESULT_CANCELED);
    }

}
