/*
 * Shows the signed-in merchant's network registration details, fetched from a server, with
 * personal fields partly masked. initData sets the title and calls loadShopInfo. That method
 * builds signed query parameters and receives an encrypted payload. It decrypts the payload with
 * the saved key, parses it into ApplyNetInfoBean, and fills the views in either a business layout
 * or a personal layout. The isNewShop flag taken from the last response decides whether the two
 * modify links open ApplyNetModifyActivity or a prompt dialog, and returning with request code 100
 * reloads the data.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.IOSAlertDialog;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ApplyNetInfoBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.RoundCornerTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import unnamed.Logger;
import unnamed.HttpResponse;
import unnamed.HttpClient;
import unnamed.ResponseCallback;
import unnamed.CryptoHelper;
import unnamed.SignUtil;

/**
 * Read-only screen whose view fields are injected by ButterKnife in onCreate, so none of them can
 * be used before that call.
 */
public class ApplyNetInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_business_is)
    TextView tvBusinessIs;
    @BindView(R.id.tv_merchant_type)
    TextView tvMerchantType;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.tv_business_legal)
    TextView tvBusinessLegal;
    @BindView(R.id.tv_business_code)
    TextView tvBusinessCode;
    @BindView(R.id.tv_business_area)
    TextView tvBusinessArea;
    @BindView(R.id.tv_business_address)
    TextView tvBusinessAddress;
    @BindView(R.id.tv_business_time)
    TextView tvBusinessTime;
    @BindView(R.id.tv_business_phone)
    TextView tvBusinessPhone;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_id_time)
    TextView tvIdTime;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.img_id_face)
    ImageView imgIdFace;
    @BindView(R.id.img_id_behind)
    ImageView imgIdBehind;
    @BindView(R.id.img_bank_front)
    ImageView imgBankFront;
    @BindView(R.id.img_bank_black)
    ImageView imgBankBlack;
    @BindView(R.id.img_business)
    ImageView imgBusiness;
    @BindView(R.id.img_store)
    ImageView imgStore;
    @BindView(R.id.linear_business)
    LinearLayout linearBusiness;
    @BindView(R.id.tv_business_legal_title)
    TextView tvBusinessLegalTitle;
    @BindView(R.id.linear_person_address)
    LinearLayout linearPersonAddress;
    @BindView(R.id.tv_person_area)
    TextView tvPersonArea;
    @BindView(R.id.tv_person_address)
    TextView tvPersonAddress;
    @BindView(R.id.fl_settlement_type)
    FrameLayout flSettlementType;
    @BindView(R.id.fl_Legal_type)
    FrameLayout flLegalType;
    @BindView(R.id.tv_settlement_type)
    TextView tvSettlementType;
    @BindView(R.id.tv_Legal_type)
    TextView tvLegalType;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.fl_person_name)
    FrameLayout flPersonName;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_modify_base)
    TextView tvModifyBase;
    @BindView(R.id.fl_person_area)
    FrameLayout flPersonArea;

    /**
     * Query parameters for the info request, kept as a field and cleared at the start of every
     * load so a reload after editing starts from an empty map.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Holds the server's shop type for business accounts (1 means enterprise, any other value is
     * labelled individual business) and is forced to 3 for personal accounts; written and read
     * only inside loadShopInfo.
     */
    private int shopType;
    /**
     * Copied from the last parsed response and false until one arrives, so the modify links show
     * the update dialog before any data has loaded.
     */
    private boolean isNewShop;


    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("我的入网信息");
        loadShopInfo();
    }

    /*
    请求入网信息
     */
    private void loadShopInfo() {
        requestParams.clear();
        String id = SharedPreferencesUtil.getInstance().getId();
        String timeFull = TimeUtils.getCurrentTimeFull();
        UUID randomCode = UUID.randomUUID();
        // The signed string is timestamp, IUID, user id and random UUID joined with no separators;
        // the timestamp, id and UUID are also sent unchanged as plain parameters, so they must be
        // the exact values that were signed.
        String sign = timeFull + SharedPreferencesUtil.getInstance().getIUID() + id + randomCode.toString();
        String signResult = SignUtil.sign(sign);
        requestParams.put("random", randomCode.toString());
        requestParams.put("sign", signResult);
        requestParams.put("timestr", timeFull);
        requestParams.put("userid", id);

        // The response body is parsed as an AccountBean whose data field carries the encrypted
        // registration payload.
        HttpClient.get(aty, "https://cloud.service.example/yfapi/Shop/GetShopRealName", requestParams, true)
                .showLoading(true).execute(AccountBean.class, new ResponseCallback<AccountBean>() {
            @Override
            public void onSuccess(HttpResponse<AccountBean> response) {
                AccountBean accountBean = response.getBody();
                // Status "1" is the only success case; any other status shows the server's message
                // as a toast and leaves the views untouched.
                if (accountBean.getStatus().equals("1")) {
                    String data = accountBean.getData();
                    CryptoHelper cryptoHelper = CryptoHelper.getInstance();
                    // Decrypted with the key CryptoHelper has saved, then parsed as JSON into
                    // ApplyNetInfoBean.
                    String result = cryptoHelper.decryptWithSavedKey(data);
                    ApplyNetInfoBean applyNetInfoBean = JSON.parseObject(result, ApplyNetInfoBean.class);
                    // A null bean or a state of 0 leaves every view as it was.
                    if (applyNetInfoBean == null || applyNetInfoBean.getTheState() == 0) {

                    } else {
                        String name = applyNetInfoBean.getName();
                        String name1 = "";
                        // Masking rule: more than two characters keeps the first and last with one
                        // asterisk between, so "ABCD" becomes "A*D". One or two characters keep
                        // only the last, so "AB" becomes "*B". For an empty name, name1 stays ""
                        // and tvName keeps its old text.
                        if (!TextUtils.isEmpty(applyNetInfoBean.getName())) {
                            if (name.length() > 2) {
                                name1 = name.substring(0, 1) + "*" + name.substring(name.length() - 1);
                            } else {
                                name1 = "*" + name.substring(name.length() - 1);
                            }
                            tvName.setText(name1);
                        }
                        isNewShop = applyNetInfoBean.getIsNewShop();
                        String shopCode = applyNetInfoBean.getShopCode();
                        // The shop code is only logged, not shown.
                        Logger.log(shopCode);
                        //是否为企业，false为个人
                        if (applyNetInfoBean.isIsBusiness()) {
                            // Business branch: shows the licence block and hides the personal
                            // name, area, address and modify-basic-info rows.
                            shopType = applyNetInfoBean.getShopType();
                            //商户类型1企业，2个体工商户
                            linearBusiness.setVisibility(View.VISIBLE);
                            linearPersonAddress.setVisibility(View.GONE);
                            flPersonName.setVisibility(View.GONE);
                            tvModifyBase.setVisibility(View.GONE);//企业客户隐藏修改基本信息入口
                            flPersonArea.setVisibility(View.GONE);
                            tvBusinessIs.setText("企业/个体户(有营业执照)");
                            // Type 1 is labelled an enterprise with a legal-representative
                            // caption; any other value is labelled an individual business with an
                            // operator caption.
                            if (shopType == 1) {
                                tvMerchantType.setText("企业商户");
                                tvBusinessLegalTitle.setText("法定代表人:");
                            } else {
                                tvMerchantType.setText("个体工商户");
                                tvBusinessLegalTitle.setText("经营者:");
                            }
                            tvBusinessName.setText(TextUtils.isEmpty(applyNetInfoBean.getShopName()) ? "" : applyNetInfoBean.getShopName());
                            // The name variable is reused for the legal person, masked by the same
                            // rule, while name1 still holds the masked account name for the
                            // settlement row below.
                            name = applyNetInfoBean.getLegalPerson();
                            if (!TextUtils.isEmpty(name)) {
                                if (name.length() > 2) {
                                    name = name.substring(0, 1) + "*" + name.substring(name.length() - 1);
                                } else {
                                    name = "*" + name.substring(name.length() - 1);
                                }
                                tvBusinessLegal.setText(name);
                            }
                            tvBusinessCode.setText(TextUtils.isEmpty(applyNetInfoBean.getBusinessCode()) ? "" : applyNetInfoBean.getBusinessCode());
                            // Province, city and area are joined with hyphens, without checking
                            // for empty parts.
                            tvBusinessArea.setText(applyNetInfoBean.getProvinceName() + "-" + applyNetInfoBean.getCityName() + "-" + applyNetInfoBean.getAreaName());
                            tvBusinessAddress.setText(TextUtils.isEmpty(applyNetInfoBean.getAddress()) ? "" : applyNetInfoBean.getAddress());
                            tvBusinessTime.setText(TextUtils.isEmpty(applyNetInfoBean.getBusinessDate()) ? "" : applyNetInfoBean.getBusinessDate());
                            tvBusinessPhone.setText(TextUtils.isEmpty(applyNetInfoBean.getTelPhone()) ? "" : applyNetInfoBean.getTelPhone());
                            // Each image path from the bean is appended directly to the fixed host
                            // and port; the placeholder shows until loading finishes, and corners
                            // are rounded with radius argument 30.
                            Glide.with(aty)
                                    .load("https://cloud.service.example:8443" + applyNetInfoBean.getBusinessImg())
                                    .placeholder(R.drawable.icon_yyzz)
                                    .transform(new BitmapTransformation[]{new RoundCornerTransform(aty, 30)})
                                    .into(imgBusiness);
                            flSettlementType.setVisibility(View.VISIBLE);
                            // Settlement type 0 is public-account settlement: the legal-type row
                            // is hidden and the shop name is shown as the account name. Any other
                            // value is private settlement, which shows the masked account name
                            // name1.
                            if (applyNetInfoBean.getSettType() == 0) {
                                flLegalType.setVisibility(View.GONE);
                                tvSettlementType.setText("对公结算");
                                tvNameTitle.setText("商户名称");
                                tvName1.setText(TextUtils.isEmpty(applyNetInfoBean.getShopName()) ? "" : applyNetInfoBean.getShopName());
                            } else {
                                tvSettlementType.setText("对私结算(法人结算)");
                                flLegalType.setVisibility(View.VISIBLE);
                                tvNameTitle.setText("真实姓名");
                                tvName1.setText(name1);
                            }
                        } else {

                            // Personal branch: shows the person rows and the modify-basic-info
                            // link, hides the business, settlement and legal-type rows, and sets
                            // shopType to 3.
                            tvName1.setText(name1);
                            tvBusinessIs.setText("个人");
                            linearBusiness.setVisibility(View.GONE);
                            linearPersonAddress.setVisibility(View.VISIBLE);
                            flPersonArea.setVisibility(View.VISIBLE);
                            flPersonName.setVisibility(View.VISIBLE);
                            flLegalType.setVisibility(View.GONE);
                            flSettlementType.setVisibility(View.GONE);
                            tvModifyBase.setVisibility(View.VISIBLE);//个人客户才有修改基本信息入口
                            shopType = 3;
                            tvMerchantType.setText("个人");
                            tvPersonName.setText(applyNetInfoBean.getShopName());
                            // The area is built only when a province name is present; otherwise it
                            // is cleared, so stale text from an earlier load cannot remain.
                            if (!TextUtils.isEmpty(applyNetInfoBean.getProvinceName())) {
                                tvPersonArea.setText(applyNetInfoBean.getProvinceName() + "-" + applyNetInfoBean.getCityName() + "-" + applyNetInfoBean.getAreaName());
                            } else {
                                tvPersonArea.setText("");
                            }
                            tvPersonAddress.setText(TextUtils.isEmpty(applyNetInfoBean.getAddress()) ? "" : applyNetInfoBean.getAddress());
                        }

                        // The three industry category levels are joined with hyphens for both
                        // account kinds.
                        tvIndustry.setText(applyNetInfoBean.getIndustryCategoryName1() + "-" + applyNetInfoBean.getIndustryCategoryName2() + "-" + applyNetInfoBean.getIndustryCategoryName3());
                        tvIdTime.setText(TextUtils.isEmpty(applyNetInfoBean.getIdCardDate()) ? "" : applyNetInfoBean.getIdCardDate());
                        String idCard = applyNetInfoBean.getIdCard();
                        if (!TextUtils.isEmpty(idCard)) {
                            // Keeps the first four and last four characters, so "ABCDEFGHIJ" shows
                            // as "ABCD **** **** GHIJ". A value shorter than four characters would
                            // make substring throw StringIndexOutOfBoundsException.
                            idCard = idCard.substring(0, 4) + " **** **** " + idCard.substring(idCard.length() - 4);
                            tvIdCard.setText(idCard);
                        }

                        // The ID front photo uses the same host, placeholder and rounding as the
                        // licence image.
                        Glide.with(aty)
                                .load("https://cloud.service.example:8443" + applyNetInfoBean.getIdCardImg())
                                .placeholder(R.drawable.icon_yyzz)
                                .transform(new BitmapTransformation[]{new RoundCornerTransform(aty, 30)})
                                .into(imgIdFace);
                        String banknum = applyNetInfoBean.getBankNum();

                        if (!TextUtils.isEmpty(banknum)) {
                            // The bank number keeps its first four and last three characters, so
                            // "1234567890" shows as "1234 **** **** 890". It needs at least four
                            // characters, for the same substring reason as the ID number.
                            banknum = banknum.substring(0, 4) + " **** **** " + banknum.substring(banknum.length() - 3);
                            tvBankNumber.setText(banknum);
                        }
                        tvBankName.setText(TextUtils.isEmpty(applyNetInfoBean.getBankName()) ? "" : applyNetInfoBean.getBankName());
                        String mobile1 = applyNetInfoBean.getMobile();
                        if (!TextUtils.isEmpty(mobile1)) {
                            // The mobile number keeps its first three and last four characters, so
                            // "ABCDEFGHIJK" shows as "ABC **** HIJK".
                            mobile1 = mobile1.substring(0, 3) + " **** " + mobile1.substring(mobile1.length() - 4);
                            tvMobile.setText(mobile1);
                        }

                        // The bank card front photo, loaded the same way.
                        Glide.with(aty)
                                .load("https://cloud.service.example:8443" + applyNetInfoBean.getBankImg())
                                .placeholder(R.drawable.icon_yyzz)
                                .transform(new BitmapTransformation[]{new RoundCornerTransform(aty, 30)})
                                .into(imgBankFront);

                        // The storefront photo, loaded the same way.
                        Glide.with(aty)
                                .load("https://cloud.service.example:8443" + applyNetInfoBean.getDoorImg())
                                .placeholder(R.drawable.icon_yyzz)
                                .transform(new BitmapTransformation[]{new RoundCornerTransform(aty, 30)})
                                .into(imgStore);
                    }

                } else {
                    Toast.show(aty, accountBean.getMsg());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Both links branch on isNewShop. When it is true, ApplyNetModifyActivity opens for request
     * code 100, with extra "base" set to true for basic info or false for card info. Otherwise the
     * update dialog is shown.
     */
    @OnClick({R.id.tv_modify_base, R.id.tv_modify_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_base:
                if (isNewShop) {
                    Intent intent1 = new Intent(aty, ApplyNetModifyActivity.class);
                    intent1.putExtra("base", true);
                    startActivityForResult(intent1, 100);
                } else {
                    showUpdateDialog();
                }
                break;
            case R.id.tv_modify_card:
                if (isNewShop) {
                    Intent intent2 = new Intent(aty, ApplyNetModifyActivity.class);
                    intent2.putExtra("base", false);
                    startActivityForResult(intent2, 100);
                } else {
                    showUpdateDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return under request code 100 reloads, whatever resultCode is, so even a cancelled
        // edit refetches the latest data.
        if (requestCode == 100) {
            loadShopInfo();
        }
    }

    private void showUpdateDialog() {
        // The negative button's listener does nothing of its own. The positive button opens
        // RealNameAuthenticationActivity with "old" set to true through startActivity without a
        // request code, so returning from it does not reload this screen.
        new IOSAlertDialog(aty).builder().setTitle("温馨提示")
                .setMsg("入网信息已更新，请完善资料后继续修改").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        })
                .setPositiveButton("立即完善", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(aty, RealNameAuthenticationActivity.class);
                        startActivity(intent1.putExtra("old", true));
                    }
                }).show();
    }

    @Override
    public int getLayoutId() {
        // The layout that holds every view bound above.
        return R.layout.activity_apply_net_info;
    }
}
