/*
 * Shows the signed-in user's profile page. It fetches the user record from the User endpoint and
 * caches it in MyApplication. It then fills the avatar, name and shop name, and decides whether
 * the invite-code box is shown. loadUserInfo runs at setup, on pull-to-refresh, after every
 * activity result and after a successful code activation. The real-name, rate and cash entries
 * fetch the same record again and open their screen only when the decrypted application state
 * equals 1. All three request builders share one parameter map and refill it before each call.
 */
package com.calnenex.syb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.CircleImageView;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.activity.AgentApplyActivity;
import com.calnenex.syb.activity.ApplyNetInfoActivity;
import com.calnenex.syb.activity.BaseActivity;
import com.calnenex.syb.activity.CashActivity;
import com.calnenex.syb.activity.MessageActivity;
import com.calnenex.syb.activity.RateDisplayActivity;
import com.calnenex.syb.activity.ScanerCodeActivity;
import com.calnenex.syb.activity.SettingActivity;
import com.calnenex.syb.activity.WebViewActivity;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.UserInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.HttpResponse;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.Permission;
import unnamed.HttpClient;
import unnamed.ResponseCallback;
import unnamed.CryptoHelper;
import unnamed.SignUtil;
import unnamed.RefreshLayout;
import unnamed.OnRefreshListener;

public class MineFragment extends BaseFragment {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.linear_main_mine)
    LinearLayout linearMainMine;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.img_sao)
    ImageView imgSao;
    @BindView(R.id.fl_code)
    FrameLayout flCode;
    @BindView(R.id.rel_apply)
    RelativeLayout relApply;
    /**
     * Shared by loadUserInfo, navigateByView and activateInviteCode; each clears it before adding
     * random, sign, timestr and userid, so entries from one request do not carry into the next.
     */
    private Map<String, String> requestParams=new HashMap<>();

    /**
     * Set in onCreateView and used in onDestroyView to drop the view fields and click listeners
     * bound there.
     */
    Unbinder unbinder;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Registers a listener whose onRefresh calls loadUserInfo again, so each pull fetches a
        // fresh profile.
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUserInfo();
            }
        });
        etInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An empty box shows the scan icon so a code can be scanned; any text hides it and
            // shows the confirm button that submits the code.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    imgSao.setVisibility(View.VISIBLE);
                    tvSure.setVisibility(View.GONE);
                }else {
                    tvSure.setVisibility(View.VISIBLE);
                    imgSao.setVisibility(View.GONE);
                }
            }
        });
        // Loads the profile once at setup, before any refresh gesture.
        loadUserInfo();
    }

    /**
     * Sends a signed GET to the User endpoint. The sign is computed over timestamp, stored IUID,
     * user id and a fresh random UUID, in that order, and the same UUID and timestamp travel as
     * parameters. The loading indicator is shown only when refreshLayout.n() is false. On status
     * "1" the record is stored in MyApplication and the views are updated; any other status shows
     * the server's msg as a toast.
     */
    private void loadUserInfo() {
        String userId= SharedPreferencesUtil.getInstance().getId();
        String timeStr= TimeUtils.getCurrentTimeFull();
        requestParams.clear();
        UUID uuid=UUID.randomUUID();
        requestParams.put("random",uuid.toString());
        requestParams.put("sign",SignUtil.sign(timeStr+ SharedPreferencesUtil.getInstance().getIUID()+userId+uuid.toString()));
        requestParams.put("timestr",timeStr);
        requestParams.put("userid",userId);
        HttpClient.get(activity, "https://api.example/yfapi/User", requestParams, true).showLoading(!refreshLayout.n()).execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(HttpResponse<UserInfoBean> httpResponse) {
                UserInfoBean userInfoBean=httpResponse.getBody();
                if (userInfoBean.getStatus().equals("1")){
                    // 成功
                    MyApplication.getInstance().setUserInfo(userInfoBean);

                    // A missing head image URL becomes an empty string and a present one is
                    // lower-cased before Glide loads it, with person_touxiang as the placeholder.
                    Glide.with(activity).load(TextUtils.isEmpty(userInfoBean.getHeadImg())?"":userInfoBean.getHeadImg().toLowerCase()).placeholder(R.drawable.person_touxiang).into(imgHead);

                    tvUserName.setText(userInfoBean.getUsername());
                    // The data field arrives encrypted; it is decrypted with the key CryptoHelper
                    // has stored, logged, and then parsed as JSON into the application info.
                    String data=CryptoHelper.getInstance().decryptWithSavedKey(userInfoBean.getData());
                    Logger.log(data);
                    ApplyNetInfoBean applyNetInfoBean=JSON.parseObject(data, ApplyNetInfoBean.class);
                    // Stays 0 when the decrypted text parses to null, so a missing application
                    // counts as state 0 and the shop name row is hidden.
                    int theState=0;
                    if (applyNetInfoBean!=null){
                        theState=applyNetInfoBean.getTheState();
                        tvTeam.setText(applyNetInfoBean.getShopName());
                        tvTeam.setVisibility(View.VISIBLE);
                    }else {
                        tvTeam.setVisibility(View.GONE);
                    }
                    // For either theState value, flCode hides when codeType is above 0 and shows
                    // otherwise; for example, codeType 2 hides the box and codeType 0 shows it.
                    if (theState==1){
                        if (userInfoBean.getCodeType()>0){
                            flCode.setVisibility(View.GONE);
                        }else {
                            flCode.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (userInfoBean.getCodeType()>0){
                            flCode.setVisibility(View.GONE);
                        }else {
                            flCode.setVisibility(View.VISIBLE);
                        }
                    }


                }else {
                    Toast.show(activity,userInfoBean.getMsg());
                }
            }

            @Override
            public void onFinish(){
                super.onFinish();
                // Calls refreshLayout.l() on top of the base handling once the request finishes.
                refreshLayout.l();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the profile for any activity result, before the request code is even checked.
        loadUserInfo();
        switch (requestCode){
            // 101 is the request code onViewClicked uses when it starts the scanner.
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // 显示扫描到的内容
                        String result=data.getStringExtra("result");
                        if (!TextUtils.isEmpty(result)){
                            // 包含code=吗
                            if (result.contains("code=")){
                                // Keeps only the text after the first "code=". For
                                // "id=7&code=P123", indexOf gives 5 and substring(10) leaves
                                // "P123"; text without the marker is kept whole.
                                int index=result.indexOf("code=");
                                result=result.substring(index+5);
                            }
                            // Setting the text fires the text watcher, which swaps the scan icon
                            // for the confirm button; a scan of just "code=" leaves an empty box,
                            // so the scan icon stays.
                            etInviteCode.setText(TextUtils.isEmpty(result)?"":result);
                        }
                    }
                }
                break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view returned by the base class; every @BindView id must exist in
        // fragment_mine or the lookup throws.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second call throws, as
        // MineFragment_ViewBinding.unbind shows.
        unbinder.unbind();
    }

    /**
     * One handler serves ten views; the message row and the message icon share one branch.
     */
    @OnClick({R.id.linear_msg, R.id.img_sao, R.id.linear_real, R.id.linear_share, R.id.img_msg, R.id.linear_contact, R.id.linear_set, R.id.linear_cash,R.id.rel_apply,R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_msg:
            case R.id.img_msg:
                startActivity(new Intent(activity,MessageActivity.class));
                break;
            case R.id.img_sao:
                // Starts the scanner with request code 101 only after camera permission is
                // granted; on denial nothing happens.
                PermissionRequest.with(activity).runtime().permission(Permission.PermissionName.CAMERA).onGranted(new PermissionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        startActivityForResult(new Intent(activity, ScanerCodeActivity.class), 101);
                    }
                }).onDenied(new PermissionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                    }
                }).start();
                break;
            // These three entries depend on the current application state, so navigateByView
            // fetches the profile again rather than reading the cached copy.
            case R.id.linear_real:// 实名
            case R.id.linear_share:// 费率展示
            case R.id.linear_cash:// 提现
                navigateByView(view);
                break;
            case R.id.linear_contact:
                startActivity(new Intent(activity, WebViewActivity.class).putExtra("url","https://api.example/yfapi/regist/#/contact"));
                break;
            case R.id.linear_set:
                startActivityWithAnim(new Intent(activity, SettingActivity.class), 200);
                break;
            case R.id.rel_apply:
                startActivity(new Intent(activity, AgentApplyActivity.class));
                break;
            case R.id.tv_sure:
                // When isFastClick reports a rapid repeat tap, the tap is dropped and no
                // activation request is sent.
                if (!SignUtil.isFastClick()) {
                    activateInviteCode();
                }
                break;
        }
    }

    /**
     * Fetches the same signed User record as loadUserInfo, stores it in MyApplication and then
     * routes by the tapped view, leaving the displayed views unchanged. The real-name, rate and
     * cash entries open their screens only when theState is 1. Any other state, including a null
     * parse, goes to the host's showRealDialog with theState and a prompt to finish merchant
     * onboarding. The host activity must be a BaseActivity, or the cast throws.
     */
    private void navigateByView(View view) {
        String userId= SharedPreferencesUtil.getInstance().getId();
        String timeStr= TimeUtils.getCurrentTimeFull();
        requestParams.clear();
        UUID uuid=UUID.randomUUID();
        requestParams.put("random",uuid.toString());
        requestParams.put("sign",SignUtil.sign(timeStr+ SharedPreferencesUtil.getInstance().getIUID()+userId+uuid.toString()));
        requestParams.put("timestr",timeStr);
        requestParams.put("userid",userId);
        HttpClient.get(activity, "https://api.example/yfapi/User", requestParams, true).showLoading(!refreshLayout.n()).execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(HttpResponse<UserInfoBean> httpResponse) {
                UserInfoBean userInfoBean=httpResponse.getBody();
                if (userInfoBean.getStatus().equals("1")){
                    // 成功
                    MyApplication.getInstance().setUserInfo(userInfoBean);
                    String data=userInfoBean.getData();
                    ApplyNetInfoBean applyNetInfoBean=JSON.parseObject(CryptoHelper.getInstance().decryptWithSavedKey(data), ApplyNetInfoBean.class);
                    int theState=0;
                    if (applyNetInfoBean==null){
                        theState=0;
                    }else {
                        theState=applyNetInfoBean.getTheState();
                    }
                    Intent intent;
                    // The view is captured from the click, so the branch follows the row that was
                    // tapped even though the response arrives later.
                    switch (view.getId()){
                        case R.id.linear_real:// 实名
                            if (theState==1){
                                intent=new Intent(activity, ApplyNetInfoActivity.class);
                                startActivity(intent);
                            }else {
                                ((BaseActivity)getActivity()).showRealDialog(theState,"请先完成商户入网");
                            }
                            break;
                        case R.id.linear_share:// 费率展示
                            if (theState==1){
                                startActivity(new Intent(activity,RateDisplayActivity.class));
                            }else {
                                ((BaseActivity)getActivity()).showRealDialog(theState,"请先完成商户入网");
                            }
                            break;
                        case R.id.linear_cash:// 提现
                            if (theState==1){
                                intent=new Intent(activity, CashActivity.class);
                                startActivity(intent);
                            }else {
                                ((BaseActivity)getActivity()).showRealDialog(theState,"请先完成商户入网后再进行提现");
                            }
                            break;
                    }
                }else {
                    Toast.show(activity,userInfoBean.getMsg());
                }
            }
        });

    }

    /**
     * Submits the typed or scanned code to the InviteCode endpoint with the same signed base
     * parameters. Empty input shows a toast and sends nothing. A code starting with P or p also
     * sends isPublicCode=1: "p88" sends Code=p88 and isPublicCode=1, while "A88" sends only Code.
     * On status "1" it shows a success toast, reloads the profile and opens the rate screen;
     * otherwise it shows the server message.
     */
    private void activateInviteCode() {
        String code=etInviteCode.getText().toString();
        if (TextUtils.isEmpty(code)){
            Toast.show(activity,"请输入激活码");
            return;
        }
        // Applies the same trimming as onActivityResult, for text pasted with the "code=" prefix
        // still in it.
        if (code.contains("code=")){
            int index=code.indexOf("code=");
            code=code.substring(index+5);
        }
        String userId= SharedPreferencesUtil.getInstance().getId();
        String timeStr= TimeUtils.getCurrentTimeFull();
        requestParams.clear();
        UUID uuid=UUID.randomUUID();
        requestParams.put("random",uuid.toString());
        requestParams.put("sign",SignUtil.sign(timeStr+ SharedPreferencesUtil.getInstance().getIUID()+userId+uuid.toString()));
        requestParams.put("timestr",timeStr);
        requestParams.put("userid",userId);
        if (code.startsWith("P")||code.startsWith("p")){
            requestParams.put("Code", code);
            requestParams.put("isPublicCode", "1");
        }else {
            requestParams.put("Code", code);
        }
        HttpClient.post(activity, "https://api.example/yfapi/Invite/InviteCode", requestParams).showLoading(true).execute(AccountBean.class, new ResponseCallback<AccountBean>() {
            @Override
            public void onSuccess(HttpResponse<AccountBean> httpResponse) {
                AccountBean accountBean=httpResponse.getBody();
                if (accountBean.getStatus().equals("1")){
                    // 激活成功
                    Toast.show(activity,"费率激活成功");
                    loadUserInfo();
                    startActivity(new Intent(activity,RateDisplayActivity.class));
                }else {
                    Toast.show(activity, accountBean.getMsg());
                }
            }
        });

    }


    /**
     * Layout resource for this fragment; every id bound in MineFragment_ViewBinding must be
     * present in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
