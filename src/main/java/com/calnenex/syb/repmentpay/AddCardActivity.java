/*
 * Lets the signed-in user add a bank card, add a credit card or edit an existing credit card,
 * depending on the "type" extra. initWidget fills the masked holder name and ID number from the
 * decrypted profile, and in edit mode prefills the form from the server. Saving runs in a fixed
 * order: sendSmsCode stores an orderId, confirmSmsCode sends that orderId with the typed code, its
 * success calls submitCard, and submitCard's success calls openChannel. openChannel either opens a
 * web page whose result ends the screen or ends it at once with RESULT_OK. Every request clears
 * and refills the one shared params map with a fresh random, timestamp and sign.
 */
package com.calnenex.syb.repmentpay;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.model.AccountBean;
import com.yuntian.commom.utils.AlertDialog;
import com.yuntian.commom.utils.Arith;
import com.yuntian.commom.utils.PickerUtils;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.LoadingDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.activity.BaseActivity;
import com.calnenex.syb.activity.LoginActivity;
import com.calnenex.syb.activity.WebViewActivity;
import com.calnenex.syb.activity.WebViewHtmlActivity;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.ArticleBean;
import com.calnenex.syb.model.BankBean;
import com.calnenex.syb.model.CardInfo;
import com.calnenex.syb.model.OpenThroughBean;
import com.calnenex.syb.model.UserInfoBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.CardNumberFormatWatcher;
import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.OptionsPickerDialog;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

/**
 * 添加银行卡
 */
public class AddCardActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_bankNo)
    EditText editBankNo;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_return_day)
    TextView tvReturnDay;
    @BindView(R.id.tv_bill_day)
    TextView tvBillDay;
    @BindView(R.id.relative_huankuanDay)
    RelativeLayout relativeHuankuanDay;
    @BindView(R.id.relative_zhangdanDay)
    RelativeLayout relativeZhangdanDay;
    @BindView(R.id.edit_youxiao)
    EditText editYouxiao;
    @BindView(R.id.rel_card_time)
    RelativeLayout relCardTime;
    @BindView(R.id.edit_cnv2)
    EditText editCnv2;
    @BindView(R.id.rel_card_cvn2)
    RelativeLayout relCardCvn2;
    @BindView(R.id.edit_yanzhengma)
    EditText editYanzhengma;
    @BindView(R.id.btn_yan)
    Button btnYan;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.linear_check)
    LinearLayout linearCheck;
    @BindView(R.id.tv_Agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_bankName)
    TextView tvBankName;
    @BindView(R.id.edit_CardID)
    EditText editmCardId;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.linear_main)
    LinearLayout linearMain;

    /**
     * Shared by every request method; each one clears it before filling it, so it only ever holds
     * the fields of the latest request built.
     */
    private Map<String, String> params = new HashMap<>();
    private int type;//0 银行卡  1 信用卡修改  2 信用卡添加

    /**
     * Id of the credit card being edited; read from the "cardid" extra only when type is 1, and
     * appended to the load and update requests.
     */
    private String cardId;
    private String name, idCard;//持卡人姓名  身份证
    /**
     * Set from the data field of a successful SMS-send response; confirmSmsCode refuses to run
     * while it is empty, which forces the send step first.
     */
    private String orderId;

    /*日期选择器*/
    Calendar calendar;
    int year, month, dayOfMonth;
    DecimalFormat decimalFormat;
    DatePickerDialog datePickerDialog;

    /**
     * Built on first use by showBankPicker and reused afterwards.
     */
    OptionsPickerDialog optionsPicker;

    private String agreementUrl;
    private String agreementTitle;
    // 0 账单日    1 还款日
    int dayType;
    // 是否已从卡片信息中加载过日期
    private int dateSet = 0;

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_card;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        tvTitle.setText("添加银行卡");
    }

    /**
     * Reads the type extra, fills the masked identity fields, sets the title per type, attaches
     * the card number formatter and loads the agreement text.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        // The agreement row stays hidden until loadArticle succeeds, so saving cannot be confirmed
        // before the agreement title is known.
        linearCheck.setVisibility(View.GONE);
        type = getIntent().getIntExtra("type", 0);
        UserInfoBean bean = MyApplication.getInstance().getUserInfo();
        // Without a cached user the screen closes at once; finish only takes effect after this
        // method returns, so the rest of the setup still runs.
        if (bean == null) {
            this.finish();
        } else {
            String data = bean.getData();
            if (!TextUtils.isEmpty(data)) {
                // The profile data is decrypted with the saved key and parsed; the plain name and
                // ID number are kept in fields for the later encrypted requests.
                ApplyNetInfoBean bean1 = JSON.parseObject(CryptoHelper.getInstance().decryptWithSavedKey(data), ApplyNetInfoBean.class);
                name = bean1.getName();
                // Only the first character is hidden, so a three-character name "ABC" shows as
                // "*BC".
                editName.setText("*" + name.substring(1));
                idCard = bean1.getIdCard();
                // The first four and last four characters are kept around eight stars, so an
                // 18-character ID shows as 16 characters.
                editmCardId.setText(idCard.substring(0, 4) + "********" + idCard.substring(idCard.length() - 4));

            }
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCardActivity.this.finish();
            }
        });

        // Edit mode locks the card number field and fetches the saved card; type 2 only changes
        // the title, and type 0 keeps the default one.
        if (type == 1) {
            tvTitle.setText("修改信用卡");
            cardId = getIntent().getStringExtra("cardid");
            editBankNo.setEnabled(false);
            editBankNo.setTextColor(ContextCompat.getColor(aty, R.color.color_333333));
            loadCardInfo();

        } else if (type == 2) {
            tvTitle.setText("添加信用卡");
        }



        // Adds spacing while the number is typed; every reader strips the spaces again with
        // replaceAll before use.
        CardNumberFormatWatcher.attach(editBankNo);
        loadArticle();
    }

    /**
     * One handler for all clickable views; the ButterKnife annotation binds it to the listed ids.
     */
    @OnClick({R.id.tv_bankName, R.id.tv_return_day, R.id.tv_bill_day, R.id.tv_Agreement, R.id.btn_realname, R.id.btn_yan, R.id.linear_check, R.id.linear_main})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.linear_check:
                checkBox.setChecked(!checkBox.isChecked());
                break;
            // 还款日
            case R.id.tv_return_day:
                // 未加载过日期时才可选择
                if ((dateSet & 1) == 0) {
                    dayType = 1;
                    showDatePicker();
                }
                break;
            // 账单日
            case R.id.tv_bill_day:
                // 未加载过日期时才可选择
                if ((dateSet & 2) == 0) {
                    dayType = 0;
                    showDatePicker();
                }
                break;
            // 获取验证码
            case R.id.btn_yan:
                sendSmsCode();
                break;

            case R.id.tv_Agreement:
                Intent intent = new Intent(aty, WebViewHtmlActivity.class);
                intent.putExtra("title", agreementTitle);
                intent.putExtra("url", agreementUrl);
                startActivity(intent);
                break;

            // 保存，需先验证短信验证码
            case R.id.btn_realname:
                // Unchecked means the agreement must be read first; otherwise the save chain
                // starts with the SMS code check, not with submitCard.
                if (!checkBox.isChecked()) {
                    Toast.show(aty, "请先查阅" + agreementTitle + "！");
                } else {
                    confirmSmsCode();
                }

                break;
            // 添加银行卡  --> 选择银行卡所属银行
            case R.id.tv_bankName:

                String cardNo = editBankNo.getText().toString();
                // A card number is required before a bank can be picked, although the number is
                // not sent with the list request.
                if (TextUtils.isEmpty(cardNo)) {
                    Toast.show(view, "请输入卡号！");
                } else {

                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(aty);
                    }
                    // The bank list is fetched only while it is empty; after one successful load
                    // the cached list goes straight to the picker.
                    if (bankList == null || bankList.size() <= 0) {
                        if (!isFinishing()) {
                            loadingDialog.show();
                        }

                        // The client's own loading indicator is turned off because this screen
                        // shows its own LoadingDialog, which both callbacks dismiss.
                        HttpClient.get(aty, "https://api.repayservice.example/yfapi/Bank/GetBankList", null)
                                .showLoading(false)
                                .execute(BankBean.class, new ResponseCallback<BankBean>() {


                                    @Override
                                    public void onSuccess(HttpResponse<BankBean> response) {
                                        BankBean bean = response.getBody();
                                        loadingDialog.dismiss();
                                        if (bean != null) {
                                            // Status "1" marks success across these responses; the
                                            // cached list is replaced before the picker is shown.
                                            if (bean.getStatus().equals("1")) {
                                                bankList.clear();
                                                bankList.addAll(bean.getData());
                                                showBankPicker();
                                            } else {
                                                Toast.show(aty, bean.getMsg());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(int code, HttpResponse response) {

                                        loadingDialog.dismiss();
                                        super.onError(code, response);
                                    }
                                });
                    } else {

                        showBankPicker();
                    }


                }
                break;

        }
    }

    /**
     * Loads the agreement article; its title becomes the checkbox label and the toast text, and
     * its content is passed as the url to WebViewHtmlActivity.
     */
    private void loadArticle() {
        params.clear();
        String timestr = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        UUID uuid = UUID.randomUUID();
        String random = uuid.toString();
        // The sign is made from the timestamp, the stored IUID, the user id and the random UUID;
        // the same four values are also sent as plain fields.
        String sign = SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + random);

        params.put("random", random);
        params.put("sign", sign);
        params.put("timestr", timestr);
        params.put("userid", userid);

        HttpClient.get(aty, "https://api.repayservice.example/yfapi/Article/GetArticle?ArticleId=219031216482637783", params)
                .showLoading(true)
                .execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {

                    @Override
                    public void onSuccess(HttpResponse<ArticleBean> response) {
                        ArticleBean bean = response.getBody();
                        if (bean.getStatus().equals("1")) {

                            tvAgreement.setText(bean.getArticleTitle());
                            agreementTitle = bean.getArticleTitle();
                            agreementUrl = bean.getTheContent();
                            // Showing the row here is the only place the agreement checkbox
                            // becomes reachable.
                            linearCheck.setVisibility(View.VISIBLE);
                        } else {

                            Toast.show(aty, bean.getMsg());

                        }
                    }
                });
    }

    /**
     * Final step of the save chain, run only after the SMS code is confirmed; validates the credit
     * card dates, encrypts the identity fields, applies an age limit and posts the card.
     */
    private void submitCard() {
        String phone = editPhone.getText().toString();
        // Spaces from the number formatter are removed so only digits are encrypted.
        String bankNo = editBankNo.getText().toString().replaceAll(" ", "");
        String billDay = tvBillDay.getText().toString();
        String returnDay = tvReturnDay.getText().toString();

        // Only credit card modes need both days and an ordered cycle; a plain bank card sends
        // empty date strings instead.
        if (type == 1 || type == 2) { //输入框验证 信用卡
            // 账单日

            if (TextUtils.isEmpty(billDay)) {
                Toast.show(aty, "请选择账单日！");
                return;
            }
            // 还款日
            if (TextUtils.isEmpty(returnDay)) {
                Toast.show(aty, "请选择还款日！");
                return;
            }
            // 还款日大于账单日
            long b = TimeUtils.getTimeMillis(billDay);
            long r = TimeUtils.getTimeMillis(returnDay);
            if (r < b) {

                Toast.show(aty, "还款日必须大于账单日！");
                return;
            }

            // The millisecond gap is divided by 100000, so one day (86,400,000 ms) counts as 864.
            double value = Arith.div(Arith.sub(r, b), 100000);
            // 账单日还款日间隔
            if (value < 12096 || value > 21600) { //间隔为14到25天都ok
                Toast.show(aty, "信用卡账单周期请设置在15-25天范围内，请重设！");
                return;
            }
        }

        params.clear();
        if (type == 1 || type == 2) {
            params.put("billdate", billDay);
            params.put("duedate", returnDay);
        } else {
            params.put("billdate", "");
            params.put("duedate", "");
        }

        params.put("bankname", bankName);



        String timeStr = TimeUtils.getCurrentTimeFull();
        String userId = SharedPreferencesUtil.getInstance().getId();

        UUID uuid = UUID.randomUUID();
        String random = uuid.toString();

        //生成sign
        String sign = SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID() + userId + random);
        //后六位 加密用
        String prefixKey = sign.substring(sign.length() - 6);


        params.put("random", random);
        params.put("sign", sign);
        params.put("timestr", timeStr);
        params.put("userid", userId);
        // The unmasked name and ID number from initWidget are encrypted here, not the masked text
        // shown in the form.
        params.put("name", CryptoHelper.getInstance().encryptAes(prefixKey, name));
        params.put("idcard", CryptoHelper.getInstance().encryptAes(prefixKey, idCard));
        params.put("banknum", CryptoHelper.getInstance().encryptAes(prefixKey, bankNo));
        params.put("mobile", CryptoHelper.getInstance().encryptAes(prefixKey, phone));


        String url;
        // New cards (types 0 and 2) post to the base path; editing adds the card id as a query
        // parameter.
        if (type == 0 || type == 2) {

            url = "https://api.repayservice.example/yfapi/UserCreditCard";

        } else {

            url = "https://api.repayservice.example/yfapi/UserCreditCard?UserCreditCardId=" + cardId;
        }


        // Four digits at positions 6 to 9 of the ID number are read as a year; if that year plus
        // 60 is below the current year, a dialog that closes the screen is shown and nothing is
        // posted.
        int now = Integer.parseInt(idCard.substring(6,10));
        int now2 = Integer.parseInt(TimeUtils.getCurrentTimeYY());

        if ((now + 60) < now2) {
            AlertDialog.newBuilder(aty)
                    .setTitle("提示")
                    .setMessage("因计划监管及支付渠道调整需要，仅针对60岁以下用户开放还款计划功能，你的年龄已超过该范围，无法提交计划！")
                    .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();

        } else {

            HttpClient.post(aty, url, params)
                    .showLoading(true)
                    .execute(AccountBean.class, new ResponseCallback<AccountBean>() {

                        @Override
                        public void onSuccess(HttpResponse<AccountBean> response) {
                            AccountBean bean = response.getBody();
                            // A non-empty newkey is decrypted with the saved key and stored as the
                            // new decrypt key before the status is checked.
                            if (!TextUtils.isEmpty(bean.getNewkey())) {

                                String key = CryptoHelper.getInstance().decryptWithSavedKey(bean.getNewkey());
                                SharedPreferencesUtil.getInstance().setDecryptKey(key);
                            }
                            // On success the data field is taken as the new card's id and handed
                            // to openChannel.
                            if (bean.getStatus().equals("1")) {
                                openChannel(bean.getData());

                            } else {
                                // This exact server message is treated as an expired login and
                                // opens LoginActivity.
                                if (bean.getMsg().equals("无效的请求")) {
                                    Toast.show(aty, "登录超时！");
                                    baseStartActivity(new Intent(aty, LoginActivity.class));
                                } else {

                                    Toast.show(aty, bean.getMsg());
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Opens one shared date dialog for both day fields; the caller sets dayType first to choose
     * which TextView receives the picked date.
     */
    private void showDatePicker() {
        // The dialog and formatter are built on first use, starting at today's date.
        if (datePickerDialog == null) {
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            decimalFormat = new DecimalFormat("#00");
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new DatePickerDialog(aty, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    if (dayType == 0) {
                        // DatePicker months start at 0, hence the +1; "#00" pads to two digits, so
                        // month index 2, day 5 becomes "-03-05".
                        tvBillDay.setText(year + "-" + decimalFormat.format(month + 1) + "-" + decimalFormat.format(dayOfMonth));
                    } else {
                        tvReturnDay.setText(year + "-" + decimalFormat.format(month + 1) + "-" + decimalFormat.format(dayOfMonth));
                    }
                }
            }, year, month, dayOfMonth);
        }

        // Showing a dialog while the activity is finishing would fail, so the show is skipped
        // then.
        if (!isFinishing()) {
            datePickerDialog.show();
        }

    }

    private String bankName = "";
    private ArrayList<BankBean.DataBean> bankList = new ArrayList<>();

    private void showBankPicker() {

        // The picker is bound to bankList once; later opens reuse it.
        if (optionsPicker == null) {
            optionsPicker = PickerUtils.initOnePicker(aty, new PickerUtils.IOptionsPickerListener() {

                @Override
                public void OnOptionsPickerListener(int options1, int option2, int option3) {

                    // The picked row index chooses the bank; bankName holds it for the requests
                    // and the TextView only shows it.
                    BankBean.DataBean dataBean = bankList.get(options1);
                    bankName = dataBean.getBankName();
                    tvBankName.setText(dataBean.getBankName());
                }
            });
            optionsPicker.setPicker(bankList);
        }

        if (!isFinishing()) {
            optionsPicker.show();
        }
    }

    // 当信用卡编辑入口进入时，拉取信用卡信息
    private void loadCardInfo() {
        // In edit mode this runs from initWidget, before loadArticle, and both requests use the
        // shared map.
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        String timestr = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        UUID uuid = UUID.randomUUID();
        String random = uuid.toString();
        String sign = SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + random);

        params.put("random", random);
        params.put("sign", sign);
        params.put("timestr", timestr);
        params.put("userid", userid);

        // The card id rides in the body here, while the update request in submitCard puts it in
        // the query string.
        params.put("UserCreditCardId", cardId);
        HttpClient.post(aty, "https://api.repayservice.example/yfapi/UserCreditCard/CardInfo", params)
                .showLoading(true)
                .execute(CardInfo.class, new ResponseCallback<CardInfo>() {

                    @Override
                    public void onSuccess(HttpResponse<CardInfo> response) {
                        CardInfo bean = response.getBody();

                        if (bean.getStatus().equals("1")) {
                            CardInfo.DataBean dataBean = bean.getData();

                            if (dataBean != null && dataBean.getCardinfo() != null) {
                                CardInfo.DataBean.CardinfoBean cardInfo = dataBean.getCardinfo();
                                // A missing date leaves that field open to choose. A present date
                                // locks only that field's picker through dateSet.
                                if (TextUtils.isEmpty(cardInfo.getDueDate())) {

                                    tvReturnDay.setHint("选择还款日");
                                } else {

                                    // Marks the return day as loaded, which blocks its picker in
                                    // onClick.
                                    dateSet |= 1;
                                    // The first ten characters give the "yyyy-MM-dd" part, the
                                    // same form the date picker writes and submitCard parses.
                                    tvReturnDay.setText(cardInfo.getDueDate().substring(0, 10));
                                }

                                if (TextUtils.isEmpty(cardInfo.getBillDate())) {

                                    tvBillDay.setHint("选择账单日");

                                } else {

                                    dateSet |= 2;
                                    tvBillDay.setText(cardInfo.getBillDate().substring(0, 10));
                                }
                                // The field is set as well as the label, because the requests read
                                // bankName, not the TextView.
                                bankName = cardInfo.getBankName();
                                tvBankName.setText(cardInfo.getBankName());
                                editBankNo.setText(cardInfo.getBankNum());

                                editPhone.setText(cardInfo.getMobile());
                                editCnv2.setText(TextUtils.isEmpty(cardInfo.getCVN2()) ? "" : cardInfo.getCVN2());
                                editYouxiao.setText(TextUtils.isEmpty(cardInfo.getValidData()) ? "" : cardInfo.getValidData());
                            }
                        }
                    }
                });
    }

    /**
     * 加入计划 发送短信
     */

    private void sendSmsCode() {


        // Sends the SMS code for joining the plan after checking the form; a success stores the
        // order id and starts the resend countdown.
        String cardID = editmCardId.getText().toString();//身份证号
        String name = editName.getText().toString();
        String Yx = editYouxiao.getText().toString();
        String phone = editPhone.getText().toString();
        String cvn2 = editCnv2.getText().toString();

        // Locals read from the form, such as the masked name and ID text, are only checked for
        // being empty.
        String bankNo = editBankNo.getText().toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(bankNo)) {

            Toast.show(aty, "银行卡号不能为空");
            return;
        }


        if (TextUtils.isEmpty(cardID)) {

            Toast.show(aty, "身份号不能为空！");
            return;
        }


        if (TextUtils.isEmpty(name)) {
            Toast.show(aty, "请输入真实名字！");
            return;
        }

        if (TextUtils.isEmpty(phone)) {

            Toast.show(aty, "请输入银行预留手机号！");
            return;
        }
        // bankName comes only from the bank picker or loadCardInfo, so a typed card number alone
        // does not pass.
        if (TextUtils.isEmpty(bankName)) {

            Toast.show(aty, "银行名称不能为空！");
            return;
        }

        params.clear();
        String userid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        String random = uuid.toString();
        params.put("random", random);
        String sign = SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + random);
        // As in submitCard, the last six characters of the sign key the AES encryption for this
        // request.
        String prefixKey = sign.substring(sign.length() - 6);

        // this.name is the unmasked field; the local name only holds the masked text from the
        // form.
        params.put("name", CryptoHelper.getInstance().encryptAes(prefixKey, this.name));
        params.put("idcard", CryptoHelper.getInstance().encryptAes(prefixKey, idCard));
        params.put("banknum", CryptoHelper.getInstance().encryptAes(prefixKey, bankNo));
        params.put("bankname", bankName);
        params.put("mobile", CryptoHelper.getInstance().encryptAes(prefixKey, phone));
        params.put("UserCreditCardId", "");
        params.put("OpenUnion", "1");
        params.put("OrderId", "123456");

        // A "ver" value is only added when SignUtil.getVersion returns something other than 100.
        if (SignUtil.getVersion(aty) != 100) {
            params.put("ver", SignUtil.getVersion(aty) + "");
        }
        params.put("sign", sign);
        params.put("timestr", timestr);
        params.put("userid", userid);


        HttpClient.post(aty, "https://api.repayservice.example/yfapi/UserRepayPlan/XinOpenChannelSendSms1", params)
                .showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {

                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean bean = response.getBody();

                        if (!TextUtils.isEmpty(bean.getNewkey())) {

                            String key = CryptoHelper.getInstance().decryptWithSavedKey(bean.getNewkey());
                            SharedPreferencesUtil.getInstance().setDecryptKey(key);
                        }
                        if (bean.getStatus().equals("1")) {

                            // Stored for confirmSmsCode, which sends it back as OrderId.
                            orderId = bean.getData();

                            btnYan.setEnabled(false);

                            // The button stays disabled for 60 seconds, showing the seconds left
                            // each tick, and then returns to its label.
                            new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    btnYan.setText(l / 1000 + "s");
                                }

                                @Override
                                public void onFinish() {
                                    btnYan.setEnabled(true);
                                    btnYan.setText("获取验证码");
                                }
                            }.start();

                        } else {

                            if (bean.getMsg().equals("无效的请求")) {
                                Toast.show(aty, "登录超时！");
                                baseStartActivity(new Intent(aty, LoginActivity.class));
                            } else {
                                Toast.show(aty, bean.getMsg());
                            }
                        }
                    }
                });

    }


    /**
     * 加入计划 添加短信验证码
     */

    private void confirmSmsCode() {


        // Checks the same form fields plus the stored order id and the typed code, posts the
        // confirmation and starts submitCard on success.
        String cardID = editmCardId.getText().toString();//身份证号
        String name = editName.getText().toString();
        String Yx = editYouxiao.getText().toString();
        String phone = editPhone.getText().toString();
        String cvn2 = editCnv2.getText().toString();

        String bankNo = editBankNo.getText().toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(bankNo)) {
            Toast.show(aty, "银行卡号不能为空");
            return;
        }


        if (TextUtils.isEmpty(cardID)) {

            Toast.show(aty, "身份号不能为空！");
            return;
        }


        if (TextUtils.isEmpty(name)) {
            Toast.show(aty, "请输入真实名字！");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            Toast.show(aty, "请输入银行预留手机号！");
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            Toast.show(aty, "银行名称不能为空！");
            return;
        }
        // An empty orderId means no send has succeeded yet, so the user is told to request a code
        // first.
        if (TextUtils.isEmpty(orderId)) {
            Toast.show(aty, "请先获取验证码！");
            return;
        }

        String ordercode = editYanzhengma.getText().toString();
        if (TextUtils.isEmpty(ordercode)) {

            Toast.show(aty, "请输入短信验证码！");
            return;
        }
        params.clear();
        String userid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        String random = uuid.toString();
        params.put("random", random);
        String sign = SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + random);
        String prefixKey = sign.substring(sign.length() - 6);

        params.put("name", CryptoHelper.getInstance().encryptAes(prefixKey, this.name));
        params.put("idcard", CryptoHelper.getInstance().encryptAes(prefixKey, idCard));
        params.put("banknum", CryptoHelper.getInstance().encryptAes(prefixKey, bankNo));
        params.put("bankname", bankName);

        params.put("mobile", CryptoHelper.getInstance().encryptAes(prefixKey, phone));
        params.put("UserCreditCardId", "");
        params.put("OpenUnion", "1");
        // The typed code and the order id from sendSmsCode are sent together so the server can
        // match them.
        params.put("TelCode", ordercode);
        params.put("OrderId", orderId);
        if (SignUtil.getVersion(aty) != 100) {
            params.put("ver", SignUtil.getVersion(aty) + "");
        }
        params.put("sign", sign);
        params.put("timestr", timestr);
        params.put("userid", userid);


        HttpClient.post(aty, "https://api.repayservice.example/yfapi/UserRepayPlan/XinOpenChannelSendSmsConfirm1", params)
                .showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {

                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean bean = response.getBody();

                        if (!TextUtils.isEmpty(bean.getNewkey())) {

                            String key = CryptoHelper.getInstance().decryptWithSavedKey(bean.getNewkey());
                            SharedPreferencesUtil.getInstance().setDecryptKey(key);
                        }
                        if (bean.getStatus().equals("1")) {
                            // Only a confirmed code leads to submitCard; a failure just shows the
                            // server message.
                            submitCard();

                        } else {

                            Toast.show(aty, bean.getMsg());
                        }
                    }
                });

    }


    /**
     * Posts the new card id with ChannelId 0; the response decides whether a web page must be
     * finished before the screen can close.
     */
    private void openChannel(String userCardID) {
        params.clear();
        String timestr = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        UUID uuid = UUID.randomUUID();
        String random = uuid.toString();
        String sign = SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + random);

        params.put("random", random);
        params.put("sign", sign);
        params.put("timestr", timestr);
        params.put("userid", userid);
        HttpClient.post(aty, "https://api.repayservice.example/yfapi/UserRepayPlan/OpenChannel?UserCreditCardId=" + userCardID + "&ChannelId=0", params)
                .showLoading(true)
                .execute(OpenThroughBean.class, new ResponseCallback<OpenThroughBean>() {

                    @Override
                    public void onSuccess(HttpResponse<OpenThroughBean> response) {
                        OpenThroughBean bean = response.getBody();
                        if (bean.getStatus().equals("1")) {
                            OpenThroughBean.DataBean dataBean = bean.getData();
                            if (dataBean != null) {
                                // Open == 1 opens the returned url in WebViewActivity with request
                                // code 100; onActivityResult then ends this screen.
                                if (dataBean.getOpen() == 1) {

                                    Intent intent2 = new Intent(aty, WebViewActivity.class);
                                    intent2.putExtra("url", dataBean.getUrl());
                                    baseStartActivityForResult(intent2, 100);
                                } else {

                                    Toast.show(aty, "操作成功！");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } else {

                                Toast.show(aty, "操作成功！");
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {

                            // A non-success status is handled like success: the same toast,
                            // RESULT_OK and finish.
                            Toast.show(aty, "操作成功！");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the channel web page; any result code from it ends this screen with
        // RESULT_OK.
        if (requestCode == 100) {

            setResult(RESULT_OK);
            finish();
        }
    }
}
