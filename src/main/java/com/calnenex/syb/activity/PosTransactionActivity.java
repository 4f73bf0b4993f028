/*
 * Drives a card-payment test screen where the merchant fields bind the POS add-on, after which a
 * sale, an order query or a cancel runs as a chain of asynchronous steps. A sale goes initDevice,
 * bindDevice and bindOwner to set initialized; then saveOrder posts a signed request, decrypts the
 * returned order, and startTrade hands it to the add-on. Query and cancel both go through
 * queryOrder, whose refundMode flag, set by the click just before, picks queryTrade or
 * cancelTrade. The fields orderId, merchantId, txnTime and money carry the server's order from one
 * step to the next. Each add-on success reaches the screen through handler, which shows a toast
 * and dumps the result bundle.
 */
package com.calnenex.syb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.unionpay.pos.UPPosAddon;
import com.yuntian.commom.utils.SystemUtil;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.model.DownOrderBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.FileLogger;
import unnamed.HexUtil3;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.Logger;
import unnamed.PostRequest;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class PosTransactionActivity extends BaseActivity {
    @BindView(R.id.et_code)
    EditText    etCode;
    @BindView(R.id.et_name)
    EditText    etName;
    @BindView(R.id.et_order)
    EditText    etOrder;
    @BindView(R.id.et_mm)
    EditText    etMm;
    @BindView(R.id.et_show)
    EditText    etShow;

    /**
     * Fetched lazily by initDevice, cancelTrade or queryTrade, so it is null until one of them
     * runs.
     */
    private UPPosAddon        posAddon;
    private String            merchantId;
    /**
     * Set by saveOrder's response or by queryOrder; cancelTrade builds the cancel order number
     * from it.
     */
    private String            orderId;
    /**
     * After saveOrder it already holds yyyyMMddHHmmss; after queryOrder it holds the server's raw
     * time, which cancelTrade reformats from MM/dd/yyyy HH:mm:ss.
     */
    private String            txnTime;
    private String            txnAmount;
    /**
     * Becomes true only in bindOwner's success callback and false on its error; the trade, inquire
     * and undo buttons all refuse to run until it is true.
     */
    private boolean           initialized;
    /**
     * Amount from the last queryOrder response, used by cancelTrade and the log lines.
     */
    private double            money;
    /**
     * Chooses what queryOrder does with the order it fetches: true cancels the card transaction,
     * false queries it.
     */
    private boolean refundMode;

    /**
     * Shared by saveOrder and queryOrder; each clears it first so keys from the other request are
     * not sent along.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pos_transaction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Each case checks its inputs and shows a prompt instead of going on; only the init button
     * works before initialized is true. The trade case checks only that the amount is non-empty,
     * and saveOrder checks that it parses as a number.
     */
    @OnClick({R.id.btn_int, R.id.btn_tran, R.id.btn_inquire, R.id.btn_undo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_int:
                String code = etCode.getText().toString();
                String name = etName.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.show(aty, "请输入商户号");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    Toast.show(aty, "请输入商户名称");
                    return;
                }
                initDevice();
                break;
            case R.id.btn_tran:
                if (!initialized) {
                    Toast.show(aty, "请先初始化");
                    return;
                }
                String mm = etMm.getText().toString();
                if (TextUtils.isEmpty(mm)) {
                    Toast.show(aty, "请输入交易金额");
                    return;
                }
                saveOrder();
                break;
            case R.id.btn_inquire:
                if (!initialized) {
                    Toast.show(aty, "请先初始化");
                    return;
                }
                String order = etOrder.getText().toString();
                if (TextUtils.isEmpty(order)) {
                    Toast.show(aty, "请输入订单号");
                    return;
                }
                // Set before queryOrder because its response callback reads the flag only after
                // the request returns.
                refundMode = false;
                queryOrder();
                break;
            case R.id.btn_undo:
                if (!initialized) {
                    Toast.show(aty, "请先初始化");
                    return;
                }
                String order1 = etOrder.getText().toString();
                if (TextUtils.isEmpty(order1)) {
                    Toast.show(aty, "请输入订单号");
                    return;
                }
                refundMode = true;
                queryOrder();
                break;
        }
    }

    /**
     * Turns add-on callbacks into screen updates: what 1 reports init, while 2, 3 and 4 show the
     * sale, cancel or query result bundle carried in obj. Other what values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Disabling the fields keeps later requests, which read etCode again, in line
                    // with the values just bound.
                    etCode.setEnabled(false);
                    etName.setEnabled(false);
                    Toast.show(aty, "初始化成功！");
                    break;
                case 2:
                    Toast.show(aty, "交易成功！");
                    Bundle bundle = (Bundle) msg.obj;
                    showResult(bundle);
                    break;
                case 3:
                    Toast.show(aty, "撤销成功！");
                    Bundle bundle2 = (Bundle) msg.obj;
                    showResult(bundle2);
                    break;
                case 4:
                    Toast.show(aty, "交易查单！");
                    Bundle bundle3 = (Bundle) msg.obj;
                    showResult(bundle3);
                    break;
            }
        }
    };

    /**
     * 初始化设备
     */
    private void initDevice() {
        try {
            // 获取实例
            if (null == posAddon) {
                // The instance is requested with the application object rather than this activity.
                posAddon = UPPosAddon.getInstance(MyApplication.getInstance());
            }
            // A second init click after success skips rebinding and only repeats the success
            // message; after a failed bind initialized stays false, so clicking again binds again.
            if (initialized) {
                handler.sendEmptyMessage(1);
            } else {
                bindDevice();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.show(aty, exception.getMessage());
        }
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        try {
            // Three nested async steps: the service connection, then the add-on init, then
            // bindOwner. Each runs only from the previous step's success, and failures go only to
            // the log, so the screen shows nothing for them.
            posAddon.bind(new UPPosAddon.UPPosConnectionListener() {
                @Override
                public void onConnected() {
                    Logger.info("初始服务成功");
                    posAddon.init(new UPPosAddon.IUPCallback() {
                        @Override
                        public void onProgress(String s) {
                            Logger.debug("控件progress=" + s);
                        }

                        @Override
                        public void onSuccess(Bundle bundle) {
                            Logger.info("初始控件成功");
                            bindOwner();
                        }

                        @Override
                        public void onError(String s, String s1) {
                            FileLogger.logError("trade","初始控件失败" + s + "/" + s1);
                        }
                    });
                }

                @Override
                public void onDisconnected() {
                    FileLogger.logError("trade","初始服务失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定商家标识
     */
    private void bindOwner() {
        Bundle DAOParam = new Bundle();
        DAOParam.putString("userId", etCode.getText().toString());
        DAOParam.putString("merId", etName.getText().toString());
        posAddon.ownerBinding(DAOParam, new UPPosAddon.IUPCallback() {
            @Override
            public void onProgress(String s) {
            }

            @Override
            public void onSuccess(Bundle bundle) {
                // This callback is the only place initialized becomes true.
                initialized = true;
                Logger.info("绑定设备成功");
                SignUtil.printBundle(bundle);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(String s, String s1) {
                initialized = false;
                FileLogger.logError("trade","绑定设备失败=" + s + "/" + s1);
            }
        });
    }

    //拿到订单号
    private void saveOrder() {
        // Clearing first drops keys such as OrderId left over from queryOrder.
        params.clear();
        String id = SharedPreferencesUtil.getInstance().getId();
        String time = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        // The signature covers time, the stored IUID, the user id and the random UUID concatenated
        // in that order, so the same time and random values are sent next to it.
        String sign = SignUtil.sign(time + SharedPreferencesUtil.getInstance().getIUID() + id + uuid.toString());
        params.put("sign", sign);
        // Text that is not a number is refused with a prompt before any request is sent.
        double mm;
        try {
            mm = Double.parseDouble(etMm.getText().toString());
        } catch (NumberFormatException e) {
            Toast.show(aty, "请输入交易金额");
            return;
        }
        // Sent as the parsed double's text, so an input of 12 goes out as "12.0".
        params.put("Money", "" + mm);
        params.put("timestr", time);
        params.put("userid", id);
        params.put("ShopCode", etCode.getText().toString());
        params.put("PayChannelCode", etCode.getText().toString());
        params.put("TransactionType", "1");
        params.put("baseStation", SystemUtil.getStation(aty));

        PostRequest request = HttpClient.post(aty, "https://pay.example/api/SaveOrderAccept", params);
        // Only a status of "1" leads on: the data field is decrypted with the saved key and parsed
        // as DataBean, and a null body or null parse result ends the flow without a message.
        request.showLoading(true).execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {
            @Override
            public void onSuccess(HttpResponse<DownOrderBean> response) {
                DownOrderBean bean = response.getBody();
                if (bean != null) {
                    if (bean.getStatus().equals("1")) {
                        String result = bean.getData();
                        String data_s = CryptoHelper.getInstance().decryptWithSavedKey(result);
                        FileLogger.logError("request","request result:" + data_s);
                        DownOrderBean.DataBean mData = JSON.parseObject(data_s, DownOrderBean.DataBean.class);
                        if (null != mData){
                            orderId = mData.getOrderId();
                            merchantId = mData.getShopCode();
                            //时间转换
                            txnTime = TimeUtils.formatDate(mData.getCreaTime(), "MM/dd/yyyy HH:mm:ss", "yyyyMMddHHmmss");
                            startTrade();
                        }
                    } else {
                        Toast.show(aty, bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the sale to the add-on with the order details saveOrder just stored; the amount is
     * read again from the field rather than taken from the server's order.
     */
    private void startTrade() {
        Logger.info("POS----trade");
        String input_mm = etMm.getText().toString();
        if (input_mm.isEmpty()) {
            Toast.show(aty, "请输入交易金额！");
            return;
        }
        // Kept in txnAmount so the success log can report the amount that was sent.
        txnAmount = HexUtil3.formatAmount(input_mm);

        Bundle DAOParam = new Bundle();
        DAOParam.putString("pinRequired", "1");
        DAOParam.putString("merId", merchantId);
        DAOParam.putString("orderId", orderId);
        DAOParam.putString("txnTime", txnTime);
        DAOParam.putString("txnAmt", txnAmount);
        DAOParam.putString("currencyCode", "156");
        DAOParam.putString("reserve", "");
        posAddon.qPbocConsume(DAOParam, new UPPosAddon.IUPCallback() {
            @Override
            public void onProgress(String s) {
            }

            @Override
            public void onSuccess(Bundle bundle) {
                // Only the success path posts message 2; errors are written to the file log and
                // the screen stays unchanged.
                FileLogger.logError("trade","控件【交易成功】订单号：" + orderId + "/交易时间：" + txnTime + "/交易金额：" + txnAmount);
                String cardNo = bundle.getString("accNo");
                Logger.info("【交易成功】卡号：" + cardNo);
                Message msg = new Message();
                msg.obj = bundle;
                msg.what = 2;
                handler.sendMessage(msg);
                SignUtil.printBundle(bundle);
            }

            @Override
            public void onError(String s, String s1) {
                FileLogger.logError("trade","刷卡交易失败"+ s +"/"+s1);
            }
        });
    }

    /**
     * Posts a signed order-state request for the number typed in etOrder, then stores the
     * decrypted order's money, id, shop code and creation time for the next step. Unlike saveOrder
     * it does not check the status field; it goes on whenever the data string is non-empty and
     * parses.
     */
    private void queryOrder() {
        params.clear();
        String id = SharedPreferencesUtil.getInstance().getId();
        String time = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        String sign = SignUtil.sign(time + SharedPreferencesUtil.getInstance().getIUID() + id + uuid.toString());
        params.put("sign", sign);
        params.put("OrderId", etOrder.getText().toString());
        params.put("timestr", time);
        params.put("userid", id);

        PostRequest request = HttpClient.post(aty, "https://pay.example/api/QueryOrderState", params);
        request.showLoading(true).execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {
            @Override
            public void onSuccess(HttpResponse<DownOrderBean> response) {
                DownOrderBean bean = response.getBody();
                String result = bean.getData();
                // An empty data string ends the flow without any message.
                if (!TextUtils.isEmpty(result)) {
                    String data_s = CryptoHelper.getInstance().decryptWithSavedKey(result);
                    DownOrderBean.DataBean mData = JSON.parseObject(data_s, DownOrderBean.DataBean.class);
                    if (null != mData) {
                        money = mData.getMoney();
                        orderId = mData.getOrderId();
                        merchantId = mData.getShopCode();
                        // Stored unformatted; cancelTrade converts it to yyyyMMddHHmmss.
                        txnTime = mData.getCreaTime();
                        if (refundMode){
                            cancelTrade();
                        }else {
                            queryTrade();
                        }
                    }
                }
            }
        });
    }

    //交易撤销
    private void cancelTrade() {
        // Reuses the instance when set; otherwise fetches it the same way initDevice does.
        if (null == posAddon) {
            posAddon = UPPosAddon.getInstance(MyApplication.getInstance());
        }
        // Built from the double, for example 12.5 becomes "12.5" before formatting. merchantId is
        // the shop code of the order that queryOrder found.
        String money_s = money + "";
        Bundle bundle = new Bundle();
        bundle.putString("merId", merchantId);// 前置交易的商户号
        bundle.putString("origOrderId", orderId);// 前置交易的订单号
        // For example, an original order 123 gives the cancel order number C123.
        bundle.putString("orderId", "C" + orderId);// 撤销交易的订单号
        // 前置交易的提交时间
        bundle.putString("origTxnTime", TimeUtils.formatDate(txnTime, "MM/dd/yyyy HH:mm:ss", "yyyyMMddHHmmss"));
        bundle.putString("txnAmt", HexUtil3.formatAmount(money_s));
        // The cancel's own time is the current time, while origTxnTime is the original sale's
        // time.
        bundle.putString("txnTime", TimeUtils.getCurrentTimeFullEmpty());
        bundle.putString("reserve", "");
        SignUtil.printBundle(bundle);
        posAddon.qPbocConsumeCancel(bundle, new UPPosAddon.IUPCallback() {
            @Override
            public void onProgress(String s) {
            }

            @Override
            public void onSuccess(Bundle bundle) {
                Logger.info("【交易撤銷】订单号：" + orderId + "/交易时间：" + txnTime + "/交易金额：" + money);
                Message msg = new Message();
                msg.obj = bundle;
                msg.what = 3;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String s, String s1) {
                // Failures are only logged; nothing is shown on screen.
                Logger.info("交易撤銷失败" + s + "/" + s1);
            }
        });
    }

    //交易查单
    private void queryTrade() {
        // Asks the add-on for the state of the order typed in etOrder; the success bundle reaches
        // the screen as handler message 4.
        if (null == posAddon) {
            posAddon = UPPosAddon.getInstance(MyApplication.getInstance());
        }
        Bundle DAOParam = new Bundle();
        DAOParam.putString("merId", merchantId);// 前置交易的商户号
        DAOParam.putString("orderId", etOrder.getText().toString());// 交易查询的订单号
        DAOParam.putString("txnTime", TimeUtils.formatDate("2020-06-05 15:33:19", "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss"));
        DAOParam.putString("reserve", "");
        SignUtil.printBundle(DAOParam);
        posAddon.qPbocConsumeQuery(DAOParam, new UPPosAddon.IUPCallback() {
            @Override
            public void onProgress(String s) {
            }

            @Override
            public void onSuccess(Bundle bundle) {
                Logger.info("【交易查单】订单号：" + orderId + "/交易时间：" + txnTime + "/交易金额：" + money);
                Message msg = new Message();
                msg.obj = bundle;
                msg.what = 4;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String s, String s1) {
                Logger.info("交易查单失败" + s + "/" + s1);
            }
        });
    }

    /**
     * 展示交易结果
     */
    public void showResult(Bundle bundle) {
        // Builds one "Key=..., content=..." line per bundle entry, read with getString, in the key
        // set's order, and replaces etShow's text. A null bundle leaves the display unchanged.
        if (bundle == null) {
            return;
        }
        Set<String> keys = bundle.keySet();
        String key = "";
        String keyStr = "";
        for (String k : keys) {
            key = k;
            keyStr = keyStr + "Key=" + key + ", content=" + bundle.getString(key) + "\n";
        }
        etShow.setText(keyStr);
    }
}
