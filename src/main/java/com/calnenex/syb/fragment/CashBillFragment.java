/*
 * Shows the logged-in user's cash flow for one month as a paged, pull-to-refresh list. initViews
 * builds the adapter and list, sets the month to the current one and loads the first page.
 * loadBillList sends a signed GET built from currentPage and selectedMonth, and its callback
 * replaces or extends dataList. Refresh and a newly picked month reset currentPage to 1, so the
 * next response clears the list. Load-more reuses whatever page the last non-empty response
 * advanced to. The month picker is created on first use and reused after that.
 */
package com.calnenex.syb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevia.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yuntian.commom.adapter.recyclerview.CommonAdapter;
import com.yuntian.commom.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntian.commom.adapter.recyclerview.base.ViewHolder;
import com.yuntian.commom.utils.Arith;
import com.yuntian.commom.utils.PickerUtils;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.R;
import com.calnenex.syb.activity.CashDetailActivity;
import com.calnenex.syb.model.CashFlowBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.TimePickerView;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.RefreshLayout;
import unnamed.RefreshLoadMoreListener;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class CashBillFragment extends BaseFragment {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.tv_total_mm)
    TextView tvTotalMm;

    private CommonAdapter<CashFlowBean.DataBean> adapter;
    private TimePickerView timePicker;
    /**
     * The adapter is given this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CashFlowBean.DataBean> dataList;//显示在列表里面的数据
    /**
     * The 1-based page to request next. It moves forward only after a response returns rows, so an
     * empty page leaves it unchanged and the next load-more asks for that page again.
     */
    private int currentPage = 1;
    /**
     * Reused for every request and cleared at the start of loadBillList, so no key from the
     * previous call is carried into the next.
     */
    Map<String, String> requestParams = new HashMap<>();
    /**
     * The month sent as the Date parameter. It starts from TimeUtils.getCurrentTimeYYMM, and the
     * picker replaces it with year-month without zero padding, e.g. 2023-7 for July.
     */
    private String selectedMonth;


    public static CashBillFragment newInstance() {
        return new CashBillFragment();
    }

    @Override
    public void initViews(View mRootView) {
        super.initViews(mRootView);
        dataList = new ArrayList<>();
        // Each row is bound through convertBill, and position indexes straight into dataList.
        adapter = new com.yuntian.commom.adapter.recyclerview.CommonAdapter<CashFlowBean.DataBean>(activity, R.layout.item_cash_bill, dataList) {

            @Override
            protected void convert(ViewHolder holder, CashFlowBean.DataBean item, int position) {
                convertBill(holder, item, position);
            }

            /**
             * 账单
             */
            protected void convertBill(ViewHolder holder, CashFlowBean.DataBean bean, int i) {

                holder.setText(R.id.tv_time, bean.getCreateTime());

                // 账单类型
                if(bean.getTheType() == 3){
                    holder.setText(R.id.tv_way,"提现");
                    holder.setVisible(R.id.tv_state,true);
                    int outState = bean.getOutState();
                    holder.setTextColor(R.id.tv_money, Color.GREEN);
                    holder.setText(R.id.tv_money, Arith.thousand(bean.getTheMoney()));

                    // 提现状态
                    switch (outState) {
                        case 0:
                            holder.setText(R.id.tv_state, "提现中");
                            break;
                        case 1:
                            holder.setText(R.id.tv_state, "提现成功");
                            break;
                        case 2:
                            // 2 提现失败
                            holder.setText(R.id.tv_state, "提现失败");
                            break;
                        case 3:
                            holder.setText(R.id.tv_state, "撤销提现");
                            break;
                    }
                }else {
                    holder.setText(R.id.tv_way,"活动达标收益");
                    holder.setVisible(R.id.tv_state,false);
                    holder.setTextColor(R.id.tv_money, Color.RED);
                    holder.setText(R.id.tv_money, "+"+Arith.thousand(bean.getTheMoney()));
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter shares dataList, so the clicked position indexes the same bean that
                // was bound to the row.
                CashFlowBean.DataBean mGroup = dataList.get(position);

                // Only rows that are not withdrawals open CashDetailActivity, with the bean passed
                // under the key data; taps on withdrawal rows do nothing.
                if(mGroup.getTheType() != 3){
                    startActivity(new Intent(activity, CashDetailActivity.class)
                            .putExtra("data", mGroup));
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Load-more calls loadBillList with the page left by the last response. Refresh sets the
        // page to 1 first, so that response clears dataList before adding rows.
        refreshLayout.a(new RefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多
                loadBillList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新
                currentPage = 1;
                loadBillList();
            }
        });
        currentPage = 1;

        // The current month, formatted yyyy-MM, is used for the request and shown in the header as
        // yyyy年MM月.
        selectedMonth = TimeUtils.getCurrentTimeYYMM();

        tvDate.setText(TimeUtils.formatDate(selectedMonth, "yyyy-MM", "yyyy年MM月"));

        loadBillList();

    }


    /**
     * Builds signed parameters and fetches one page of bills for selectedMonth with a loading
     * indicator; the callback merges the result into dataList.
     */
    private void loadBillList() {
        requestParams.clear();
        String sessionId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());//随机字符串
        // The signature input joins the timestamp, the IUID from preferences, the session id and
        // the UUID, in that order. The same timestr and random values are also sent as parameters,
        // so they must stay identical to what was signed.
        String orginal = timeStr + SharedPreferencesUtil.getInstance().getIUID() + sessionId + uuid.toString();
        //签名
        requestParams.put("sign", SignUtil.sign(orginal));
        requestParams.put("timestr", timeStr);//当前的时间
        requestParams.put("userid", sessionId);

        // 当前页数
        requestParams.put("currentpage", currentPage + "");
        // 每页个数
        requestParams.put("pagelimit", "10");
        // The chosen month, as the collection bills send it
        requestParams.put("Date", selectedMonth);

        HttpClient.get(activity, "https://api.cashbill.example/api/User/UserMoneyList",
                requestParams).showLoading(true).execute(CashFlowBean.class,
                new ResponseCallback<CashFlowBean>() {

                    @Override
                    public void onSuccess(HttpResponse<CashFlowBean> response) {

                        CashFlowBean mData = response.getBody();
                        // Only status "1" is handled as success. Any other status shows the server
                        // message and leaves the list and page unchanged.
                        if (mData.getStatus().equals("1")) {

                            List<CashFlowBean.DataBean> mList = mData.getData();
                            // On page 1 the old rows are dropped first, so a refresh or a new
                            // month replaces the list instead of appending to it.
                            if (currentPage == 1) {
                                dataList.clear();
                            }

                            // Example: page 1 returns 10 rows, so dataList holds 10 and
                            // currentPage becomes 2. A later empty page adds nothing, and
                            // currentPage stays 2.
                            if (mList != null && mList.size() > 0) {

                                dataList.addAll(mList);
                                currentPage += 1;
                            }
                            adapter.notifyDataSetChanged();

                            // The check is on the whole of dataList, not on this page, so an empty
                            // follow-up page still counts the rows already loaded.
                            if (dataList.size() > 0) {
                                stateLayout.b();
                            } else {
                                // 显示空页面
                                stateLayout.a();
                            }

                        } else {
                            Toast.show(activity, mData.getMsg());
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Both refresh-layout calls run here, apart from the response handling, so
                        // they are reached whether or not the status was "1".
                        super.onFinish();
                        refreshLayout.m();
                        refreshLayout.l();
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_bill;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives the clicks that CashBillFragment_ViewBinding attaches to tv_date and tv_screen, and
     * dispatches them by view id.
     */
    @OnClick({R.id.tv_date, R.id.tv_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                //日期选择
                showDatePicker();
                break;
            case R.id.tv_screen:
                //筛选
                break;
        }
    }


    /**
     * Builds the picker only on the first tap and reuses the same instance after that.
     */
    private void showDatePicker() {
        if (timePicker == null) {
            timePicker = PickerUtils.initTimePicker(activity, new boolean[]{true, true, false, false, false, false}, new PickerUtils.ITimePickerListener() {
                @Override
                public void OnTimePickerListener(Date date) {
                    // Resetting the page to 1 makes the following load replace the list with the
                    // chosen month's bills.
                    currentPage = 1;
                    int year = Integer.valueOf(date.getYear());
                    // Date.getYear counts from 1900, so 123 becomes 2023. getMonth is zero-based,
                    // hence the +1 in the text and in selectedMonth.
                    year = 1900 + year;
                    tvDate.setText(year + "年" + (date.getMonth() + 1) + "月");
                    selectedMonth = year + "-" + (date.getMonth() + 1);
                    tvDate.setText(TimeUtils.formatDate(selectedMonth, "yyyy-mm", "yyyy年mm月"));
                    loadBillList();
                }
            });
        }
        timePicker.show();
    }

}
