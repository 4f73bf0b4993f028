/*
 * Shows one month of payment records as a paged list. Two tabs choose between two list endpoints,
 * and a popup filter chooses a state code. Every trigger (tab change, pull to refresh, load more,
 * month pick, filter pick and refresh) adjusts the shared paging, month and filter fields and then
 * calls loadBills. loadBills signs the request, fetches a page, decrypts the list payload and
 * merges it into bills. The adapter renders bills but reads the current tab while binding each
 * row, and a sequence counter discards replies from requests that a newer one has replaced.
 */
package com.calnenex.syb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pribevia.statelayout.StateLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yuntian.commom.adapter.recyclerview.CommonAdapter;
import com.yuntian.commom.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntian.commom.adapter.recyclerview.base.ViewHolder;
import com.yuntian.commom.model.TabModel;
import com.yuntian.commom.utils.Arith;
import com.yuntian.commom.utils.DisplayUtil;
import com.yuntian.commom.utils.PickerUtils;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.DropPopupWindow;
import com.calnenex.syb.R;
import com.calnenex.syb.activity.CollectDetailActivity;
import com.calnenex.syb.activity.MainActivity;
import com.calnenex.syb.model.CollectBillBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.CustomTabEntity;
import unnamed.RefreshLoadMoreListener;
import unnamed.OnTabSelectListener;
import unnamed.RefreshLayout;
import unnamed.TimePickerView;
import unnamed.Logger;
import unnamed.HttpResponse;
import unnamed.HttpClient;
import unnamed.ResponseCallback;
import unnamed.CryptoHelper;
import unnamed.SignUtil;

/**
 * 账单页面
 */
public class BillFragment extends BaseFragment {
    ArrayList<CustomTabEntity> tabModels;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.tv_total_mm)
    TextView tvTotalMm;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    List<String> screenItems;
    private CommonAdapter<CollectBillBean.DataBean.ListBean> adapter;
    /**
     * Backing list shared with the adapter. loadBills clears it and appends to it in place, then
     * notifies the adapter.
     */
    private List<CollectBillBean.DataBean.ListBean> bills;
    private TimePickerView datePicker;
    private String currentMonth;
    private DropPopupWindow<String> screenPopup;
    /**
     * State code sent as the State query value. -1 comes from the first filter item and is the
     * only value for which the monthly total label is updated.
     */
    private int stateFilter = -1;
    /**
     * One map is reused for every request and cleared at the start of each, so it holds only the
     * latest request's parameters.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Next page to request. Every fresh query resets it to 1, and it advances only when a page
     * returns rows.
     */
    private int currentPage = 1;
    /**
     * Incremented once per request. Each callback compares its captured number against this field
     * to tell whether it is still the newest request.
     */
    private int requestSeq;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    private int clickedPosition;


    public BillFragment() {
    }

    public static BillFragment newInstance() {
        BillFragment fragment = new BillFragment();
        return fragment;
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        toolbar.setNavigationIcon(null);
        tvTitle.setText("账单");
        tabModels = new ArrayList<>();
        TabModel tab1, tab2;
        tab1 = new TabModel();
        tab1.setTitle("闪付收款");
        tab2 = new TabModel();
        tab2.setTitle("二维码收款");
        tabModels.add(tab1);
        tabModels.add(tab2);
        tab.setTabData(tabModels);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs changes the endpoint, so the query restarts at page 1 with the
                // filter cleared.
                currentPage = 1;
                stateFilter = -1;
                loadBills();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        bills = new ArrayList<>();

        adapter = new CommonAdapter<CollectBillBean.DataBean.ListBean>(activity, R.layout.item_bill, bills) {
            @Override
            protected void convert(ViewHolder holder, CollectBillBean.DataBean.ListBean listBean, int position) {
                fillHolder(holder, listBean, position);
            }

            protected void fillHolder(ViewHolder holder, CollectBillBean.DataBean.ListBean bill, int position) {
                holder.setText(R.id.tv_time, bill.getCreaTime());
                holder.setText(R.id.tv_money, Arith.retainTwoDecimalDown(bill.getMoney()));
                holder.setVisible(R.id.tv_certification, false);
                // State codes 3, 1, 0 and 2 give the revoked, success, failure and authentication
                // labels, each with its own colour. These are the same codes the filter popup
                // sends.
                switch (bill.getState()){
                    case 3:
                        holder.setText(R.id.tv_state,"交易撤销");
                        holder.setTextColor(R.id.tv_state, ContextCompat.getColor(activity, R.color.color_222222));
                        break;
                    case 1:
                        holder.setText(R.id.tv_state,"收款成功");
                        holder.setTextColor(R.id.tv_state, ContextCompat.getColor(activity, R.color.color_666666));
                        break;
                    case 0:
                        holder.setText(R.id.tv_state,"收款失败");
                        holder.setTextColor(R.id.tv_state, ContextCompat.getColor(activity, R.color.color_red));
                        break;
                    case 2:
                        holder.setText(R.id.tv_state,"交易认证");
                        holder.setTextColor(R.id.tv_state, ContextCompat.getColor(activity, R.color.color_666666));
                        break;

                }
                holder.setVisible(R.id.tv_certification, false);
                // The tab is read at bind time, not stored per row, so rows are labelled for
                // whichever tab is current when they are drawn.
                if (tab.getCurrentTab() == 0) {
                    holder.setImageResource(R.id.img_logo, R.drawable.icon_quick_bill);
                    if (TextUtils.isEmpty(bill.getPriceId())) {
                        holder.setText(R.id.tv_way, "闪付交易");
                        // The certification badge appears only for a plain payment on the first
                        // tab whose tradeType is 2 or -1 and whose tranState is not 1. For
                        // example, tradeType -1 with tranState 0 shows it, while tradeType 2 with
                        // tranState 1 keeps it hidden.
                        if ((bill.getTradeType() == 2 || bill.getTradeType() == -1) && bill.getTranState() != 1) {
                            holder.setVisible(R.id.tv_certification, true);
                        }
                    } else {
                        holder.setText(R.id.tv_way, "闪付交易-激活费");
                    }
                } else {
                    // On the second tab, a non-empty priceId appends the activation-fee suffix to
                    // whichever label the mode selects.
                    String more = TextUtils.isEmpty(bill.getPriceId()) ? "" : "-激活费";
                    switch (bill.getTransactionMode()) {
                        // Mode 0 and any mode not listed below share the combined label and the
                        // WeChat icon.
                        case 0://微信/支付宝/云闪付
                        default:
                            holder.setText(R.id.tv_way, "微信/支付宝/云闪付收款" + more);
                            holder.setImageResource(R.id.img_logo, R.drawable.icon_bill_wx);
                            break;
                        case 1://微信
                            holder.setText(R.id.tv_way, "微信收款" + more);
                            holder.setImageResource(R.id.img_logo, R.drawable.icon_bill_wx);
                            break;
                        case 2://支付宝
                            holder.setText(R.id.tv_way, "支付宝收款" + more);
                            holder.setImageResource(R.id.img_logo, R.drawable.icon_bill_ali);
                            break;
                        case 3://银联
                            holder.setText(R.id.tv_way, "银联收款" + more);
                            holder.setImageResource(R.id.img_logo, R.drawable.icon_bill_yl);
                            break;
                    }

                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clickedPosition = position;
                // The adapter position indexes bills directly because the adapter renders that
                // list in order. The scan extra is true for any tab except the first.
                CollectBillBean.DataBean.ListBean bean = bills.get(clickedPosition);
                Intent intent = new Intent(activity, CollectDetailActivity.class);
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("scan", tab.getCurrentTab() == 0 ? false : true);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Pull to refresh restarts at page 1. Load more reuses currentPage as it was left by the
        // last page that returned rows.
        refreshLayout.a(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                loadBills();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadBills();
            }
        });
        currentPage = 1;
        currentMonth = TimeUtils.getCurrentTimeYYMM();
        tvDate.setText(TimeUtils.formatDate(currentMonth, "yyyy-MM","yyyy年MM月"));
        // The starting tab is read from the host, which must therefore be a MainActivity.
        tab.setCurrentTab(((MainActivity) getActivity()).pendingMode);
        loadBills();
    }

    private void loadBills() {
        requestParams.clear();
        // The number is captured so that the callback can recognise whether a newer request has
        // started since this one.
        final int seq = ++requestSeq;
        String iuid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        // The signature covers the timestamp, the stored IUID, the user id and the random value,
        // concatenated in that order. The same timestamp and random value are sent with it.
        requestParams.put("sign", SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + iuid + uuid.toString()));
        requestParams.put("timestr", timestr);
        requestParams.put("userid", iuid);
        requestParams.put("currentpage", currentPage + "");
        // Pages hold ten rows.
        requestParams.put("pagelimit", "10");
        String api = "https://api.example/yfapi/OrderAcceptList";
        // The first tab uses the first list endpoint, and any other tab switches to the second.
        if (tab.getCurrentTab() != 0) {
            api = "https://api.example/yfapi/OrderCodeList";
        }
        // Month and state travel in the query string, while the signing and paging fields go in
        // the parameter map.
        HttpClient.get(activity, api + "?Date=" + currentMonth + "&State=" + stateFilter, requestParams).setCache(true).execute(CollectBillBean.class, new ResponseCallback<CollectBillBean>() {
            @Override
            public void onSuccess(HttpResponse<CollectBillBean> response) {
                // For example, switching tabs while page 1 is loading moves requestSeq from 4 to
                // 5. The reply to request 4 then returns here without touching the list.
                if (seq != requestSeq) {
                    return;
                }
                CollectBillBean result = response.getBody();
                if (result.getStatus().equals("1")) {
                    // The list is cleared only when a first page succeeds, so old rows stay
                    // visible until their replacements arrive.
                    if (currentPage == 1) {
                        bills.clear();
                    }
                    if (stateFilter == -1) {
                        tvTotalMm.setText("当月收款" + result.getData().getMoney() + "元");
                    }

                    // The list arrives as an encrypted string, which is decrypted with the saved
                    // key and parsed as a JSON array of rows. An empty string skips both steps.
                    String list = result.getData().getList();
                    if (!TextUtils.isEmpty(list)) {

                        String jsonStr = CryptoHelper.getInstance().decryptWithSavedKey(list);

                        Logger.debug(jsonStr);
                        List<CollectBillBean.DataBean.ListBean> data = JSON.parseArray(jsonStr,
                                CollectBillBean.DataBean.ListBean.class);
                        // The page advances only when rows came back. For example, page 1 with ten
                        // rows sets currentPage to 2, but an empty page 2 leaves it at 2, so the
                        // next load more asks for page 2 again.
                        if (data != null && data.size() > 0) {
                            currentPage++;
                            bills.addAll(data);
                        }
                    }
                    // After this page is merged, one of the two state-layout calls is chosen by
                    // whether any rows are held.
                    if (bills.size() > 0) {
                        stateLayout.b();
                    } else {
                        stateLayout.a();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Any status other than "1" shows the server message and leaves bills and the
                    // total unchanged.
                    Toast.show(tvDate, result.getMsg());
                }
            }


            @Override
            public void onFinish() {
                // onFinish has no sequence check, so its two refresh-layout calls run for every
                // request, including replies discarded above.
                super.onFinish();
                refreshLayout.l();
                refreshLayout.m();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @OnClick({R.id.tv_date, R.id.tv_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                showDatePicker();
                break;
            case R.id.tv_screen:
                showScreenPopup();
                break;
        }
    }

    private void showDatePicker() {
        // The picker is built on first use and reused afterwards, so its listener is attached only
        // once.
        if (datePicker == null) {
            datePicker = PickerUtils.initTimePicker(activity,
                    new boolean[]{true, true, false, false, false, false},
                    new PickerUtils.ITimePickerListener() {
                        @Override
                        public void OnTimePickerListener(Date date) {
                            // Picking a month starts a fresh query at page 1 with the filter
                            // cleared.
                            currentPage = 1;
                            stateFilter = -1;
                            // Date.getYear counts from 1900 and getMonth from 0, so both are
                            // shifted. The month is not zero-padded, so March gives a value ending
                            // in "-3".
                            int year = date.getYear() + 1900;
                            tvDate.setText(year + "年" + (date.getMonth() + 1) + "月");
                            currentMonth = year + "-" + (date.getMonth() + 1);
                            String s1 = TimeUtils.formatDate(currentMonth, "yyyy-mm", "yyyy年mm月");
                            tvDate.setText(s1);
                            loadBills();
                        }
                    });
        }

        datePicker.show();
    }

    private void showScreenPopup() {
        if (screenPopup == null) {
            // The items are listed in display order, which differs from the state codes they stand
            // for.
            screenItems = new ArrayList<>();
            screenItems.add("全部");
            screenItems.add("收款成功");
            screenItems.add("收款失败");
            screenItems.add("交易撤销");
            screenItems.add("交易认证");
            screenPopup = new DropPopupWindow<>(activity, DisplayUtil.dp2px(activity, 120));
            screenPopup.setList(screenItems);
            screenPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    currentPage = 1;
                    // Each index maps to a state code: 0 to -1, 1 to 1, 2 to 0, 3 to 3, and 4 to
                    // 2. For example, picking the third item, failure, sends State=0.
                    switch (i) {
                        case 0://全部
                            stateFilter = -1;
                            break;
                        case 1://收款成功
                            stateFilter = 1;
                            break;
                        case 2://收款失败
                            stateFilter = 0;
                            break;
                        case 3://交易撤销
                            stateFilter = 3;
                            break;
                        case 4://交易认证
                            stateFilter = 2;
                            break;
                    }
                    loadBills();
                }
            });
            // Showing the popup dims the window, and dismissing it by any route restores the
            // window.
            screenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    restoreBackground();
                }
            });
        }
        screenPopup.showAsDropDown(tvScreen);
        dimBackground();
    }

    /**
     * Called from outside to restart the list: it re-reads the tab from the host and returns to
     * page 1 and the current month. It leaves stateFilter as it was.
     */
    public void refresh() {
        tab.setCurrentTab(((MainActivity) getActivity()).pendingMode);
        currentPage = 1;
        currentMonth = TimeUtils.getCurrentTimeYYMM();
        tvDate.setText(TimeUtils.formatDate(currentMonth, "yyyy-MM","yyyy年MM月"));
        loadBills();
    }


}
