/*
 * Lets a merchant change their net-in data in steps, each shown by hiding every panel but one.
 * Basic data goes from the optional ID-card panel to region and address, then to the photo panel,
 * and submitBase sends everything in one signed request. Settlement data is entered in the bank
 * panel and sent by submitBank. The shop-info reply fills the form, and it also decides which
 * photo slots and names submitBase needs. Picked photos are held as data URIs keyed by view id in
 * images. That map and pickingFor are written to the cache directory and the state bundle, so they
 * survive while the gallery is open.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntian.commom.utils.PickerUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.widget.CircleImageView;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.RealNameCityBean;
import com.calnenex.syb.model.YLIDCardBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.OptionsPickerDialog;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

/**
 * Changes the merchant's net-in data. "base" true: the basic data (region, address and the shop
 * photos of its settlement type), preceded by the verified ID card when "card" (the identity
 * check's YLIDCardBean.CardInfoBean) is given; "base" false: the settlement card. Ends with
 * RESULT_OK once the change is accepted for review.
 */
public class ApplyNetModifyActivity extends BaseActivity {

    /**
     * Request code of the gallery pick; onActivityResult ignores every other code.
     */
    private static final int REQ_IMAGE = 300;

    LinearLayout linearNet1;
    ImageView imgCheck1;
    ImageView imgCheck2;
    TextView tvMerchantType;
    TextView tvIndustry;
    TextView tvLocationProvince;
    TextView tvLocationCity;
    TextView tvLocationCounty;
    EditText edtPersonAddress;
    CheckBox checkNet;
    TextView tvAgreementNet;
    LinearLayout linearAgreementNet;
    LinearLayout linearBankFace;
    EditText edtRealNameBank;
    TextView tvBankTitle;
    EditText edtCardNumber;
    TextView tvBankName;
    ImageView imgBankFace;
    Button btnNext2;
    LinearLayout linearModifyPhotos;
    LinearLayout linearModifyPublicPhotos;
    ImageView imgModifyPublic1;
    ImageView imgModifyPublic2;
    ImageView imgModifyPublic3;
    ImageView imgModifyPublic4;
    LinearLayout linearModifyLegalPerson;
    ImageView imgModifyLegalPerson1;
    ImageView imgModifyLegalPerson2;
    ImageView imgModifyLegalPerson3;
    LinearLayout linearModifyNotLegal;
    ImageView imgModifyNotLegal1;
    ImageView imgModifyNotLegal2;
    ImageView imgModifyNotLegal3;
    ImageView imgModifyNotLegal4;
    ImageView imgModifyNotLegal5;
    ImageView imgModifyNotLegal6;
    RelativeLayout linearBankInfo;
    TextView tvTitle;
    Toolbar toolbar;
    CircleImageView imgFace;
    TextView tvCard1;
    TextView tvCard2;
    TextView tvCard3;
    TextView tvCard4;
    TextView tvCard5;
    TextView tvCard6;
    TextView tvCard7;
    LinearLayout linearIdCard;
    RelativeLayout relFront;
    RelativeLayout relBack;

    /**
     * True for basic data, false for the settlement card; initWidget reads it once.
     */
    private boolean base;
    /**
     * Null when no verified card is passed; then the ID-card panel is never shown and submitBase
     * sends no identity fields.
     */
    private YLIDCardBean.CardInfoBean card;
    /** The photo set the merchant's settlement type needs, each sent under its name in photoNames. */
    private ImageView[] photoSlots = new ImageView[0];
    /** The names of photoSlots' photos: ApplyNetInfoBean's field for those read back. */
    private String[] photoNames = new String[0];
    /** Chosen photos as JPEG data URIs, by the id of the view that shows them. */
    private final Map<Integer, String> images = new HashMap<>();
    /**
     * The id of the ImageView that gets the next picked photo, which is also its key in images.
     */
    private int pickingFor;
    /**
     * Region codes as text, with "" meaning none chosen; the city picker needs a province code and
     * the county picker needs a city code.
     */
    private String provinceCode = "";
    private String cityCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_net_modify;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // With no extra the screen edits basic data.
        base = getIntent().getBooleanExtra("base", true);
        // getExtras() can be null when the intent has no extras, and the instanceof check turns a
        // missing or wrong-typed extra into null.
        Object cardExtra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("card");
        card = cardExtra instanceof YLIDCardBean.CardInfoBean ? (YLIDCardBean.CardInfoBean) cardExtra : null;
        tvTitle.setText(base ? "修改基本信息" : "修改结算信息");
        // All four step panels start hidden so that exactly one of them is shown below.
        linearIdCard.setVisibility(View.GONE);
        linearNet1.setVisibility(View.GONE);
        linearModifyPhotos.setVisibility(View.GONE);
        linearBankInfo.setVisibility(View.GONE);
        // A card takes precedence over base, so the ID-card panel opens first even when base is
        // false.
        if (card != null) {
            showCard();
        } else if (base) {
            linearNet1.setVisibility(View.VISIBLE);
        } else {
            linearBankInfo.setVisibility(View.VISIBLE);
        }
        tvLocationProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickRegion(0);
            }
        });
        tvLocationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the code instead of the shown text makes a province name with no id
                // from the shop info still count as unset.
                if (TextUtils.isEmpty(provinceCode)) {
                    Toast.show(aty, "请先选择省份");
                } else {
                    pickRegion(1);
                }
            }
        });
        tvLocationCounty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(cityCode)) {
                    Toast.show(aty, "请先选择城市");
                } else {
                    pickRegion(2);
                }
            }
        });
        // Until this reply arrives, photoSlots and photoNames are empty arrays, and the photo
        // panel has no slot chosen.
        NetInHelper.loadShopInfo(this, new NetInHelper.ShopInfoListener() {
            @Override
            public void onShopInfo(ApplyNetInfoBean info) {
                if (info != null) {
                    showShopInfo(info);
                }
            }
        });
    }

    /** The verified ID card of the identity check. */
    private void showCard() {
        linearIdCard.setVisibility(View.VISIBLE);
        tvCard1.setText(card.getName());
        tvCard2.setText(card.getSex());
        tvCard3.setText(card.getNation());
        tvCard4.setText(card.getBirthday());
        tvCard5.setText(card.getAddress());
        tvCard6.setText(card.getIdNum());
        tvCard7.setText(card.getValidity());
        if (!TextUtils.isEmpty(card.getPicture())) {
            // The picture is Base64 image data; if it does not decode, the face view keeps its
            // default image.
            byte[] bytes = Base64.decode(card.getPicture(), Base64.DEFAULT);
            Bitmap face = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (face != null) {
                imgFace.setImageBitmap(face);
            }
        }
    }

    private void showShopInfo(ApplyNetInfoBean info) {
        // The merchant type is shown, not changed here: 个人 or 企业/个体工商户.
        imgCheck1.setSelected(!info.isIsBusiness());
        imgCheck2.setSelected(info.isIsBusiness());
        // Non-business merchants are 个人; for businesses, shopType 1 is 企业商户 and any other value is
        // 个体工商户.
        tvMerchantType.setText(!info.isIsBusiness() ? "个人" : info.getShopType() == 1 ? "企业商户" : "个体工商户");
        StringBuilder industry = new StringBuilder();
        // Joins the non-empty industry names with "-": for "A", null and "C" the text is "A-C".
        for (String name : new String[]{info.getIndustryCategoryName1(), info.getIndustryCategoryName2(), info.getIndustryCategoryName3()}) {
            if (!TextUtils.isEmpty(name)) {
                industry.append(industry.length() > 0 ? "-" : "").append(name);
            }
        }
        tvIndustry.setText(industry);
        tvLocationProvince.setText(info.getProvinceName());
        tvLocationCity.setText(info.getCityName());
        tvLocationCounty.setText(info.getAreaName());
        // An id of 0 is no region chosen.
        provinceCode = info.getProvinceId() == 0 ? "" : info.getProvinceId() + "";
        cityCode = info.getCityId() == 0 ? "" : info.getCityId() + "";
        edtPersonAddress.setText(info.getAddress());
        edtRealNameBank.setText(info.getName());
        // The settlement account name comes from the shop info and cannot be edited here.
        edtRealNameBank.setEnabled(false);
        tvBankTitle.setText("结算卡（" + info.getBankName() + "）");
        // Hides all three photo groups, then shows the one for the settlement type; photoSlots[i]
        // is always sent under photoNames[i].
        linearModifyPublicPhotos.setVisibility(View.GONE);
        linearModifyLegalPerson.setVisibility(View.GONE);
        linearModifyNotLegal.setVisibility(View.GONE);
        // A business with settType 0 needs four photos, any other business three, and a
        // non-business six.
        if (info.isIsBusiness() && info.getSettType() == 0) {
            linearModifyPublicPhotos.setVisibility(View.VISIBLE);
            photoSlots = new ImageView[]{imgModifyPublic1, imgModifyPublic2, imgModifyPublic3, imgModifyPublic4};
            photoNames = new String[]{"BusinessImg", "LicenceImg", "DoorImg", "InsideImg"};
        } else if (info.isIsBusiness()) {
            linearModifyLegalPerson.setVisibility(View.VISIBLE);
            photoSlots = new ImageView[]{imgModifyLegalPerson1, imgModifyLegalPerson2, imgModifyLegalPerson3};
            photoNames = new String[]{"BusinessImg", "DoorImg", "InsideImg"};
        } else {
            linearModifyNotLegal.setVisibility(View.VISIBLE);
            photoSlots = new ImageView[]{imgModifyNotLegal1, imgModifyNotLegal2, imgModifyNotLegal3,
                    imgModifyNotLegal4, imgModifyNotLegal5, imgModifyNotLegal6};
            photoNames = new String[]{"IdCardImg", "IdCardImgBack", "HandIdCardImg", "DoorImg", "InsideImg", "CashierImg"};
        }
    }

    private void pickRegion(final int level) {
        Map<String, String> params = CollectHelper.signedParams();
        String url;
        // Level 0 lists provinces, 1 lists the cities under provinceCode, and 2 lists the counties
        // under cityCode, each sent as ParentAreaId.
        if (level == 0) {
            url = "https://cloud.service.example/yfapi/Common/GetProvince_New";
        } else if (level == 1) {
            url = "https://cloud.service.example/yfapi/Common/GetCity_New";
            params.put("ParentAreaId", provinceCode);
        } else {
            url = "https://cloud.service.example/yfapi/Common/GetArea_New";
            params.put("ParentAreaId", cityCode);
        }
        HttpClient.get(aty, url, params).showLoading(true)
                .execute(RealNameCityBean.class, new ResponseCallback<RealNameCityBean>() {
                    @Override
                    public void onSuccess(HttpResponse<RealNameCityBean> response) {
                        RealNameCityBean bean = response.getBody();
                        // A failed status or missing list shows the server's message and opens no
                        // picker.
                        if (!bean.getStatus().equals("1") || bean.getData() == null) {
                            Toast.show(aty, bean.getMsg());
                            return;
                        }
                        final List<RealNameCityBean.DataBean> regions = bean.getData();
                        OptionsPickerDialog picker = PickerUtils.initOnePicker(aty, new PickerUtils.IOptionsPickerListener() {
                            @Override
                            public void OnOptionsPickerListener(int options1, int option2, int options3) {
                                // options1 is the chosen row's index in regions, the same list the
                                // picker shows.
                                RealNameCityBean.DataBean region = regions.get(options1);
                                if (level == 0) {
                                    tvLocationProvince.setText(region.getNAME());
                                    provinceCode = region.getCODE();
                                    // A new province clears the city code and both lower names, so
                                    // no city or county from an older choice can remain.
                                    cityCode = "";
                                    tvLocationCity.setText("");
                                    tvLocationCounty.setText("");
                                } else if (level == 1) {
                                    tvLocationCity.setText(region.getNAME());
                                    cityCode = region.getCODE();
                                    // A new city clears the county name; its code is not stored
                                    // because only the name is sent.
                                    tvLocationCounty.setText("");
                                } else {
                                    tvLocationCounty.setText(region.getNAME());
                                }
                            }
                        });
                        picker.setPicker(regions);
                        picker.show();
                    }
                });
    }

    /**
     * Dispatches on the clicked view's id; any id not listed below is treated as a photo view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // From the verified ID card on to the basic data.
                linearIdCard.setVisibility(View.GONE);
                linearNet1.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_net1:
                // An empty county also covers an unchosen province or city, because the county
                // picker needs both.
                if (TextUtils.isEmpty(tvLocationCounty.getText())) {
                    Toast.show(aty, "请选择所在地区！");
                } else if (TextUtils.isEmpty(edtPersonAddress.getText().toString().trim())) {
                    Toast.show(aty, "请输入详细地址！");
                } else if (!checkNet.isChecked()) {
                    // The prompt names the agreement by the text of tvAgreementNet.
                    Toast.show(aty, "请阅读并同意" + tvAgreementNet.getText());
                } else {
                    // Moves on to the photo step; nothing is sent until btn_Submit.
                    linearNet1.setVisibility(View.GONE);
                    linearModifyPhotos.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_Submit:
                submitBase();
                break;
            case R.id.tv_bank_name:
                // Fills tvBankName with the chosen bank, which submitBank then requires.
                NetInHelper.pickBank(this, tvBankName);
                break;
            case R.id.btn_next2:
                submitBank();
                break;
            case R.id.tv_example1:
            case R.id.tv_example2:
            case R.id.tv_example3:
                new AlertDialog.Builder(aty).setTitle("拍摄示例")
                        .setMessage("请拍摄原件，四角完整、字迹清晰、无反光遮挡。")
                        .setPositiveButton("确定", null).show();
                break;
            default:
                // linear_bank_face and the photo views: choose the picture they show.
                pickingFor = view.getId() == R.id.linear_bank_face ? R.id.img_bank_face : view.getId();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                // Catches the failure to start the pick, for example when no app handles
                // ACTION_GET_CONTENT.
                try {
                    startActivityForResult(intent, REQ_IMAGE);
                } catch (Exception e) {
                    Toast.show(aty, "无法打开相册！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a result without a URI leaves the screen unchanged.
        if (requestCode != REQ_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = readImage(data.getData());
        if (bitmap == null) {
            Toast.show(aty, "图片读取失败，请重新选择！");
            return;
        }
        ((ImageView) findViewById(pickingFor)).setImageBitmap(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encoded as JPEG at quality 80 and prefixed as a data URI; a second pick for the same
        // view replaces the first.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        images.put(pickingFor, "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a photo arriving after the activity is recreated still goes to the right
        // view.
        outState.putInt("pickingFor", pickingFor);
        // The chosen photos are kept in the cache directory; they are too large for the state bundle.
        int[] ids = new int[images.size()];
        int i = 0;
        for (Map.Entry<Integer, String> entry : images.entrySet()) {
            ids[i++] = entry.getKey();
            try {
                // The file for an id is overwritten on every save.
                FileOutputStream out = new FileOutputStream(new File(getCacheDir(), "net_modify_" + entry.getKey()));
                out.write(entry.getValue().getBytes("UTF-8"));
                out.close();
            } catch (Exception e) {
                // This photo is then not kept.
            }
        }
        // onRestoreInstanceState reads back exactly these ids.
        outState.putIntArray("imageIds", ids);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the target of a gallery pick still in progress.
        pickingFor = savedInstanceState.getInt("pickingFor");
        int[] ids = savedInstanceState.getIntArray("imageIds");
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            // An empty result means the file was not kept, and the photo has to be chosen again.
            byte[] saved = SignUtil.readBytes(new File(getCacheDir(), "net_modify_" + id));
            if (saved.length == 0) {
                continue; // This photo is then chosen again.
            }
            try {
                String image = new String(saved, "UTF-8");
                images.put(id, image);
                // Strips everything up to the first comma, the data-URI prefix, before decoding;
                // with no comma the whole text is decoded.
                byte[] jpeg = Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT);
                ((ImageView) findViewById(id)).setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
            } catch (Exception e) {
                // This photo is then chosen again.
            }
        }
    }

    /** Reads the chosen picture, scaled down to at most about 1280 pixels a side. */
    private Bitmap readImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size; the stream is reopened afterwards because this
            // pass has consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: 4000x3000 goes 1 → 2 (2000) → 4
            // (1000), giving about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private void submitBase() {
        Map<String, String> params = CollectHelper.signedParams();
        // Every slot must have a photo; the first one missing stops the submit with a prompt, and
        // nothing is sent.
        for (int i = 0; i < photoSlots.length; i++) {
            String image = images.get(photoSlots[i].getId());
            if (image == null) {
                Toast.show(aty, "请上传全部照片！");
                return;
            }
            params.put(photoNames[i], image);
        }
        // The region is sent by its names, not by its codes.
        params.put("ProvinceName", tvLocationProvince.getText().toString());
        params.put("CityName", tvLocationCity.getText().toString());
        params.put("AreaName", tvLocationCounty.getText().toString());
        params.put("Address", edtPersonAddress.getText().toString().trim());
        // With a verified card, the name, validity and face id are sent as they are, and the ID
        // number is encrypted with CryptoHelper's saved key.
        if (card != null) {
            CryptoHelper crypto = CryptoHelper.getInstance();
            params.put("Name", card.getName());
            params.put("IdCard", crypto.encryptWithSavedKey(card.getIdNum()));
            params.put("IdCardDate", card.getValidity());
            params.put("FaceId", card.getFaceId());
        }
        HttpClient.post(aty, "https://cloud.service.example/yfapi/Shop/UpdateShopInfo", params).showLoading(true)
                .execute(AccountBean.class, doneCallback());
    }

    private void submitBank() {
        // Spaces are removed first, so "6222 0000" is sent as "62220000".
        String number = edtCardNumber.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(number)) {
            Toast.show(aty, "请输入银行卡号！");
        } else if (TextUtils.isEmpty(tvBankName.getText())) {
            Toast.show(aty, "请选择开户银行！");
        } else if (!images.containsKey(R.id.img_bank_face)) {
            Toast.show(aty, "请上传银行卡正面照片！");
        } else {
            // The account name is the read-only one filled from the shop info.
            NetInHelper.updateBank(this, edtRealNameBank.getText().toString(), number, tvBankName.getText().toString(),
                    null, images.get(R.id.img_bank_face), doneCallback());
        }
    }

    /**
     * Used by both submits: status "1" ends the screen with RESULT_OK, and any other status shows
     * the server's message and keeps the form.
     */
    private ResponseCallback<AccountBean> doneCallback() {
        return new ResponseCallback<AccountBean>() {
            @Override
            public void onSuccess(HttpResponse<AccountBean> response) {
                AccountBean bean = response.getBody();
                if (bean.getStatus().equals("1")) {
                    Toast.show(aty, "提交成功，等待审核！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.show(aty, bean.getMsg());
                }
            }
        };
    }
}
