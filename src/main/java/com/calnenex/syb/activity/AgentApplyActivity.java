/*
 * Screen where the logged-in user applies to become an agent. initData sets the title and back
 * navigation and loads the user profile, which fills the name and phone labels. The three location
 * labels drive a cascading picker: locationLevel chooses the province, city or area endpoint, and
 * the chosen code feeds the next level's query. submitApply checks the form and posts it together
 * with agentUserId from the profile. Every request clears and refills the shared regionMap with
 * signed random, sign, timestr and userid fields before adding its own parameters.
 */
package com.calnenex.syb.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.utils.PickerUtils;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.RealNameCityBean;
import com.calnenex.syb.model.UserInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.HttpClient;
import unnamed.CryptoHelper;
import unnamed.HttpResponse;
import unnamed.OptionsPickerDialog;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class AgentApplyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_location_province)
    TextView tvLocationProvince;//省份
    @BindView(R.id.tv_location_city)
    TextView tvLocationCity;//市区
    @BindView(R.id.tv_location_area)
    TextView tvLocationCounty;//县区
    /**
     * provinceCode and cityCode are sent as ParentAreaId for the next level down. Submission sends
     * the label names rather than these codes. agentUserId comes from the profile response.
     */
    private String provinceCode, cityCode, areaCode, agentUserId;
    /**
     * Set by the click just before loadRegionList, and read again when a picker row is chosen.
     */
    private int locationLevel;//0:province,1:city,2:area
    /**
     * Reused as the parameter map for every request. Each method clears it first, so parameters
     * from an earlier request never carry over.
     */
    Map<String, String> regionMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.tv_location_province, R.id.tv_location_city, R.id.tv_location_area, R.id.btn_apply})
    public void onViewClicked(View view) {
        // City and area are gated on the code one level up, so the ParentAreaId that
        // loadRegionList sends is never empty.
        switch (view.getId()) {
            case R.id.tv_location_province:
                locationLevel = 0;
                loadRegionList();
                break;
            case R.id.tv_location_city:
                if (!TextUtils.isEmpty(provinceCode)) {
                    locationLevel = 1;
                    loadRegionList();
                } else {
                    Toast.show(aty, "请先选择省份");
                }
                break;
            case R.id.tv_location_area:
                if (!TextUtils.isEmpty(cityCode)) {
                    locationLevel = 2;
                    loadRegionList();
                } else {
                    Toast.show(aty, "请先选择城市");
                }
                break;
            case R.id.btn_apply:
                submitApply();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("成为代理");
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        loadUserInfo();
    }

    /**
     * The sign covers the time, the stored IUID, the user id and a fresh UUID, concatenated in
     * that order. For example, time T, IUID I, user 42 and random R give SignUtil.sign of
     * T+I+42+R. The parts themselves are sent alongside as timestr, userid and random.
     */
    private void loadUserInfo() {
        final String userId = SharedPreferencesUtil.getInstance().getId();
        String dateTime = TimeUtils.getCurrentTimeFull();
        regionMap.clear();
        UUID uuid = UUID.randomUUID();
        regionMap.put("random", uuid.toString());
        regionMap.put("sign", SignUtil.sign(dateTime + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        regionMap.put("timestr", dateTime);
        regionMap.put("userid", userId);
        HttpClient.get(aty, "https://cloud.payapp.example/yfapi/User", regionMap).showLoading(true)
                .execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(HttpResponse<UserInfoBean> httpResponse) {
                UserInfoBean bean = httpResponse.getBody();
                // Status "1" marks success; any other value shows the server message. The profile
                // payload is encrypted and is decrypted with the saved key before JSON parsing.
                if (bean.getStatus().equals("1")) {
                    agentUserId = bean.getAgentUserId();
                    MyApplication.getInstance().setUserInfo(bean);
                    String data = bean.getData();
                    String realData = CryptoHelper.getInstance().decryptWithSavedKey(data);
                    ApplyNetInfoBean userInfo = JSON.parseObject(realData, ApplyNetInfoBean.class);
                    if (userInfo != null) {
                        int theState = userInfo.getTheState();
                        // When theState is 0, the name label stays empty, so submitApply later
                        // stops at the empty-name check. The phone shown comes from preferences,
                        // not from the response.
                        if (theState != 0) {
                            tvName.setText(userInfo.getName());
                            tvMobile.setText(SharedPreferencesUtil.getInstance().getPhone());
                        }
                    }
                } else {
                    Toast.show(aty, bean.getMsg());
                }
            }
        });
    }

    private void loadRegionList() {
        regionMap.clear();
        String dataTime = TimeUtils.getCurrentTimeFull();
        String userId = SharedPreferencesUtil.getInstance().getId();

        UUID uuid = UUID.randomUUID();
        regionMap.put("random", uuid.toString());
        regionMap.put("sign", SignUtil.sign(dataTime + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        regionMap.put("timestr", dataTime);
        regionMap.put("userid", userId);
        String url;
        // Level 0 needs no parent. Level 1 sends the province code, and the default case, reached
        // for level 2, sends the city code.
        switch (locationLevel) {
            case 0:
                url = "https://cloud.payapp.example/yfapi/Common/GetProvince_New";
                break;
            case 1:
                url = "https://cloud.payapp.example/yfapi/Common/GetCity_New";
                regionMap.put("ParentAreaId", provinceCode + "");
                break;
            default:
                url = "https://cloud.payapp.example/yfapi/Common/GetArea_New";
                regionMap.put("ParentAreaId", cityCode + "");
                break;
        }
        HttpClient.get(aty, url, regionMap).showLoading(true)
                .execute(RealNameCityBean.class, new ResponseCallback<RealNameCityBean>() {
            @Override
            public void onSuccess(HttpResponse<RealNameCityBean> httpResponse) {
                RealNameCityBean bean = httpResponse.getBody();
                if (bean.getStatus().equals("1")) {
                    List<RealNameCityBean.DataBean> regions = bean.getData();
                    // A null list shows no picker and leaves the current selection untouched.
                    if (regions != null) {
                        showRegionPicker(regions);
                    }
                } else {
                    Toast.show(aty, bean.getMsg());
                }
            }
        });
    }

    private void showRegionPicker(final List<RealNameCityBean.DataBean> regions) {
        OptionsPickerDialog pvOptions = PickerUtils.initOnePicker(aty, new PickerUtils.IOptionsPickerListener() {
            @Override
            public void OnOptionsPickerListener(int options1, int option2, int options3) {
                // options1 is the row index into the same list passed to setPicker. The other two
                // indices are not read for this one-column picker.
                RealNameCityBean.DataBean bean = regions.get(options1);
                // locationLevel is read when the row is picked; that is the level set by the click
                // that opened this picker.
                switch (locationLevel) {
                    case 0:
                        tvLocationProvince.setText(bean.getNAME());
                        provinceCode = bean.getCODE();
                        // A new province resets the lower codes and the city and area label texts.
                        cityCode = "";
                        areaCode = "";
                        tvLocationCity.setText("");
                        tvLocationCounty.setText("");
                        break;
                    case 1:
                        tvLocationCity.setText(bean.getNAME());
                        cityCode = bean.getCODE();
                        areaCode = "";
                        tvLocationCounty.setText("");
                        break;
                    default:
                        tvLocationCounty.setText(bean.getNAME());
                        areaCode = bean.getCODE();
                        break;
                }
            }
        });
        pvOptions.setPicker(regions);
        pvOptions.show();
    }

    private void submitApply() {
        String name = tvName.getText().toString();
        String mobile = tvMobile.getText().toString();
        String province = tvLocationProvince.getText().toString();
        String city = tvLocationCity.getText().toString();
        String county = tvLocationCounty.getText().toString();
        String number = etNumber.getText().toString();
        // Name and phone come from labels filled by loadUserInfo, not from user input. These
        // checks therefore fail when the profile did not load or theState was 0.
        if (TextUtils.isEmpty(name)) {
            Toast.show(aty, "申请人姓名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            Toast.show(aty, "申请人手机不能为空！");
            return;
        }
        // The check reads the label texts, not the codes. Lower labels are cleared whenever a higher
        // level is re-picked.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(county)) {
            Toast.show(aty, "所在地区不能为空！");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            Toast.show(aty, "请输入预计采购数量！");
            return;
        }
        regionMap.clear();
        String dataTime = TimeUtils.getCurrentTimeFull();
        String userId = SharedPreferencesUtil.getInstance().getId();
        UUID uuid = UUID.randomUUID();
        regionMap.put("random", uuid.toString());
        regionMap.put("sign", SignUtil.sign(dataTime + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        regionMap.put("timestr", dataTime);
        regionMap.put("userid", userId);
        // agentUserId is whatever loadUserInfo stored; if that request has not succeeded, it is
        // still null here.
        regionMap.put("AgentUserId", agentUserId);
        regionMap.put("Name", name);
        regionMap.put("Mobile", mobile);
        regionMap.put("ProvinceName", province);
        regionMap.put("CityName", city);
        regionMap.put("AreaName", county);
        regionMap.put("BuyCodeNum", number);

        HttpClient.post(aty, "https://cloud.payapp.example/yfapi/api/AgentApply", regionMap).showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
            @Override
            public void onSuccess(HttpResponse<AccountBean> httpResponse) {
                AccountBean bean = httpResponse.getBody();
                // The screen closes only on status "1". A failure keeps the form filled so the
                // user can retry.
                if (bean.getStatus().equals("1")) {
                    Toast.show(aty, "申请提交成功！");
                    finish();
                } else {
                    Toast.show(aty, bean.getMsg());
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_apply;
    }
}
