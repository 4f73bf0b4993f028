/*
 * Validates a form of name, ID, card number, bank and mobile. In modifyBank mode it posts the card
 * through NetInHelper.updateBank and returns RESULT_OK. Otherwise it chains two activity results:
 * a camera thumbnail (REQ_PHOTO) is passed as JPEG bytes, with the name and ID, to
 * FaceCompleteActivity (REQ_FACE). On REQ_FACE it posts the full application. In the old and
 * modifyBank modes, the form is first prefilled from NetInHelper.loadShopInfo.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yuntian.commom.utils.Toast;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ApplyNetInfoBean;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

/**
 * "实名认证": the merchant's real-name net-in step. Name, ID number and settlement card, then a face
 * photo checked by FaceCompleteActivity, then the application is sent and its review shown in
 * ApplyNetResultActivity. "old" = an existing merchant completes updated data (prefilled);
 * "modifyBank" = only the settlement card is replaced (RESULT_OK when done).
 */
public class RealNameAuthenticationActivity extends BaseActivity {

    /**
     * These request codes tell the camera result apart from the face-check result in
     * onActivityResult.
     */
    private static final int REQ_PHOTO = 200;
    private static final int REQ_FACE = 201;

    private EditText edtName;
    private EditText edtIdCard;
    private EditText edtCardNumber;
    private EditText edtMobile;
    private TextView tvBankName;
    /**
     * Both flags are read once from the intent and decide the title, the prefill and which path
     * submit takes.
     */
    private boolean old;
    private boolean modifyBank;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        old = getIntent().getBooleanExtra("old", false);
        modifyBank = getIntent().getBooleanExtra("modifyBank", false);
        setTitle(modifyBank ? "更换结算卡" : "实名认证");
        edtName = findViewById(R.id.edt_name);
        edtIdCard = findViewById(R.id.edt_id_card);
        edtCardNumber = findViewById(R.id.edt_card_number);
        edtMobile = findViewById(R.id.edt_mobile);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetInHelper.pickBank(RealNameAuthenticationActivity.this, tvBankName);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops a repeated tap, so the camera or the request is not started
                // twice.
                if (!SignUtil.isFastClick()) {
                    submit();
                }
            }
        });
        // The prefill arrives later, and setText then overwrites anything typed before the
        // response came back.
        if (old || modifyBank) {
            NetInHelper.loadShopInfo(this, new NetInHelper.ShopInfoListener() {
                @Override
                public void onShopInfo(ApplyNetInfoBean info) {
                    // Null means no saved data yet, and the form stays blank.
                    if (info == null) {
                        return;
                    }
                    edtName.setText(info.getName());
                    edtIdCard.setText(info.getIdCard());
                    if (modifyBank) {
                        // Only the card changes; the holder stays the merchant.
                        edtName.setEnabled(false);
                        edtIdCard.setEnabled(false);
                    } else {
                        // In the old flow the saved card, bank and mobile are filled in as well,
                        // so they can be reviewed before sending.
                        edtCardNumber.setText(info.getBankNum());
                        tvBankName.setText(info.getBankName());
                        edtMobile.setText(info.getMobile());
                    }
                }
            });
        }
    }

    /**
     * Trimmed text, used by every check and parameter, so a field holding only spaces counts as
     * empty.
     */
    private String text(TextView view) {
        return view.getText().toString().trim();
    }

    private void submit() {
        // Fields are checked in form order and only the first empty one is reported. For example,
        // with the name filled and the ID empty, it shows "请输入身份证号！" and stops.
        if (TextUtils.isEmpty(text(edtName))) {
            Toast.show(aty, "请输入真实姓名！");
        } else if (TextUtils.isEmpty(text(edtIdCard))) {
            Toast.show(aty, "请输入身份证号！");
        } else if (TextUtils.isEmpty(text(edtCardNumber))) {
            Toast.show(aty, "请输入结算卡号！");
        } else if (TextUtils.isEmpty(text(tvBankName))) {
            Toast.show(aty, "请选择开户银行！");
        } else if (TextUtils.isEmpty(text(edtMobile))) {
            Toast.show(aty, "请输入银行预留手机号！");
        } else if (modifyBank) {
            // No card photo is sent, so BankImg is left out; the ID number is not part of this
            // request either.
            NetInHelper.updateBank(this, text(edtName), text(edtCardNumber), text(tvBankName), text(edtMobile), null,
                    new ResponseCallback<AccountBean>() {
                        @Override
                        public void onSuccess(HttpResponse<AccountBean> response) {
                            AccountBean bean = response.getBody();
                            // Only status "1" sets RESULT_OK and closes the screen. Any other
                            // status keeps the form open and shows the server's message.
                            Toast.show(aty, bean.getStatus().equals("1") ? "提交成功！" : bean.getMsg());
                            if (bean.getStatus().equals("1")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
        } else {
            // Face check next: a photo of the holder goes to FaceCompleteActivity.
            try {
                // With no output URI, the camera returns only a small Bitmap in the "data" extra.
                // A missing camera app throws, and that error lands in the toast.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_PHOTO);
            } catch (Exception e) {
                Toast.show(aty, "无法打开相机，请检查相机权限！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or missing extras ends the flow quietly, and the user can tap submit
        // again.
        if (requestCode == REQ_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 90, turned into bytes so the photo can travel as an intent extra.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Intent intent = new Intent(aty, FaceCompleteActivity.class);
            intent.putExtra("data", out.toByteArray());
            intent.putExtra("name", text(edtName));
            intent.putExtra("idcard", text(edtIdCard));
            startActivityForResult(intent, REQ_FACE);
        } else if (requestCode == REQ_FACE && resultCode == RESULT_OK) {
            saveRealName();
        }
    }

    /** Sends the application; the review then shows on ApplyNetResultActivity. */
    private void saveRealName() {
        // The ID, card number and mobile are encrypted with the saved key; the name and bank name
        // go in plain text.
        Map<String, String> params = CollectHelper.signedParams();
        CryptoHelper crypto = CryptoHelper.getInstance();
        params.put("Name", text(edtName));
        params.put("IdCard", crypto.encryptWithSavedKey(text(edtIdCard)));
        params.put("BankNum", crypto.encryptWithSavedKey(text(edtCardNumber)));
        params.put("BankName", text(tvBankName));
        params.put("Mobile", crypto.encryptWithSavedKey(text(edtMobile)));
        // IsOld is "1" for an existing merchant updating data and "0" for a new application.
        params.put("IsOld", old ? "1" : "0");
        HttpClient.post(aty, "https://cloud.service.example/yfapi/Shop/SaveShopRealName", params).showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean bean = response.getBody();
                        if (bean.getStatus().equals("1")) {
                            Toast.show(aty, "提交成功，等待审核！");
                            // Finishing after starting the result screen means that pressing back
                            // does not reopen the filled form.
                            startActivity(new Intent(aty, ApplyNetResultActivity.class));
                            finish();
                        } else {
                            Toast.show(aty, bean.getMsg());
                        }
                    }
                });
    }
}
