/*
 * Drives the app's main screen under Robolectric to check the bill lists, the cash flow and
 * withdrawal, the rate screen and rate activation. Most tests log in a new phone number, turn it
 * into an approved merchant through signed backend calls, seed orders or credits on the test
 * server, and then open screens and wait for the expected text. The helpers at the end sign each
 * request with the user id and IUID read from shared preferences, so a login must come before any
 * api call. The list helpers scroll and run the looper before reading rows, because rows off
 * screen have no view holder.
 */
package com.calnenex.syb;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnenex.syb.activity.CashActivity;
import com.calnenex.syb.activity.CashDetailActivity;
import com.calnenex.syb.activity.CollectDetailActivity;
import com.calnenex.syb.activity.LoadFragmentActivity;
import com.calnenex.syb.activity.MainActivity;
import com.calnenex.syb.activity.RateDisplayActivity;
import com.calnenex.syb.activity.ScanerCodeActivity;
import com.calnenex.syb.activity.WebViewHtmlActivity;
import com.calnenex.syb.fragment.BillFragment;
import com.calnenex.syb.fragment.MineFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.DownloadTask;
import unnamed.HttpRequest;
import unnamed.SignUtil;

import static com.calnenex.syb.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Bills, cash bills, withdrawal, rates and rate activation from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BillJobsTest {

    // ---- one test a job ----

    @Test
    public void billsOfBothTabsAndTheirDetail() {
        String phone = newPhone();
        MainActivity main = merchant(phone);
        // An empty pwd sends an empty pwd field and adds nothing to the sign_data digest in
        // cardOrder.
        cardOrder(phone, "88.50", "");
        cardOrder(phone, "1500", "123456"); // large: waits for the payer's certification
        // This order is never confirmed, so the card tab shows it as the failed 20.00 row at the
        // top.
        api("/SaveOrderAccept", "Money", "20", "ShopCode", shopCode(phone));
        // Opening the pay URL inside qrOrder is what marks this order as paid; the returned id is
        // later compared with the detail's order number.
        String paid = qrOrder("66.60", "1");
        // This scan order shows up only on the QR tab, as the failed row at position 0.
        api("/SaveOrderScan", "Money", "9", "AuthCode", "0000");

        View bill = tab(main, R.id.rb2, BillFragment.class);
        RecyclerView list = bill.findViewById(R.id.recyclerView);
        runUntil(() -> rows(list) == 3);
        // The month total counts successful orders only: 88.50 + 1500 = 1588.5, and the failed 20
        // is left out.
        assertEquals("当月收款1588.5元", text(bill, R.id.tv_total_mm));
        assertEquals("收款失败 闪付交易 20.00", row(list, 0));
        assertEquals("收款成功 闪付交易 1500.00 交易认证", row(list, 1));
        assertEquals("收款成功 闪付交易 88.50", row(list, 2));
        // Row 1 is the 1500 order that waits for certification; its detail shows three attempts
        // left and the card 6217001234567890123 masked to its last four digits.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        CollectDetailActivity card = next(CollectDetailActivity.class);
        runUntil(() -> "交易认证（剩3次）".equals(text(card, R.id.tv_certification)));
        assertEquals("6217 **** **** 0123", text(card, R.id.tv_card_number));
        card.finish();

        click(main, "二维码收款");
        // The same RecyclerView is reused for the QR tab, so this waits until the rows have been
        // replaced and not just counted.
        runUntil(() -> rows(list) == 2 && row(list, 0).startsWith("收款失败 微信/支付宝/云闪付收款"));
        assertEquals("收款成功 微信收款 66.60", row(list, 1));
        assertEquals("当月收款66.6元", text(bill, R.id.tv_total_mm));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        CollectDetailActivity detail = next(CollectDetailActivity.class);
        runUntil(() -> "交易成功".equals(text(detail, R.id.tv_state)));
        assertEquals(paid, text(detail, R.id.tv_no2));
        assertEquals("微信", text(detail, R.id.tv_way));
        assertEquals("￥0.25", text(detail, R.id.tv_fee));
        // Actual money is the amount less the fee: 66.60 - 0.25 = 66.35.
        assertEquals("￥66.35", text(detail, R.id.tv_actual_money));
        // The settlement card shown is the merchant's card registered in merchant(), masked to its
        // first four digits.
        runUntil(() -> text(detail, R.id.tv_j_bankNumber).startsWith("6222 **** **** "));
        click(detail, R.id.tv_desc);
        assertEquals("手续费说明", next(WebViewHtmlActivity.class).getIntent().getStringExtra("title"));
    }

    @Test
    public void cashBillsListTheFlowAndOpenAnIncome() {
        String phone = newPhone();
        MainActivity main = merchant(phone);
        // The credit gives the income row, and the withdrawal of 50 gives a pending row that is
        // listed above it.
        server().credit(phone, 120, "三月活动达标");
        api("/User/WithdrawMoney", "money", "50");
        CashActivity cash = openFromMine(main, R.id.linear_cash, CashActivity.class);
        click(cash, R.id.tv_right);
        LoadFragmentActivity bills = next(LoadFragmentActivity.class);
        assertEquals("收支明细", text(bills, R.id.tv_title));
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        runUntil(() -> rows(list) == 2);
        assertEquals("提现中 提现 50.00", row(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a pending withdrawal row is expected to start no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        CashDetailActivity detail = next(CashDetailActivity.class);
        assertEquals("收益详情", text(detail, R.id.tv_title));
        assertEquals("三月活动达标", text(detail, R.id.tv_mubiao));
        assertTrue(detail.findViewById(R.id.tv_mubiao).isShown());
        assertTrue(text(detail, R.id.tv_money).startsWith("+120"));

        // last year's month has no flow
        tap(bills.getWindow().getDecorView(), R.id.tv_date);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog is the year column, as the label check in
        // billPagingRefreshFiltersAndEmptyMonth confirms; the month is left as it is.
        firstPicker(picker.getWindow().getDecorView()).setValue(Calendar.getInstance().get(Calendar.YEAR) - 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> rows(list) == 0);
    }

    @Test
    public void withdrawalLowersTheBalance() {
        String phone = newPhone();
        MainActivity main = merchant(phone);
        server().credit(phone, 100, "达标收益");
        CashActivity cash = openFromMine(main, R.id.linear_cash, CashActivity.class);
        // Both values are filled in asynchronously, so the test waits until the balance and the
        // minimum amount of 10 in the second tip are shown.
        runUntil(() -> "100.0".equals(text(cash, R.id.tv_money1)) && text(cash, R.id.tv_tip2).contains("10"));
        assertEquals("中国工商银行", text(cash, R.id.tv_bank_name));
        assertEquals("(6789)", text(cash, R.id.tv_card_number));
        assertEquals("1.提现将扣除6 % 税点 + 1 元提现手续费", text(cash, R.id.tv_tip1));
        type(cash, R.id.edt_cash_money, "30.5");
        click(cash, R.id.tv_cash);
        toastShown("提现已成功提交！");
        assertTrue(cash.isFinishing());
        // The balance drops by exactly the typed amount, 100 - 30.5 = 69.5; the tax and fee in the
        // first tip are not taken from it.
        assertEquals(69.5, server().account(phone).getDoubleValue("balance"), 0.001);
    }

    @Test
    public void ratesShowTheUsersRatesAndCaps() {
        MainActivity main = merchant(newPhone());
        RateDisplayActivity rates = openFromMine(main, R.id.linear_share, RateDisplayActivity.class);
        runUntil(() -> text(rates, R.id.tv_rate1).contains("封顶"));
        // Both card rates are expected to show the same percentage with a per-order cap, while the
        // third rate has no cap.
        assertEquals("0.6000%（封顶：￥20/笔）", text(rates, R.id.tv_rate1));
        assertEquals("0.6000%（封顶：￥20/笔）", text(rates, R.id.tv_rate2));
        assertEquals("0.3800%", text(rates, R.id.tv_rate3));
        assertEquals("+3.0", text(rates, R.id.txt_msg2));
        assertEquals("0.6500%", text(rates, R.id.txt_msg4));
        assertEquals("交易单笔限额：20,000.00", text(rates, R.id.txt_x1));
    }

    @Test
    public void typedActivationCodeActivatesTheRate() {
        String phone = newPhone();
        // Only logged in, with no net-in, so the Mine tab shows the activation box.
        MainActivity main = login(phone, "abc123");
        View mine = tab(main, R.id.rb3, MineFragment.class);
        runUntil(() -> mine.findViewById(R.id.fl_code).isShown());
        ((TextView) mine.findViewById(R.id.et_invite_code)).setText("https://h5.example/invite?code=" + server().issueInviteCode());
        // The box holds a whole link, and the activation is expected to succeed using the code
        // taken from it.
        tap(mine, R.id.tv_sure);
        toastShown("费率激活成功");
        next(RateDisplayActivity.class);
        // After the rate is activated, the activation box is hidden.
        runUntil(() -> !mine.findViewById(R.id.et_invite_code).isShown());
    }

    @Test
    public void scannedActivationCodeIsHandedToTheBox() throws Exception {
        MainActivity main = login(newPhone(), "abc123");
        View mine = tab(main, R.id.rb3, MineFragment.class);
        runUntil(() -> mine.findViewById(R.id.img_sao).isShown());
        // Before any code is in the box, the confirm button stays hidden.
        assertFalse(mine.findViewById(R.id.tv_sure).isShown());
        // With the camera permission granted, tapping the scan icon is expected to start the
        // scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(mine, R.id.img_sao);
        runUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The scanner is started with the very intent main sent, so the result can be routed back
        // to main below.
        ScanerCodeActivity scan = start(ScanerCodeActivity.class, sent);
        // the camera shows a QR code: the preview frame is its luminance
        SurfaceView surface = scan.findViewById(R.id.surface_view);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake surface never fires its callbacks by itself, so they are invoked by hand for
        // the scanner to set up its camera.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
        // The camera is private to the scanner, so reflection is the only way to read it here.
        java.lang.reflect.Field f = ScanerCodeActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scan);
        // The preview size sets the dimensions of the frame, so the QR image fits the buffer that
        // the callback decodes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("https://h5.example/invite?code=A7654321", size.width, size.height));
        runUntil(scan::isFinishing);
        // Robolectric does not deliver results between activities on its own, so the scanner's
        // result code and intent are passed to main here.
        shadowOf(main).receiveResult(sent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // Only the code part of the scanned link ends up in the box, and the confirm button then
        // appears.
        runUntil(() -> "A7654321".equals(text(mine, R.id.et_invite_code)));
        assertTrue(mine.findViewById(R.id.tv_sure).isShown());
    }

    // ---- rules, branches and error paths ----

    @Test
    public void billPagingRefreshFiltersAndEmptyMonth() {
        String phone = newPhone();
        MainActivity main = merchant(phone);
        // Twelve unconfirmed orders of 1 to 12, plus two card orders, make 14 bills in total.
        for (int i = 1; i <= 12; i++) api("/SaveOrderAccept", "Money", String.valueOf(i), "ShopCode", shopCode(phone));
        cardOrder(phone, "5", "");
        cardOrder(phone, "1500", "123456");
        View bill = tab(main, R.id.rb2, BillFragment.class);
        RecyclerView list = bill.findViewById(R.id.recyclerView);
        View refresh = bill.findViewById(R.id.refreshLayout);
        // The first page holds 10 rows.
        runUntil(() -> rows(list) == 10);
        // Only the two successful card orders count: 5 + 1500 = 1505.0.
        assertEquals("当月收款1505.0元", text(bill, R.id.tv_total_mm));
        // load more adds the next page (no duplicates), pull to refresh starts again from page 1
        list.scrollToPosition(9);
        run(100);
        // A pull up at the last row loads page 2, which adds the remaining 4 rows, and the oldest
        // order, 1.00, ends up last.
        pull(refresh, -400);
        runUntil(() -> rows(list) == 14);
        assertEquals("收款失败 闪付交易 1.00", row(list, 13));
        // Pulling down reloads page 1, so the count returns to 10 with the newest order first.
        pull(refresh, 400);
        runUntil(() -> rows(list) == 10);
        assertEquals("收款成功 闪付交易 1500.00 交易认证", row(list, 0));

        // state filter: the list is filtered, the month total stays
        String[] filters = {"收款成功", "收款失败", "交易撤销", "交易认证"};
        // Failed shows 10 rather than 12 because a filtered list is also paged by 10; success
        // covers the 5 and 1500 orders, and certification only the 1500 one.
        int[] expect = {2, 10, 0, 1};
        for (int i = 0; i < filters.length; i++) {
            tap(bill, R.id.tv_screen);
            ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Positions start at 1 so that each filter name lines up with its popup item.
            items.performItemClick(null, i + 1, i + 1);
            int n = expect[i];
            runUntil(() -> rows(list) == n);
            // The empty page text appears exactly when the filter leaves no rows.
            assertEquals(n == 0, find(bill, "暂无数据") != null);
        }
        assertEquals("当月收款1505.0元", text(bill, R.id.tv_total_mm));

        // another month: nothing there, the empty page shows
        tap(bill, R.id.tv_date);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = firstPicker(picker.getWindow().getDecorView());
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) - 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> rows(list) == 0 && find(bill, "暂无数据") != null);
        assertEquals("当月收款0.0元", text(bill, R.id.tv_total_mm));
        // The date label is the year, then the two-digit month, e.g. March of the previous year
        // gives that year, 年, 03, 月.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1) + "年"
                + String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1) + "月", text(bill, R.id.tv_date));
    }

    @Test
    public void withdrawalAmountChecksAndRefusals() {
        String phone = newPhone();
        MainActivity main = merchant(phone);
        // nothing withdrawn or earned yet: the cash flow shows the empty page
        click(openFromMine(main, R.id.linear_cash, CashActivity.class), R.id.tv_right);
        LoadFragmentActivity flow = next(LoadFragmentActivity.class);
        runUntil(() -> find(flow, "暂无数据") != null);
        // The balance is 20.5, which lies just above the minimum of 10 and lets the last case
        // overdraw by 0.01.
        server().credit(phone, 20.5, "达标收益");
        CashActivity cash = openFromMine(main, R.id.linear_cash, CashActivity.class);
        runUntil(() -> "20.5".equals(text(cash, R.id.tv_money1)) && text(cash, R.id.tv_tip2).contains("10"));
        // With the amount box empty, the withdraw button starts out disabled.
        assertFalse(cash.findViewById(R.id.tv_cash).isEnabled());
        String[][] cases = {{"", "请输入金额！"}, {".", "提现金额格式错误！"}, {"9.99", "提现金额不能低于10.0元！"},
                {"20.51", "可提现余额不足"}};
        for (String[] c : cases) {
            // Toasts are reset on each round so that toastShown sees only this case's message.
            ShadowToast.reset();
            type(cash, R.id.edt_cash_money, c[0]);
            // The button is enabled whenever the box holds any text, even a lone dot.
            assertEquals(!c[0].isEmpty(), cash.findViewById(R.id.tv_cash).isEnabled());
            click(cash, R.id.tv_cash);
            toastShown(c[1]);
        }
        // None of the refused amounts reached the server, so the balance is unchanged.
        assertEquals(20.5, server().account(phone).getDoubleValue("balance"), 0.001);
        // withdraw all copies the balance shown
        click(cash, R.id.tv_all);
        assertEquals("20.5", text(cash, R.id.edt_cash_money));
        click(cash, R.id.tv_cash);
        toastShown("提现已成功提交！");
        // Withdrawing all of 20.5 leaves a balance of 0.
        assertEquals(0, server().account(phone).getDoubleValue("balance"), 0.001);
    }

    @Test
    public void withoutNetInAndWithWrongActivationCodes() {
        // A plain login with no net-in, so the cash and rate entries only show a prompt.
        MainActivity main = login(newPhone(), "abc123");
        View mine = tab(main, R.id.rb3, MineFragment.class);
        // without net-in, withdrawal and rates only show the net-in prompt
        tap(mine, R.id.linear_cash);
        runUntil(() -> find(main, "请先完成商户入网后再进行提现") != null);
        // The cash entry must not open its activity for an account without net-in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(mine, R.id.linear_share);
        runUntil(() -> find(main, "请先完成商户入网") != null);
        // activation: empty box and a wrong code
        tap(mine, R.id.tv_sure);
        toastShown("请输入激活码");
        ((TextView) mine.findViewById(R.id.et_invite_code)).setText("P0000000");
        tap(mine, R.id.tv_sure);
        toastShown("激活码无效");
    }

    @Test
    public void certificationAttemptsCountOnTheDetail() {
        String phone = newPhone();
        MainActivity main = merchant(phone);
        cardOrder(phone, "2000", "654321");
        // This merchant has only the one order, so index 0 is it.
        String orderId = server().orders(phone).get(0).getString("OrderId");
        // Index 2 is null, so the state after two failed attempts is not checked; after the third,
        // the text says the order pays out on D+1.
        String[] shown = {"交易认证（剩3次）", "交易认证（剩2次）", null, "认证不通过,该笔订单D+1出款"};
        // used is the number of failed certifications made before the detail is checked.
        for (int used = 0; used < shown.length; used++) {
            if (used > 0) {
                // a payer's certification that does not match the card (as SignatureActivity sends it)
                String mobile = newPhone(), id = SharedPreferencesUtil.getInstance().getId(), time = com.yuntian.commom.utils.TimeUtils.getCurrentTimeFull();
                String random = UUID.randomUUID().toString();
                java.util.Map<String, String> p = new java.util.HashMap<>();
                p.put("random", random);
                // Unlike api(), this signature leaves out the IUID and covers only time, user id
                // and random.
                p.put("sign", SignUtil.sign(time + id + random));
                p.put("timestr", time);
                p.put("userid", id);
                p.put("flag", "Risk");
                p.put("OrderId", orderId);
                p.put("Mobile", mobile);
                // Requests an SMS code for a new mobile, which the server then returns through
                // smsCode for the certification below.
                call("https://api.example/yfapi/sms/getSMSCode", RequestMethod.POST, p);
                // The card number sent does not match the order's card, so each of these
                // certifications fails and uses up one attempt.
                api("/auththree", "OrderId", orderId, "mobile", CryptoHelper.getInstance().encryptWithSavedKey(mobile),
                        "phone_code", server().smsCode(mobile), "bank_number", CryptoHelper.getInstance().encryptWithSavedKey("6200000000000000"));
            }
            if (shown[used] != null) {
                Intent intent = new Intent(main, CollectDetailActivity.class).putExtra("orderId", orderId);
                CollectDetailActivity detail = start(CollectDetailActivity.class, intent);
                String expect = shown[used];
                runUntil(() -> expect.equals(text(detail, R.id.tv_certification)));
                // The certification entry stays enabled only while attempts remain, i.e. for used
                // 0 to 2.
                assertEquals(used < 3, detail.findViewById(R.id.tv_certification).isEnabled());
                detail.finish();
            }
        }
    }

    // ---- helpers ----

    /** Logs in a fresh account whose net-in (card 6222020200056789 at 中国工商银行) and quick pay are approved. */
    private static MainActivity merchant(String phone) {
        MainActivity main = login(phone, "abc123");
        CryptoHelper c = CryptoHelper.getInstance();
        // The id card, card number and mobile are encrypted with the saved key, as the real-name
        // form sends them.
        api("/Shop/SaveShopRealName", "Name", "张三", "BankName", "中国工商银行", "IdCard", c.encryptWithSavedKey("11010519491231002X"),
                "BankNum", c.encryptWithSavedKey("6222020200056789"), "Mobile", c.encryptWithSavedKey(phone));
        // review runs after each request, once after the real-name data and again after OpenPos.
        server().review(phone);
        api("/Shop/OpenPos");
        server().review(phone);
        return main;
    }

    private static String shopCode(String phone) {
        // The shop code comes from the test server's account record, and the order requests below
        // need it.
        return server().account(phone).getJSONObject("shop").getString("ShopCode");
    }

    /** A card collection as PayByCardActivity sends it (a card password for 1000 and more). */
    private static void cardOrder(String phone, String money, String pwd) {
        CryptoHelper c = CryptoHelper.getInstance();
        // Fixed card data; the last four digits of card are the ones shown on the collection
        // detail.
        String card = "6217001234567890123", ic = "9F2608A1B2C3D4E5F60708", track2 = "6217001234567890123D2512", seq = "001";
        JSONObject r = api("/SaveOrder", "Money", c.encryptWithSavedKey(money), "accNo", c.encryptWithSavedKey(card),
                "iCCardData", c.encryptWithSavedKey(ic), "track2Data", c.encryptWithSavedKey(track2),
                "iCCardSeqNumber", c.encryptWithSavedKey(seq), "pwd", pwd.isEmpty() ? "" : c.encryptWithSavedKey(pwd),
                "sign_data", md5(money + card + pwd + ic + track2 + seq).toUpperCase(), "ShopCode", shopCode(phone),
                "PriceId", "", "CardType", "1");
        // The response body is the failure message, so a refused order shows why.
        assertEquals(r.toJSONString(), "1", r.getString("status"));
    }

    /** A QR order as CodeCollectActivity creates it, paid by opening its pay page; returns the order id. */
    private static String qrOrder(String money, String payType) {
        JSONObject r = api("/SaveOrderCode", "Money", money, "PayType", payType);
        assertEquals(r.toJSONString(), "1", r.getString("status"));
        call(r.getString("payurl"), RequestMethod.GET, new java.util.HashMap<>());
        // The data field of the response is the order id.
        return r.getString("data");
    }

    /** A signed request of the signed-in user to the backend's path (as the app signs them). */
    private static JSONObject api(String path, String... kv) {
        java.util.Map<String, String> p = new java.util.HashMap<>();
        String id = SharedPreferencesUtil.getInstance().getId(), time = com.yuntian.commom.utils.TimeUtils.getCurrentTimeFull();
        String random = UUID.randomUUID().toString();
        p.put("random", random);
        // The signature covers time, IUID, user id and random, in that order.
        p.put("sign", SignUtil.sign(time + SharedPreferencesUtil.getInstance().getIUID() + id + random));
        p.put("timestr", time);
        p.put("userid", id);
        // kv is read in pairs of key and value, and it is put after the signed fields, so a
        // matching key would replace them; an odd-length kv throws at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        // path is appended to the backend base, so it must start with a slash.
        return JSON.parseObject(call("https://api.example/yfapi" + path, RequestMethod.POST, p));
    }

    private static String call(String url, RequestMethod method, java.util.Map<String, String> p) {
        HttpRequest<String> r = new HttpRequest<String>(url, method) {
            @Override
            public String parseResponse(DownloadTask response, byte[] raw) {
                // Returns the raw body as UTF-8 text; api parses it as JSON, and call's other
                // callers ignore it.
                return new String(raw, StandardCharsets.UTF_8);
            }
        };
        r.addParams(p);
        return r.execute().getBody();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters;
            // & 0xff keeps negative bytes from turning into ff-prefixed ints.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // Java platforms must provide MD5, so this wraps a checked exception that is not
            // expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** Opens a MineFragment entry that checks the merchant state first. */
    private static <T extends Activity> T openFromMine(MainActivity main, int entry, Class<T> type) {
        // The entry is tapped on the Mine tab, and the activity it starts is then returned.
        tap(tab(main, R.id.rb3, MineFragment.class), entry);
        return next(type);
    }

    /** Shows a tab of MainActivity; returns its fragment's view. */
    private static View tab(MainActivity main, int button, Class<? extends Fragment> type) {
        click(main, button);
        // The fragment may be attached before its view is created, so the test waits for both.
        runUntil(() -> fragment(main, type) != null && fragment(main, type).getView() != null);
        return fragment(main, type).getView();
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of that class found in the manager's list.
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private static void tap(View root, int id) {
        // The click guard is cleared before each tap, so taps in quick succession still reach the
        // listener.
        clickGuardOff();
        root.findViewById(id).performClick();
    }

    private static void toastShown(String text) {
        try {
            toast(text);
        } catch (AssertionError e) {
            // Rethrows with the last toast shown, which makes a wrong message easy to see.
            throw new AssertionError("no toast " + text + ", last: " + lastToast());
        }
    }

    private static int rows(RecyclerView list) {
        // Running the looper first lets pending list updates land before the rows are counted.
        run(50);
        return list.getAdapter().getItemCount();
    }

    /** The state, channel and money of a bill row. */
    private static String row(RecyclerView list, int i) {
        // A row off screen has no view holder, so it is scrolled in and laid out first.
        list.scrollToPosition(i);
        run(50);
        View v = list.findViewHolderForAdapterPosition(i).itemView;
        // Joins state, channel and money, and adds the certification marker only when that view
        // exists and is visible; trim drops any blank parts at the ends.
        return (text(v, R.id.tv_state) + " " + text(v, R.id.tv_way) + " " + text(v, R.id.tv_money)
                + (v.findViewById(R.id.tv_certification) != null && v.findViewById(R.id.tv_certification).isShown() ? " 交易认证" : "")).trim();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger pull on the refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    private static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // The touch starts at the view's centre.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of dy/5 each, 10 ms apart, e.g. dy -400 moves up by 80 px per step.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        // The finger lifts at the full distance 60 ms after it went down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        // Depth-first search over the children in order, which returns the first picker found or
        // null if there is none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** An NV21 preview frame showing the text as a QR code (its Y plane is the picture). */
    private static byte[] frame(String text, int w, int h) throws Exception {
        // The QR square has the shorter side's size, e.g. 480x480 in a 640x480 frame.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(w, h), Math.min(w, h));
        // NV21 is a full Y plane of w*h followed by w*h/2 bytes of chroma, e.g. 460800 bytes for
        // 640x480.
        byte[] data = new byte[w * h * 3 / 2];
        // 0xff makes the background white in the Y plane; the chroma stays 0xff.
        java.util.Arrays.fill(data, (byte) 0xff);
        for (int y = 0; y < m.getHeight(); y++) {
            // Dark modules become 0 in the Y plane, with the QR placed at the top-left and using
            // row stride w.
            for (int x = 0; x < m.getWidth(); x++) data[y * w + x] = m.get(x, y) ? 0 : (byte) 0xff;
        }
        return data;
    }
}
