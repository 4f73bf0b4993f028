/*
 * Drives a collection home screen with three jobs: four summary amounts switched by two tabs, an
 * article banner, and entry buttons that check the user's status before navigating. Every request
 * fills the shared params map the same way: a random UUID, the current time string, the user id,
 * and a SignUtil signature over the time, ids and UUID. It then sends that map through HttpClient.
 * Stats reload on resume, on pull-to-refresh and on tab change, and the current tab index picks
 * the endpoint. Button taps run navigateByType, which fetches and decrypts user info and may chain
 * into checkConfigAndNavigate, permission requests, openPos or dialogs.
 */
package com.calnenex.syb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yuntian.commom.model.TabModel;
import com.yuntian.commom.utils.Arith;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.IOSAlertDialog;
import com.yuntian.commom.widget.IOSOneBDialog;
import com.yuntian.commom.widget.IOStateDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.activity.BaseActivity;
import com.calnenex.syb.activity.CodeCollectActivity;
import com.calnenex.syb.activity.MainActivity;
import com.calnenex.syb.activity.RealNameAuthenticationActivity;
import com.calnenex.syb.activity.ScanHomeActivity;
import com.calnenex.syb.activity.ScanerCodeActivity;
import com.calnenex.syb.activity.WebViewActivity;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.ArticlesListBean;
import com.calnenex.syb.model.BagIndexBean;
import com.calnenex.syb.model.ConfigBean;
import com.calnenex.syb.model.UserInfoBean;
import com.calnenex.syb.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.CryptoHelper;
import unnamed.CustomTabEntity;
import unnamed.GetRequest;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.OnRefreshListener;
import unnamed.OnTabSelectListener;
import unnamed.Permission;
import unnamed.PermissionRationale;
import unnamed.PostRequest;
import unnamed.RefreshLayout;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class CollectionFragment extends BaseFragment
{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.linear_main)
    LinearLayout linearMain;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * The four amount views are always written together by loadBagIndex or loadBagIndexCode,
     * either from the endpoint's data or as 0.00 when that data is null.
     */
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.tv_today_money)
    TextView tvTodayMoney;
    @BindView(R.id.tv_last_month_mm)
    TextView tvLastMonthMm;
    /**
     * Its refresh listener reloads user info, stats and articles. Both stats loaders call its l()
     * when a request finishes, and navigateByType reads its n() to decide whether to show the
     * loading indicator.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Written only by showUserName; it keeps its layout text until a non-empty name arrives.
     */
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    /**
     * Holds the ButterKnife binding from onCreateView so that onDestroyView can release it.
     */
    Unbinder unbinder;

    /**
     * Read from the "data" argument in initViews and replaced by an empty list when absent.
     */
    private ArrayList<String> dataArgs;
    /**
     * One map shared by every request method in the fragment. Each method clears it before putting
     * its four keys, so no keys are left over from an earlier call.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Filled in step with articles: index i of bannerImages is the image of articles.get(i), and
     * the banner click handler relies on this pairing.
     */
    private List<String> bannerImages;
    /**
     * Holds only the articles whose type id matches the filter in loadArticles, in server order.
     */
    private List<ArticlesListBean.ArticleListBean> articles;

    /**
     * Tab order defines the index that the rest of the fragment checks: index 0 is the first title
     * and selects BagIndex, index 1 is the second and selects BagIndex_Code.
     */
    ArrayList<CustomTabEntity> tabEntries;

    /**
     * Puts the list under the "data" key, which initViews reads back. Creating the fragment any
     * other way leaves getArguments null there.
     */
    public static CollectionFragment newInstance(ArrayList<String> data)
    {
        CollectionFragment fragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_collection;
    }

    /**
     * Binds after the superclass has produced the view, because ButterKnife needs the inflated
     * hierarchy to find each id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Calls super first and then unbinds, which drops the view references so the destroyed view
     * hierarchy is not kept alive.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Masks longer names, keeping the first three and the last four characters. For example,
     * "13812345678" (11 chars) becomes start "138", end "5678" and shows "138****5678" between the
     * greeting prefix and suffix.
     */
    public void showUserName(String userName)
    {
        if (!TextUtils.isEmpty(userName))
        {
            // Names of four characters or fewer are shown whole, because masking needs at least a
            // prefix and a suffix. Null or empty names leave the view unchanged.
            if (userName.length() > 4)
            {
                String start = userName.substring(0, 3);
                String end = userName.substring(userName.length() - 4);
                tvUserName.setText("嗨，" + start + "****" + end + "用户");
            }
            else
            {
                tvUserName.setText("嗨，" + userName + "用户");
            }
        }
    }

    /**
     * Runs after the superclass setup and before any user action. It prepares the lists, wires the
     * refresh and tab listeners, and starts the first article load.
     */
    @Override
    protected void initViews(View view)
    {
        super.initViews(view);
        // Expects arguments from newInstance; the null check only covers a missing "data" key, not
        // missing arguments.
        dataArgs = getArguments().getStringArrayList("data");
        if (dataArgs == null)
        {
            dataArgs = new ArrayList<>();
        }
        bannerImages = new ArrayList<>();
        articles = new ArrayList<>();

        // A pull-to-refresh asks MainActivity to reload user info, then reloads the stats for
        // whichever tab is showing and reloads the banner articles.
        refreshLayout.a(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                ((MainActivity) getActivity()).loadUserInfo();
                // The same index test as onResume and onTabSelect: 0 loads BagIndex, anything else
                // loads BagIndex_Code.
                if (tab.getCurrentTab() == 0)
                {
                    loadBagIndex();
                }
                else
                {
                    loadBagIndexCode();
                }
                loadArticles();
            }
        });

        // TabModel entries are added in display order, so their list positions become the tab
        // indexes used throughout.
        tabEntries = new ArrayList<>();
        TabModel tabModelFirst = new TabModel();
        tabModelFirst.setTitle("闪付收款统计");
        TabModel tabModelTwo = new TabModel();
        tabModelTwo.setTitle("二维码收款统计");
        tabEntries.add(tabModelFirst);
        tabEntries.add(tabModelTwo);
        tab.setTabData(tabEntries);
        // On selection the tab position is copied into MainActivity.pendingMode before the
        // matching stats request is sent, so the activity sees the same mode this screen shows.
        tab.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                ((MainActivity) getActivity()).pendingMode = position;
                if (position == 0)
                {
                    loadBagIndex();
                }
                else
                {
                    loadBagIndexCode();
                }
            }

            // Tapping the tab that is already selected does nothing; it neither reloads nor
            // changes pendingMode.
            @Override
            public void onTabReselect(int position)
            {

            }
        });
        // Only articles are loaded here; the first stats request comes from onResume, which
        // follows view creation.
        loadArticles();
    }

    /**
     * Fetches the CMS article list and rebuilds the banner from the entries of one article type.
     * Also called from the refresh listener, and public, so other classes may trigger it.
     */
    public void loadArticles()
    {
        // Clearing first keeps keys from a previous signed request out of this one.
        params.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        // This signature covers only time string + user id + UUID. The stats and navigation
        // requests also insert the IUID after the time string, so the two sign formats differ.
        params.put("sign", SignUtil.sign(timeStr + userId + uuid.toString()));
        params.put("timestr", timeStr);
        params.put("userid", userId);
        // A GET with the loading indicator forced on, whatever the refresh state.
        GetRequest request = HttpClient.get(activity, "https://api.collect.example/yfapi/Article/GetAppCms", params).showLoading(true);
        request.execute(ArticlesListBean.class, new ResponseCallback<ArticlesListBean>()
        {
            @Override
            public void onSuccess(HttpResponse<ArticlesListBean> response)
            {
                ArticlesListBean articlesBean = response.getBody();
                // Any status other than "1" is ignored here: the banner keeps its previous images
                // and no message is shown.
                if (articlesBean.status.equals("1"))
                {
                    // Both lists are cleared together so they stay the same length and
                    // index-aligned.
                    bannerImages.clear();
                    articles.clear();
                    List<ArticlesListBean.ArticleListBean> articleBeans = articlesBean.getArticleList();
                    if (articleBeans != null && articleBeans.size() > 0)
                    {
                        for (ArticlesListBean.ArticleListBean bean : articleBeans)
                        {
                            // Exact string match on the type id; articles of other types are
                            // dropped from both lists.
                            if (bean.getArticleTypeId().equals("219121117055935505"))
                            {
                                // Image and article are added in the same step, which keeps index
                                // i of the banner pointing at articles.get(i).
                                bannerImages.add(bean.getImgUrl());
                                articles.add(bean);
                            }
                        }
                    }
                    banner.setImageLoader(new GlideImageLoader());
                    // The listener is set again on every successful load; it reads the articles
                    // field at click time, so it always sees the latest filtered list.
                    banner.setOnBannerListener(new OnBannerListener()
                    {
                        @Override
                        public void OnBannerClick(int position)
                        {
                            // Banner position maps straight to the articles list because of the
                            // paired adds above.
                            ArticlesListBean.ArticleListBean blogsBean = articles.get(position);
                            if (blogsBean != null)
                            {
                                // Entries with an empty or null URL are not clickable; only a
                                // non-empty URL opens WebViewActivity with it as the "url" extra.
                                if (!TextUtils.isEmpty(blogsBean.getUrl()))
                                {
                                    startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", blogsBean.getUrl()));
                                }
                            }
                        }
                    });
                    // The banner gets the filtered images list, which may be empty when no article
                    // matched.
                    banner.setImages(bannerImages);
                    if (bannerImages.size() > 1)
                    {
                        banner.stopAutoPlay();
                    }
                    // Starts the banner only after the image loader, click listener and images are
                    // set.
                    banner.start();
                }
            }
        });
    }

    /**
     * Loads the four amounts for tab 0 from the BagIndex endpoint with a POST signed over time
     * string + IUID + user id + UUID.
     */
    private void loadBagIndex()
    {
        params.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        String iuid = SharedPreferencesUtil.getInstance().getIUID();
        // The IUID from SharedPreferencesUtil sits between the time string and the user id in the
        // signed string.
        params.put("sign", SignUtil.sign(timeStr + iuid + userId + uuid.toString()));
        params.put("timestr", timeStr);
        params.put("userid", userId);
        PostRequest request = HttpClient.post(activity, "https://api.collect.example/yfapi/Collect/BagIndex", params).showLoading(true);
        request.execute(BagIndexBean.class, new ResponseCallback<BagIndexBean>()
        {
            @Override
            public void onSuccess(HttpResponse<BagIndexBean> response)
            {
                BagIndexBean bagIndexBean = response.getBody();
                // Status "1" updates the amounts. Any other status shows the server's msg and
                // leaves the amounts unchanged.
                if (bagIndexBean.getStatus().equals("1"))
                {
                    BagIndexBean.DataBean bean = bagIndexBean.getData();
                    // A successful status with null data resets all four views to "0.00" instead
                    // of keeping old numbers.
                    if (bean != null)
                    {

                        // Each amount goes through Arith.thousand before display.
                        tvTotalMoney.setText(Arith.thousand(bean.getAllMoney()));
                        tvMonthMoney.setText(Arith.thousand(bean.getMonth()));
                        tvTodayMoney.setText(Arith.thousand(bean.getDateMoney()));
                        tvLastMonthMm.setText(Arith.thousand(bean.getLastMonthMoney()));
                    }
                    else
                    {
                        tvTotalMoney.setText("0.00");
                        tvMonthMoney.setText("0.00");
                        tvTodayMoney.setText("0.00");
                        tvLastMonthMm.setText("0.00");
                    }
                }
                else
                {
                    Toast.show(activity, bagIndexBean.getMsg());
                }
            }

            // Calls refreshLayout.l() before the base onFinish; this happens whichever tab or
            // trigger started the load.
            @Override
            public void onFinish()
            {
                refreshLayout.l();
                super.onFinish();
            }
        });
    }

    /**
     * Identical to loadBagIndex except for the BagIndex_Code endpoint, used when tab index 1 is
     * selected. Both write the same four views, so whichever response arrives last is shown.
     */
    private void loadBagIndexCode()
    {
        params.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        String iuid = SharedPreferencesUtil.getInstance().getIUID();
        params.put("sign", SignUtil.sign(timeStr + iuid + userId + uuid.toString()));
        params.put("timestr", timeStr);
        params.put("userid", userId);
        PostRequest request = HttpClient.post(activity, "https://api.collect.example/yfapi/Collect/BagIndex_Code", params).showLoading(true);
        request.execute(BagIndexBean.class, new ResponseCallback<BagIndexBean>()
        {
            @Override
            public void onSuccess(HttpResponse<BagIndexBean> response)
            {
                BagIndexBean bagIndexBean = response.getBody();
                if (bagIndexBean.getStatus().equals("1"))
                {
                    BagIndexBean.DataBean bean = bagIndexBean.getData();
                    if (bean != null)
                    {
                        tvTotalMoney.setText(Arith.thousand(bean.getAllMoney()));
                        tvMonthMoney.setText(Arith.thousand(bean.getMonth()));
                        tvTodayMoney.setText(Arith.thousand(bean.getDateMoney()));
                        tvLastMonthMm.setText(Arith.thousand(bean.getLastMonthMoney()));
                    }
                    else
                    {
                        tvTotalMoney.setText("0.00");
                        tvMonthMoney.setText("0.00");
                        tvTodayMoney.setText("0.00");
                        tvLastMonthMm.setText("0.00");
                    }
                }
                else
                {
                    Toast.show(activity, bagIndexBean.getMsg());
                }
            }

            @Override
            public void onFinish()
            {
                refreshLayout.l();
                super.onFinish();
            }
        });
    }

    /**
     * Routes taps on the seven bound entry views. Only quick pay and collect go through the signed
     * user-status check in navigateByType.
     */
    @OnClick({R.id.linear_quick_pay, R.id.tv_bill_detail, R.id.linear_collect, R.id.linear_jucode, R.id.rel_sao, R.id.linear_scan, R.id.rel_face})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.linear_quick_pay:
                // Quick pay uses type 0, the branch that checks posState.
                navigateByType(0);
                break;
            case R.id.linear_collect:
                // Collect uses type 2, which ends in requestCodeCollectPermission once the shop
                // checks pass.
                navigateByType(2);
                break;
            // Bill detail needs no status check; MainActivity switches to its bill tab directly.
            case R.id.tv_bill_detail:
                ((MainActivity) getActivity()).selectBillTab();
                break;
            // Both ids fall through to the same notice toast, as do the two cases below.
            case R.id.linear_jucode:
            case R.id.rel_face:
                Toast.show(activity, "敬请期待");
                break;
            case R.id.linear_scan:
                Toast.show(activity, "敬请期待");
                break;
            case R.id.rel_sao:
                Toast.show(activity, "敬请期待");
                break;
        }
    }

    /**
     * Reloads stats for the current tab each time the fragment resumes, which also covers the
     * first display and returns from other screens.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (tab.getCurrentTab() == 0)
        {
            loadBagIndex();
        }
        else
        {
            loadBagIndexCode();
        }
    }

    /**
     * Handles results of ScanHomeActivity started with ScanHomeActivity.requestCode, from
     * navigateByType or checkConfigAndNavigate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from that request switches MainActivity to the bill tab with
        // selectBillTab(true); cancels and other request codes do nothing.
        if (requestCode == ScanHomeActivity.requestCode && resultCode == Activity.RESULT_OK)
        {
            ((MainActivity) getActivity()).selectBillTab(true);
        }
    }

    // type: 0 quick pay, 1 scan, 2 code collect, 3 scan home, 4 not yet available
    private void navigateByType(int type)
    {
        // Fetches fresh user info, then decides, from the decrypted account state and the
        // requested type, whether to navigate, show a dialog or show a toast.
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        params.clear();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        params.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        params.put("timestr", timeStr);
        params.put("userid", userId);
        // The loading indicator is shown only when refreshLayout.n() returns false, unlike the
        // other requests, which always show it.
        GetRequest request = HttpClient.get(activity, "https://api.collect.example/yfapi/User", params).showLoading(!refreshLayout.n());
        request.execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>()
        {
            @Override
            public void onSuccess(HttpResponse<UserInfoBean> response)
            {
                UserInfoBean userInfoBean = response.getBody();
                // A status other than "1" shows the server's msg; nothing is cached or navigated.
                if (userInfoBean.getStatus().equals("1"))
                {
                    // The whole response is stored in MyApplication before its data field is
                    // decrypted.
                    MyApplication.getInstance().setUserInfo(userInfoBean);
                    String data = userInfoBean.getData();
                    // The data field is an encrypted JSON string, decrypted with CryptoHelper's
                    // saved key and then parsed by fastjson into ApplyNetInfoBean.
                    String userJson = CryptoHelper.getInstance().decryptWithSavedKey(data);
                    ApplyNetInfoBean netInfoBean = JSON.parseObject(userJson, ApplyNetInfoBean.class);
                    // A null parse result counts as state 0, so it goes to showRealDialog(0)
                    // rather than failing on the fields below.
                    int theState = netInfoBean == null ? 0 : netInfoBean.getTheState();
                    // Only state 1 allows any navigation. Every other value is passed unchanged to
                    // BaseActivity.showRealDialog.
                    if (theState == 1)
                    {
                        switch (type)
                        {
                            case 0:
                                // posState 1 means quick pay can open, 2 shows the under-review
                                // toast and 0 offers to apply; any other value does nothing.
                                int posState = netInfoBean.getPosState();
                                if (posState == 1)
                                {
                                    // A faceId of exactly "11" sends the request through the
                                    // config check first. Any other faceId opens quick pay at once
                                    // through intoQuick.
                                    if (netInfoBean.getFaceId().equals("11"))
                                    {
                                        checkConfigAndNavigate(type);
                                    }
                                    else
                                    {
                                        ((BaseActivity) getActivity()).intoQuick();
                                    }
                                }
                                else if (posState == 2)
                                {
                                    Toast.show(activity, "闪付收款资料正在审核中");
                                }
                                else if (posState == 0)
                                {
                                    // Asks for confirmation before applying. The negative button's
                                    // empty handler adds no action of its own, and only the
                                    // positive button calls openPos.
                                    new IOStateDialog(activity)
                                            .builder()
                                            .setMsg("确定开通闪付收款功能吗？")
                                            .setSubMsg("闪付收款：使用手机NFC进行快捷交易")
                                            .setNegativeButton("暂不开通", new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                }
                                            })
                                            .setPositiveButton("立即开通", new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    openPos();
                                                }
                                            })
                                            .show();
                                }
                                break;
                            case 1:
                                // Types 1 to 3 first require getIsNewShop to be true. Otherwise
                                // the real-name dialog is shown and the method returns before the
                                // faceId check.
                                if (!netInfoBean.getIsNewShop())
                                {
                                    showRealNameDialog();
                                    return;
                                }
                                // The same faceId "11" gate as in case 0: "11" goes through
                                // checkConfigAndNavigate, others act directly.
                                if (netInfoBean.getFaceId().equals("11"))
                                {
                                    checkConfigAndNavigate(type);
                                }
                                else
                                {
                                    // Scan needs camera and location permissions before
                                    // ScanerCodeActivity opens.
                                    requestScanPermission();
                                }
                                break;
                            case 2:
                                if (!netInfoBean.getIsNewShop())
                                {
                                    showRealNameDialog();
                                    return;
                                }
                                if (netInfoBean.getFaceId().equals("11"))
                                {
                                    checkConfigAndNavigate(type);
                                }
                                else
                                {
                                    requestCodeCollectPermission();
                                }
                                break;
                            case 3:
                                if (!netInfoBean.getIsNewShop())
                                {
                                    showRealNameDialog();
                                    return;
                                }
                                if (netInfoBean.getFaceId().equals("11"))
                                {
                                    checkConfigAndNavigate(type);
                                }
                                else
                                {
                                    // Opened for a result so that onActivityResult can react to a
                                    // successful return.
                                    startActivityForResult(new Intent(activity, ScanHomeActivity.class), ScanHomeActivity.requestCode);
                                }
                                break;
                            // Type 4 passes the status check and then only shows the notice toast.
                            case 4:
                                Toast.show(activity, "敬请期待");
                                break;
                        }
                    }
                    else
                    {
                        ((BaseActivity) getActivity()).showRealDialog(theState);
                    }
                }
                else
                {
                    Toast.show(activity, userInfoBean.getMsg());
                }
            }
        });
    }

    /**
     * Reads the server config and proceeds with the same per-type action as navigateByType's
     * direct path only when the matching config entry has the value "1". Otherwise it asks the
     * user to update their authentication.
     */
    private void checkConfigAndNavigate(final int type)
    {
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        params.clear();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        params.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        params.put("timestr", timeStr);
        params.put("userid", userId);
        // Uses the same signed parameter set as navigateByType, which already cleared and refilled
        // params before this call.
        GetRequest request = HttpClient.get(activity, "https://api.collect.example/yfapi/Common/GetConfig", params).showLoading(true);
        request.execute(ConfigBean.class, new ResponseCallback<ConfigBean>()
        {
            @Override
            public void onSuccess(HttpResponse<ConfigBean> response)
            {
                ConfigBean configBean = response.getBody();
                if (configBean.getStatus().equals("1"))
                {
                    // Starts as false, so a missing list, a missing key or any value other than
                    // "1" leads to the update dialog.
                    boolean isOpenSpare = false;
                    List<ConfigBean.DataBean> configs = configBean.getData();
                    if (configs != null)
                    {
                        for (ConfigBean.DataBean config : configs)
                        {
                            // The key is compared as an exact string. If several entries match,
                            // the last one in the list decides.
                            if (config.getKeySetId().equals("sys _IsOpenSpareAuth"))
                            {
                                isOpenSpare = config.getTheValue().equals("1");
                            }
                        }
                    }
                    // Each case below repeats the direct action navigateByType takes for a faceId
                    // other than "11".
                    if (isOpenSpare)
                    {
                        switch (type)
                        {
                            case 1:
                                requestScanPermission();
                                break;
                            case 2:
                                requestCodeCollectPermission();
                                break;
                            case 3:
                                startActivityForResult(new Intent(activity, ScanHomeActivity.class), ScanHomeActivity.requestCode);
                                break;
                            case 4:
                                Toast.show(activity, "敬请期待");
                                break;
                            // Case 0 opens quick pay directly; the posState check has already
                            // passed in navigateByType.
                            case 0:
                                ((BaseActivity) getActivity()).intoQuick();
                                break;
                        }
                    }
                    else
                    {
                        // A single-button dialog whose only action asks MainActivity to
                        // fetchAccessToken.
                        new IOSOneBDialog(activity)
                                .builder()
                                .setTitle("温馨提示")
                                .setMsg("实名认证验核已更新，请完善后继续")
                                .setPositiveButton("立即完善", new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        ((MainActivity) getActivity()).fetchAccessToken();
                                    }
                                }).show();
                    }
                }
                else
                {
                    Toast.show(activity, configBean.getMsg());
                }
            }
        });
    }

    /**
     * Requests camera and location at runtime and opens ScanerCodeActivity with "type" 1 when they
     * are granted.
     */
    private void requestScanPermission()
    {
        PermissionRequest.with(activity)
                .runtime()
                .permission(Permission.PermissionName.CAMERA, Permission.PermissionName.LOCATION)
                .rationale(new PermissionRationale())
                .onGranted(new PermissionCallback<List<String>>()
                {
                    @Override
                    public void onAction(List<String> data)
                    {
                        startActivity(new Intent(activity, ScanerCodeActivity.class).putExtra("type", 1));
                    }
                })
                .onDenied(new PermissionCallback<List<String>>()
                {
                    @Override
                    public void onAction(@NonNull List<String> data)
                    {
                        // A denial is tolerated only when the single denied permission is
                        // background location. For example,
                        // ["android.permission.ACCESS_BACKGROUND_LOCATION"] still opens the
                        // scanner, while any list containing camera shows the toast.
                        if (data != null && data.size() == 1 && data.get(0).equals("android.permission.ACCESS_BACKGROUND_LOCATION"))
                        {
                            startActivity(new Intent(activity, ScanerCodeActivity.class).putExtra("type", 1));
                        }
                        else
                        {
                            Toast.show(activity, "请开启手机定位权限继续交易！");
                        }
                    }
                })
                .start();
    }

    /**
     * Requests only location at runtime and opens CodeCollectActivity when it is granted.
     */
    private void requestCodeCollectPermission()
    {
        PermissionRequest.with(activity)
                .runtime()
                .permission(Permission.PermissionName.LOCATION)
                .rationale(new PermissionRationale())
                .onGranted(new PermissionCallback<List<String>>()
                {
                    @Override
                    public void onAction(List<String> data)
                    {
                        startActivity(new Intent(activity, CodeCollectActivity.class));
                    }
                })
                .onDenied(new PermissionCallback<List<String>>()
                {
                    @Override
                    public void onAction(@NonNull List<String> data)
                    {
                        // Same tolerance as the scan path: a single denied background-location
                        // permission still opens CodeCollectActivity, and any other denial shows
                        // the toast.
                        if (data != null && data.size() == 1 && data.get(0).equals("android.permission.ACCESS_BACKGROUND_LOCATION"))
                        {
                            startActivity(new Intent(activity, CodeCollectActivity.class));
                        }
                        else
                        {
                            Toast.show(activity, "请开启相机和位置权限！");
                        }
                    }
                })
                .start();
    }

    /**
     * Submits the quick-pay application with the standard signed parameters. Reached only from the
     * confirmation dialog shown when posState is 0.
     */
    private void openPos()
    {
        params.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        params.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        params.put("timestr", timeStr);
        params.put("userid", userId);
        // A POST with the response parsed as AccountBean; only its status and msg are read.
        PostRequest request = HttpClient.post(activity, "https://api.collect.example/yfapi/Shop/OpenPos", params).showLoading(true);
        request.execute(AccountBean.class, new ResponseCallback<AccountBean>()
        {
            @Override
            public void onSuccess(HttpResponse<AccountBean> response)
            {
                AccountBean userObj = response.getBody();
                // Status "1" shows the submitted-for-review toast. Any other status shows the
                // server's msg.
                if (userObj.getStatus().equals("1"))
                {
                    Toast.show(activity, "提交成功，等待审核！");
                }
                else
                {
                    Toast.show(activity, userObj.getMsg());
                }
            }
        });
    }

    /**
     * Shown when getIsNewShop is false for types 1 to 3; cancelling does nothing further.
     */
    private void showRealNameDialog()
    {
        new IOSAlertDialog(activity)
                .builder()
                .setTitle("温馨提示")
                .setMsg("入网信息已更新，请完善资料后继续交易")
                .setNegativeButton("取消", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                })
                .setPositiveButton("立即完善", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Opens RealNameAuthenticationActivity with the boolean extra "old" set to
                        // true.
                        startActivity(new Intent(activity, RealNameAuthenticationActivity.class)
                                .putExtra("old", true)
                        );
                    }
                }).show();
    }
}
