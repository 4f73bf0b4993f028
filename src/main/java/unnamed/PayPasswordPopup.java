/*
 * Collects a payment password in a PayPwdEditText, typed on a SecureKeyboard, and checks it with
 * the server. When the field reports completion, verifyPassword() builds a signed request,
 * encrypts the password with a key taken from the signature, and posts it. Status "1" clears the
 * input, dismisses the popup and calls VerifiedCallback.onVerified(). Any other status clears the
 * input and either sends the user to LoginActivity or shows the server message. setTipType()
 * changes the title text for known codes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yuntian.commom.model.AccountBean;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.BasePopuWindow;
import com.calnenex.syb.R;
import com.calnenex.syb.activity.LoginActivity;
import com.calnenex.syb.widget.PayPwdEditText;
import com.calnenex.syb.widget.XNumberKeyboardView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PayPasswordPopup extends BasePopuWindow {
    private PayPwdEditText payPwdEditText;
    Context context;
    private VerifiedCallback callback;
    /**
     * Reused across requests and cleared at the start of each verifyPassword call.
     */
    Map<String,String> params=new HashMap<>();
    private XNumberKeyboardView keyboardView;
    private SecureKeyboard keyboardHelper;
    TextView titleView;

    /**
     * 初始化
     * @param context
     */
    public PayPasswordPopup(Context context, VerifiedCallback verifiedCallback) {
        super(context);
        this.context=context;
        this.callback=verifiedCallback;

        View view = View.inflate(this.context,R.layout.input_dialog_lyaout,null);
        payPwdEditText=(PayPwdEditText)view.findViewById(R.id.ppet);
        keyboardView = (XNumberKeyboardView) view.findViewById(R.id.view_keyboard);
        titleView=(TextView)view.findViewById(R.id.tv_title);
        payPwdEditText.initStyle(R.drawable.bg_radius3_whiteffffff_black333333,
                6,
                0.33f,
                R.color.color_333333,
                R.color.color_333333,
                20);
        // The context is cast to Activity here, so the popup must be created with an Activity
        // context.
        keyboardHelper=new SecureKeyboard((Activity)context,view,true);
        keyboardHelper.setKeyboardView(keyboardView);
        // Both a click and a focus change bind the keyboard to the password field, so it is
        // attached however the field is entered.
        payPwdEditText.getEditText().setOnClickListener((v) ->{
            keyboardHelper.bindEditText(payPwdEditText.getEditText());
        });
        payPwdEditText.getEditText().setOnFocusChangeListener((v,hasFocus) ->{
                keyboardHelper.bindEditText(payPwdEditText.getEditText());
        });
        // Runs when the field reports that input is complete; the text read at that moment is what
        // gets verified.
        payPwdEditText.setOnTextFinishListener((e) ->{
            verifyPassword(payPwdEditText.getPwdText());
        });
        payPwdEditText.setFocus();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        //使其聚集，要想监听菜单里控件的事件就必须要调用此方法
        setFocusable(true);
        //设置该属性，否则无触发点击事件
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    private void verifyPassword(String password) {
        params.clear();
        String date= TimeUtils.getCurrentTimeFull();
        final String userid= SharedPreferencesUtil.getInstance().getId();
        // A fresh random UUID per request is sent as "random" and is also part of the signed
        // string, so each request's signature differs.
        UUID u = UUID.randomUUID();
        params.put("random",u.toString());
        // The signed string is the timestamp, the stored IUID, the user id and the random value
        // concatenated in that order; changing the order changes the signature.
        String orginStr = date + SharedPreferencesUtil.getInstance().getIUID()+ userid + u.toString();
        final String orginSign= SignUtil.sign(orginStr);
        params.put("sign",orginSign);
        params.put("timestr",date);
        params.put("userid",userid);
        // The encryption key is the last six characters of the signature, so the signature must be
        // at least six characters long or substring throws.
        String keyString = orginSign.substring(orginSign.length() - 6);
        params.put("paypassword", CryptoHelper.getInstance().encryptAes(keyString,password));

        HttpClient.post(context, "https://cloud.payservice.example/yfapi/User/CheckPayPassword", params)
                .showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        final AccountBean bean = response.getBody();
                        // A new key in the response is decrypted and stored before the status is
                        // checked, so this also happens when verification fails.
                        if (!TextUtils.isEmpty(bean.getNewkey())) {
                            String k = CryptoHelper.getInstance()
                                    .decryptWithSavedKey(bean.getNewkey());
                            SharedPreferencesUtil.getInstance().setDecryptKey(k);
                        }
                        // Input is cleared and the popup dismissed before the callback runs, so
                        // the callback sees a closed popup.
                        if (bean.getStatus().equals("1")){//验证成功
                            payPwdEditText.clearText();
                            dismiss();
                            callback.onVerified();
                        }else{
                            payPwdEditText.clearText();
                            // This server message is handled as a session timeout: the popup
                            // closes, a login-timeout toast is shown, and LoginActivity is
                            // started.
                            if(bean.getMsg().equals("无效的请求")){
                                dismiss();
                                Toast.show(context, "登录超时！");
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }else{
                                Toast.show(context, bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Only codes 1, 2, 3, 6, 8 and 9 change the title, and 8 and 9 share the same text; any other
     * code leaves the current title unchanged.
     */
    public void setTipType(int type){
        switch (type){
            case 1:
                titleView.setText("将对卡片信息进行修改，通过支付密码进行安全校验");
                break;
            case 2:
                titleView.setText("将对卡片进行解绑，通过支付密码进行安全校验");
                break;
            case 3:
                titleView.setText("你将对信用卡计划进行取消，请完成验证");
                break;
            case 6:
                titleView.setText("计划撤销后，请核对银行账单，若未完成还款，可重新制定，也可自行线下还款！");
                break;
            case 8:
                titleView.setText("您将启动计划，请确保卡片中有足够的消费金额用于消费及还款，以免影响计划的正常执行。");
                break;
            case 9:
                titleView.setText("您将启动计划，请确保卡片中有足够的消费金额用于消费及还款，以免影响计划的正常执行。");
                break;
        }
    }

    /**
     * Implemented by the caller and invoked only after a status "1" response.
     */
    public interface VerifiedCallback{
        void onVerified();
    }
}
