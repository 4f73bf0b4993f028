/*
 * Shows a face photo passed in through the Intent, sends it with the user's name and ID number for
 * verification, and lets the user confirm the result. initData reads the extras, previews the
 * photo and calls verifyFace straight away. The verification callbacks set facePassed and the tip
 * text. The bottom button then reads facePassed: if it is true, saveFaceState posts a signed
 * record and finishes with RESULT_OK once the server accepts it; otherwise the screen just closes.
 * facePassed is shared between the network callbacks and the click handler, and params is shared
 * by repeated save calls.
 */
package com.calnenex.syb.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yuntian.commom.utils.FileUtils;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

/**
 * 人脸识别页面
 */
public class FaceCompleteActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_face)
    ImageView imgFace;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    /**
     * Raw photo bytes from the "data" extra; the same bytes are both previewed and Base64-encoded
     * into the request.
     */
    private byte[] faceImage;
    private String userName;
    private String idCard;
    /**
     * Written only by the verifyFace callbacks and read by onViewClicked; it starts false, so a
     * click before any response simply finishes.
     */
    private boolean facePassed;
    /**
     * Reused across saves and cleared at the start of each saveFaceState call.
     */
    private Map<String, String> params = new HashMap<String, String>();
    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("人脸识别");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        faceImage = getIntent().getByteArrayExtra("data");
        userName = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idcard");
        // A null bitmap leaves the image view as the layout set it; verification still runs with
        // the same bytes.
        Bitmap bitmap = FileUtils.getPicFromBytes(faceImage);
        if (bitmap != null) {
            imgFace.setImageBitmap(bitmap);
        }
        verifyFace();
    }

    private void verifyFace() {
        String sign = null;
            // TreeMap iterates keys in ascending order, so the map handed to SignUtil.sign has a
            // fixed key order however the puts are arranged.
            SortedMap<String, String> requestMap = new TreeMap<String, String>();
        requestMap.put("merno", "YOUR_MERCHANT_NO");
            requestMap.put("idcard", idCard);
            requestMap.put("name", userName);
            requestMap.put("rtype", "face_zx");
        // Base64.DEFAULT wraps the output with line breaks, so the photo string holds newlines.
        requestMap.put("photo", Base64.encodeToString(faceImage, Base64.DEFAULT));
        requestMap.put("random", "random");
        // Only the six entries put so far are signed; appid, appcode, appsystem and ver are added
        // afterwards, so they are sent but are not part of the signature input. Moving those puts
        // above this line would change the signature.
        sign = SignUtil.sign(requestMap); //按照约定的签名规则签名
        requestMap.put("sign", sign);

        requestMap.put("appid", "YOUR_APP_ID");
        requestMap.put("appcode", "YOUR_APP_CODE");

        requestMap.put("appsystem", "0");
        // The version number becomes a string through concatenation with "".
        requestMap.put("ver", SignUtil.getVersion(this) + "");

        // Each value is read back from the map by key. The object's field names differ from the
        // signed keys, for example merNo for "merno" and userName for "name".
        FaceVerifyRequest faceVerifyRequest = new FaceVerifyRequest();
        faceVerifyRequest.setMerNo(requestMap.get("merno"));
        faceVerifyRequest.setIdCard(requestMap.get("idcard"));
        faceVerifyRequest.setUserName(requestMap.get("name"));
        faceVerifyRequest.setRType(requestMap.get("rtype"));
        faceVerifyRequest.setPhoto(requestMap.get("photo"));
        faceVerifyRequest.setRandom(requestMap.get("random"));
        faceVerifyRequest.setSign(requestMap.get("sign"));
        faceVerifyRequest.setAppId(requestMap.get("appid"));
        faceVerifyRequest.setAppCode(requestMap.get("appcode"));
        faceVerifyRequest.setAppSystem(requestMap.get("appsystem"));
        faceVerifyRequest.setVersion(requestMap.get("ver"));
        String json = "http://api2.faceapi.example/sys/api/faceverify";
        HttpClient.post(aty, json, faceVerifyRequest)
                .showLoading(true)
                .executeJson(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean bean = response.getBody();
                        // The bottom panel is shown on any successful response, whether it reports
                        // a pass or a fail.
                        linearBottom.setVisibility(View.VISIBLE);
                        // Only status "1" counts as a pass; any other status sets the failure text
                        // and colour and clears facePassed.
                        if (bean.getStatus().equals("1")) {
                            tvTip.setText("人脸识别通过！");
                            tvTip.setTextColor(ContextCompat.getColor(aty, R.color.color_222222));
                            facePassed = true;
                        } else {
                            tvTip.setText("人脸识别失败！");
                            tvTip.setTextColor(ContextCompat.getColor(aty, R.color.color_e94b4b));
                            facePassed = false;
                        }
                    }

                    @Override
                    public void onError(int code, HttpResponse response) {
                        super.onError(code, response);
                        tvTip.setText("人脸识别失败！");
                        tvTip.setTextColor(ContextCompat.getColor(aty, R.color.color_e94b4b));
                        facePassed = false;
                    }
                });
    }



    /**
     * Only called from onViewClicked when facePassed is true, so IsFacePass is always sent as
     * "true".
     */
    private void saveFaceState() {
        params.clear();
        params.put("IsFacePass", facePassed + "");
        String appUserId = SharedPreferencesUtil.getInstance().getId();
        String tiemstr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        // Signs the time string, the stored IUID, the user id and the UUID, concatenated in that
        // order. The same UUID and time string are also sent as "random" and "timestr".
        params.put("sign", SignUtil.sign(tiemstr + SharedPreferencesUtil.getInstance().getIUID() + appUserId + uuid.toString()));
        params.put("timestr", tiemstr);
        params.put("userid", appUserId);
        String json = "https://cloud.shopservice.example/yfapi/Shop/SaveFaceState";
        HttpClient.post(aty, json, params)
                .showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean bean = response.getBody();
                        linearBottom.setVisibility(View.VISIBLE);
                        // Status "1" returns RESULT_OK to the caller and closes the screen. Any
                        // other status shows the server's message and keeps the screen open. There
                        // is no onError override on this request.
                        if (bean.getStatus().equals("1")) {
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            Toast.show(aty,bean.getMsg());
                        }
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_succeess)
    public void onViewClicked() {
        if (facePassed) {
            saveFaceState();
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_complete;
    }

    /**
     * Holds the verification request values and has setters only. Every field is filled from
     * requestMap in verifyFace before the object is posted.
     */
    class FaceVerifyRequest {

        private String merNo;

        private String idCard;

        private String userName;

        private String rType;

        private String photo;

        private String random;

        private String sign;

        private String appId;

        private String appCode;

        private String appSystem;

        private String version;

        public void setMerNo(String merNo) {
            this.merNo = merNo;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setRType(String RType) {
            this.rType = RType;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setRandom(String random) {
            this.random = random;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setAppSystem(String appSystem) {
            this.appSystem = appSystem;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
