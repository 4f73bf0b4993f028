/*
 * Shows a paged list of system notices. initData builds a RecyclerView adapter over dataList,
 * hooks up pull-to-refresh and load-more, and fetches the first page. loadNotices rebuilds the
 * shared params map, signs the request and issues a GET whose callback adds results to dataList,
 * which the adapter renders in place. currentPage is the shared cursor: refresh resets it to 1,
 * each non-empty page advances it, and a page-1 response clears the list before adding. Views come
 * from ButterKnife binding in onCreateView and are released in onDestroyView.
 */
package com.calnenex.syb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribevia.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yuntian.commom.adapter.recyclerview.CommonAdapter;
import com.yuntian.commom.adapter.recyclerview.base.ViewHolder;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.R;
import com.calnenex.syb.activity.MessageDetailActivity;
import com.calnenex.syb.model.SysNoticeListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.RefreshLayout;
import unnamed.RefreshLoadMoreListener;
import unnamed.HttpResponse;
import unnamed.HttpClient;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

//动态模块
public class DynamicFragment extends BaseFragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.switch_layout_home)
    SmartRefreshLayout switchLayoutHome;

    Unbinder unbinder;
    /**
     * The adapter and dataList share one list instance, so changing dataList and then calling
     * notifyDataSetChanged is how new notices appear.
     */
    private CommonAdapter<SysNoticeListBean.DataBean> adapter;
    private List<SysNoticeListBean.DataBean> dataList;
    /**
     * The next page to request, starting at 1; it only moves forward after a page returns at least
     * one item.
     */
    private int currentPage = 1;//当前页
    /**
     * This map is reused across requests and cleared at the start of each one, so no key from an
     * earlier request is sent again.
     */
    private Map<String, String> params = new HashMap();

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<SysNoticeListBean.DataBean>(activity, R.layout.item_sys_msg, dataList) {

            @Override
            protected void convert(ViewHolder holder, SysNoticeListBean.DataBean dataBean, final int position) {
                // Keeps the first ten characters of the start time; a start time shorter than ten
                // characters makes substring throw.
                holder.setText(R.id.tv_date, dataBean.getStartTime().substring(0, 10));
                holder.setText(R.id.tv_title, dataBean.getTitle());
                // The notice body is parsed as HTML, so its markup is rendered rather than shown
                // as plain text.
                holder.setText(R.id.tv_desc, Html.fromHtml(dataBean.getTheContent()));
                holder.setOnClickListener(R.id.linear_look, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked item is read from dataList at the position bound here and
                        // passed whole as an extra; the cast throws at runtime unless DataBean
                        // implements Serializable.
                        startActivity(new Intent(activity, MessageDetailActivity.class)
                                .putExtra("data", (Serializable) dataList.get(position)));

                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);//禁用嵌套滚动
        // Declares that item changes never alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        //刷新加载监听
        switchLayoutHome.a(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新
                currentPage=1;
                loadNotices();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载
                // Load-more leaves currentPage as is because it already points one past the last
                // non-empty page: after pages 1 and 2 have loaded, it is 3.
                loadNotices();
            }
        });
        // The first page is fetched right away, with currentPage still at 1.
        loadNotices();
    }
    //获取系统公告
    private void loadNotices() {
        //传递参数
        params.clear();
        String now = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        // A fresh random value goes into each request and into the signature, so otherwise
        // identical requests still sign differently.
        UUID random = UUID.randomUUID();
        params.put("random", random.toString());
        //sign 由 timestr + iuid + userid + random 计算
        String sign = now + SharedPreferencesUtil.getInstance().getIUID() + userid+random.toString();
        // The same now, userid and random values that built the string are sent below, so the
        // parameters match what was signed.
        String signMd5 = SignUtil.sign(sign);
        params.put("sign", signMd5);
        params.put("timestr", now);
        params.put("userid", userid);
        params.put("currentpage", currentPage+"");//当前页
        params.put("pagelimit", "10");//每页显示数
        params.put("UseType", "0");

        // Requests the notices with response caching enabled and parses the body into
        // SysNoticeListBean for the callback.
        HttpClient.get(activity, "https://api.notice-service.example/yfapi/User/GetNotiList", params).setCache(true)
                .execute(SysNoticeListBean.class, new ResponseCallback<SysNoticeListBean>() {
            @Override
            public void onSuccess(HttpResponse<SysNoticeListBean> response) {
                SysNoticeListBean sysNoticeListBean = response.getBody();
                // Only status "1" updates the list; any other status leaves the list, page number
                // and state layout untouched.
                if (sysNoticeListBean.getStatus().equals("1")) {
                    // The page-1 clear happens here rather than when the refresh starts, so the
                    // old list stays visible until the new first page arrives.
                    if (currentPage==1){
                        dataList.clear();
                    }
                    // A null or empty page neither advances currentPage nor adds items, so the
                    // next load-more asks for the same page again.
                    if (sysNoticeListBean.getData() != null && sysNoticeListBean.getData().size() > 0) {
                        currentPage++;
                        dataList.addAll(sysNoticeListBean.getData());
                    }

                    adapter.notifyDataSetChanged();
                    // b() is called when any notice is held, and a() is called when the list is
                    // empty.
                    if (dataList.size() > 0) {
                        stateLayout.b();
                    } else {
                        stateLayout.a();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both m() and l() run after every request, whichever gesture started it.
                switchLayoutHome.m();
                switchLayoutHome.l();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills the @BindView fields from the view the base class returns; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound view fields; calling it a second time would throw.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the three ids bound above, because binding throws when one is
        // missing.
        return R.layout.fragment_dynamic;
    }
}
