/*
 * Drives the app's collection flows end to end under Robolectric against the fake back office that
 * `server()` returns: card payments over NFC, QR-code payments, quick-pay opening, deep links,
 * third-party login and the POS test screen. Each test logs a fresh phone number in and then walks
 * screens in order. `next` and `nextIntent` take started activities off the application's queue,
 * and `back` hands results up the stack. The last tests check the card-reading helpers directly:
 * TLV parsing, APDU building and amount formatting. `StandInCard` is installed as a shadow and
 * plays the card; its static switches are reset before every test.
 */
package com.calnenex.syb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calnenex.syb.activity.CodeCollectActivity;
import com.calnenex.syb.activity.CollectSuccessActivity;
import com.calnenex.syb.activity.CollectionCodeActivity;
import com.calnenex.syb.activity.MainActivity;
import com.calnenex.syb.activity.OtherLoginActivity;
import com.calnenex.syb.activity.PayByCardActivity;
import com.calnenex.syb.activity.PosTransactionActivity;
import com.calnenex.syb.activity.QuickCollectActivity;
import com.calnenex.syb.activity.ScanerCodeActivity;
import com.calnenex.syb.activity.SignatureActivity;
import com.calnenex.syb.activity.TradePlayIngActivity;
import com.calnenex.syb.activity.TradeReceiptActivity;
import com.calnenex.syb.activity.WelcomeActivity;
import com.calnenex.syb.widget.PayPwdEditText;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApduBuilder;
import unnamed.CardReader;
import unnamed.HexUtil3;
import unnamed.TlvParser;
import unnamed.XmlTagExtractor;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;
import java.util.LinkedList;
import javax.imageio.ImageIO;

import static com.calnenex.syb.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * Both tests that tap the card rely on the `StandInCard` shadow named here; `device()` resets its
 * static flags because one test changes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = StandInCard.class)
public class CollectJobsTest {

    /**
     * Every account in this class uses this one password, so any later `login` can reuse it.
     */
    private static final String PWD = "abc123";
    /**
     * Set by `merchant`, or by a test itself, and then used to query that account's orders and
     * shop on the server.
     */
    private String phone;

    /**
     * Runs before each test; the app checks for the NFC feature, location permissions and the
     * camera on these paths.
     */
    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // `readingTheCard` changes both flags, so they are put back to the plain answer format and
        // a card that stays present.
        StandInCard.format1 = false;
        StandInCard.present = true;
        // Gives every played sound a 200 ms length, so sounds the app plays finish within the
        // looper's time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA);
    }

    /** A merchant approved by the back office (quick pay opened or not), logged in: the home screen. */
    private MainActivity merchant(int posState) {
        // A new number each time keeps a test's accounts and orders apart on the shared server.
        phone = newPhone();
        server().addAccount(phone, PWD);
        // The last argument is the quick-pay state the tests use: 1 opens the card paths, and
        // `openQuickPay` passes 0 and expects 2 after a request.
        server().merchant(phone, "张三", "6214830000001234", posState);
        return login(phone, PWD);
    }

    /** The intent of the next screen the app starts (not built). */
    private static Intent nextIntent(Class<? extends Activity> type) {
        // A one-slot array, because the lambda below can't assign a local variable.
        Intent[] next = new Intent[1];
        // `getNextStartedActivity` removes the intent from the queue, so one started screen can be
        // taken only once.
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void back(Activity from, Activity to) {
        // The result code and result intent are final only once the screen has called `finish`.
        runUntil(from::isFinishing);
        // The finished screen's own starting intent is passed as the request, so Robolectric can
        // match it to the `startActivityForResult` call that `to` made and find its request code.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void key(Activity a, String digits) {
        for (char c : digits.toCharArray()) {
            // '.' maps to the view `tv_d`; a digit c maps by name to `tv_c`. For "88.5" that is
            // tv_8, tv_8, tv_d, tv_5. Any other character would look up an id that doesn't exist.
            int id = c == '.' ? R.id.tv_d : a.getResources().getIdentifier("tv_" + c, "id", a.getPackageName());
            click(a, id);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void draw(View v) {
        // All three events share one down time, so the view sees them as a single gesture.
        long t = SystemClock.uptimeMillis();
        // Down at (10,10), move to (60,40), up at (90,20), 10 ms apart: one stroke that leaves
        // pixels on the signature view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    /** Home → quick pay → amount → card tapped on the phone (card password typed when asked); returns the keypad. */
    private QuickCollectActivity payByCard(MainActivity main, String amount, String pin) {
        click(main, R.id.linear_quick_pay);
        QuickCollectActivity quick = next(QuickCollectActivity.class);
        // Amount keys are pressed only once the hint shows the single-payment limit, so the limit
        // the keypad checks has loaded.
        runUntil(() -> text(quick, R.id.tv_tip).contains("单笔限额"));
        key(quick, amount);
        click(quick, R.id.tv_sure);
        // The card screen is built from the captured intent instead of being taken with `next`,
        // because the NFC intent below has to reach it through `newIntent`.
        ActivityController<PayByCardActivity> card = Robolectric.buildActivity(PayByCardActivity.class, nextIntent(PayByCardActivity.class)).setup();
        card.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, StandInCard.tag()));
        // Only a large amount such as 1500 opens the card password dialog; 88.5 passes null and
        // skips it.
        if (pin != null) {
            ((PayPwdEditText) dialogView(R.id.ppet_pay_pwd)).getEditText().setText(pin);
            ((View) dialogView(R.id.tv_pay_pwd_sure)).performClick();
        }
        // The card screen reports to the keypad, and the keypad then starts the next screen.
        back(card.get(), quick);
        return quick;
    }

    @Test
    public void quickCollectByCard() throws Exception {
        // 1 opens quick pay, so the keypad screen starts and not the prompt to open it.
        MainActivity main = merchant(1);
        QuickCollectActivity quick = payByCard(main, "88.5", null);
        TradePlayIngActivity playing = next(TradePlayIngActivity.class);
        // The server's first order for this account is the payment just made; number, amount, fee
        // and state are read from it.
        JSONObject order = server().orders(phone).get(0);
        assertEquals("6222021234567894", order.getString("PayBankNum"));
        assertEquals(88.5, order.getDoubleValue("Money"), 0.001);
        assertEquals(String.format("手续费：￥%.2f", order.getDoubleValue("Fee")), text(quick, R.id.tv_fee)); // the fee shown is the fee charged
        assertEquals(1, order.getIntValue("State"));

        // The in-progress screen moves on to the signature screen after a delay, so three seconds
        // of looper time are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SignatureActivity sign = next(SignatureActivity.class);
        assertEquals("交易签名", text(sign, R.id.tv_title));
        // Saving before any stroke is drawn is refused with a toast, and the screen stays.
        click(sign, R.id.tv_save);
        toast("请绘制签名！");
        draw(sign.findViewById(R.id.signature));
        click(sign, R.id.tv_save);
        TradeReceiptActivity receipt = next(TradeReceiptActivity.class);
        runUntil(() -> "交易成功".equals(text(receipt, R.id.tv_state)));
        // The receipt masks the card number, showing only its first four and last four digits.
        assertEquals("6222*********7894", text(receipt, R.id.tv_card_number));
        assertEquals("张三的店", text(receipt, R.id.tv_qgd_shopName));
        // The signature image path is read only after the voucher image has reached the order, so
        // both uploads are done.
        runUntil(() -> server().orders(phone).get(0).containsKey("VoucherImg"));
        BufferedImage signed = ImageIO.read(new URL("https://api.example:8443" + server().orders(phone).get(0).getString("SignNameImg")));
        boolean stroke = false; // the drawn stroke, dark on white
        // The low byte of each RGB value is its blue channel; one value under 128 anywhere counts
        // as a dark stroke pixel.
        for (int x = 0; x < signed.getWidth(); x++) for (int y = 0; y < signed.getHeight(); y++) stroke |= (signed.getRGB(x, y) & 0xff) < 128;
        assertTrue(stroke);

        // Confirming on the receipt starts the chain of results: each screen finishes and is
        // handed to the one that started it, down to home.
        click(receipt, R.id.tv_sure);
        back(receipt, sign);
        back(sign, playing);
        back(playing, quick);
        back(quick, main);
        // Once home has the result, the shop on the server ends up allowed to trade.
        runUntil(() -> server().account(phone).getJSONObject("shop").getBooleanValue("IsAllowTran"));
    }

    @Test
    public void homeDashboardAndPostLoginChecks() {
        phone = newPhone();
        // The new number gets no `server().merchant` call, so home shows the join prompt in a
        // popup.
        MainActivity main = login(phone, PWD); // no net-in yet: the prompt to join
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(find(popup, "请先完成入网，入网成功后你可以使用："));
        assertEquals("0.00", text(main, R.id.tv_total_money));
        // A 13800001234-style number shows as its first three digits, four stars and the digits
        // from index 7 on.
        assertEquals("嗨，" + phone.substring(0, 3) + "****" + phone.substring(7) + "用户", text(main, R.id.tv_user_name));
    }

    @Test
    public void openQuickPay() {
        MainActivity main = merchant(0);
        click(main, R.id.linear_quick_pay);
        click(main, "立即开通");
        toast("提交成功，等待审核！");
        // Submitting the request moves the shop's PosState from 0 to 2; a second tap then only
        // shows the under-review toast.
        assertEquals(2, server().account(phone).getJSONObject("shop").getIntValue("PosState"));
        click(main, R.id.linear_quick_pay);
        toast("闪付收款资料正在审核中");
    }

    @Test
    public void collectByQrCodeThenDashboard() throws Exception {
        MainActivity main = merchant(1);
        click(main, R.id.linear_collect);
        // Held as a plain Activity because only its views and finishing are used.
        Activity keypad = next(CodeCollectActivity.class);
        // As on the card keypad, the limit has to load before amount keys count.
        runUntil(() -> text(keypad, R.id.tv_tip).contains("单笔限额"));
        key(keypad, "25");
        click(keypad, R.id.linear_alipay);
        click(keypad, R.id.tv_sure);
        Intent shown = nextIntent(CollectionCodeActivity.class);
        // The captured intent is started by hand, since its payurl extra is needed later to play
        // the payer.
        CollectionCodeActivity code = start(CollectionCodeActivity.class, shown);
        assertEquals("支付宝收款", text(code, R.id.tv_title));
        click(code, R.id.linear_scan);
        // The scan screen is started with type 2, which this flow pairs with the Alipay choice
        // made on the keypad.
        assertEquals(2, nextIntent(ScanerCodeActivity.class).getIntExtra("type", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // first poll: not paid yet
        // Real time for the poll's request to come back before the payer pays.
        run(1000);
        // Opening the pay URL marks the order paid on the server, so the next poll sees it.
        new URL(shown.getStringExtra("payurl")).openStream().close(); // the payer scans the code and pays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TradeReceiptActivity receipt = next(TradeReceiptActivity.class);
        runUntil(() -> "交易成功".equals(text(receipt, R.id.tv_state)) && "支付宝".equals(text(receipt, R.id.tv_way)));
        click(receipt, R.id.tv_sure);
        back(receipt, code);
        back(code, keypad);
        // The keypad finishes once the code screen's result reaches it, and only then does home's
        // total update.
        runUntil(keypad::isFinishing);

        click(main, "二维码收款统计");
        // After the statistics tab is chosen, home shows the 25 just collected as 25.00.
        runUntil(() -> "25.00".equals(text(main, R.id.tv_total_money)));
    }

    @Test
    public void scanEntriesNotYetAvailable() {
        MainActivity main = merchant(1);
        click(main, R.id.linear_scan);
        toast("敬请期待");
        // Clears toasts, so the second assertion can't pass on the first tap's toast.
        ShadowToast.reset();
        click(main, R.id.rel_sao);
        toast("敬请期待");
    }

    /** Card payment of 1500: the card password is asked, then the payer's certification. */
    @Test
    public void certifyTransactionWithSmsAndSign() {
        MainActivity main = merchant(1);
        // Pays 1500 with card password 123456, so the signature screen opens in its certification
        // mode.
        SignatureActivity sign = largeCardPayment(main);
        assertEquals("交易认证", text(sign, R.id.tv_title));
        // Submitting an empty form stops at the first check, the payer's name.
        click(sign, R.id.btn_sure);
        toast("请输入付款人姓名");
        String mobile = newPhone();
        type(sign, R.id.et_name, "李四");
        type(sign, R.id.et_id, "110101199003074514");
        type(sign, R.id.et_mobile, mobile);
        click(sign, R.id.tv_code);
        // Waits until the server has an SMS code for the payer's number, which proves the send
        // went through.
        runUntil(() -> server().smsCode(mobile) != null);
        // The right code with an "x" in front is wrong, so the screen must refuse it and keep its
        // certification title.
        type(sign, R.id.et_code, "x" + server().smsCode(mobile));
        click(sign, R.id.btn_sure);
        toast("验证码不正确");
        assertEquals("交易认证", text(sign, R.id.tv_title));
        type(sign, R.id.et_code, server().smsCode(mobile));
        click(sign, R.id.btn_sure);
        // A passed check pays out D+0, and the same screen switches to signing.
        toast("验证通过，该交易D+0出款");
        assertEquals("交易签名", text(sign, R.id.tv_title));
        JSONObject order = server().orders(phone).get(0);
        // After certification the order has TradeType 0 and TranState 1; `skipRiskControl` expects
        // TradeType 2 instead.
        assertEquals(0, order.getIntValue("TradeType"));
        assertEquals(1, order.getIntValue("TranState"));
        draw(sign.findViewById(R.id.signature));
        click(sign, R.id.tv_save);
        TradeReceiptActivity receipt = next(TradeReceiptActivity.class);
        runUntil(() -> "交易成功".equals(text(receipt, R.id.tv_state)) && "D+0".equals(text(receipt, R.id.tv_time2)));
    }

    /**
     * Leaves the payer on the signature screen in certification mode; the caller decides whether
     * to certify, skip or leave it.
     */
    private SignatureActivity largeCardPayment(MainActivity main) {
        payByCard(main, "1500", "123456");
        // The in-progress screen comes first and gives way to signing after three seconds of
        // looper time.
        next(TradePlayIngActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(SignatureActivity.class);
    }

    @Test
    public void skipRiskControl() {
        MainActivity first = merchant(1);
        largeCardPayment(first); // left without certification
        // A new login finds the uncertified order and offers to skip the risk check.
        MainActivity main = login(phone, PWD);
        click(main, "跳过风控");
        toast("操作成功！");
        SignatureActivity sign = next(SignatureActivity.class);
        assertEquals("交易签名", text(sign, R.id.tv_title));
        // Skipping marks the order with TradeType 2.
        assertEquals(2, server().orders(phone).get(0).getIntValue("TradeType"));
        // The order has certification skipped but no signature yet, so the next login offers to
        // add one.
        MainActivity later = login(phone, PWD); // still not signed
        click(later, "立即补充签名");
        assertEquals("交易签名", text(next(SignatureActivity.class), R.id.tv_title));
    }

    @Test
    public void collectSuccessPage() {
        // Started on its own, with no flow before it, to check only its button.
        CollectSuccessActivity done = start(CollectSuccessActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectSuccessActivity.class));
        assertEquals("完成收款", text(done, R.id.tv_title));
        click(done, R.id.tv_Continue);
        // Continue finishes the screen at once with RESULT_OK, with nothing left on the looper.
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
    }

    /** Another app opens the app with the code of a merchant never logged in on this phone; the app authorises it and logs in. */
    @Test
    public void thirdPartyAuthorisation() {
        phone = newPhone();
        server().addAccount(phone, PWD);
        server().merchant(phone, "张三", "6214830000001234", 1);
        // The pay-result service that the authorising app binds to must be registered before the
        // welcome screen starts.
        registerPayResultService();
        // The calling package is installed with a signature, so the app can read the caller's
        // package and signatures.
        PackageInfo caller = new PackageInfo();
        caller.packageName = "com.example.shop";
        caller.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(caller);
        // Grants drawing over other apps, which the app then needs no prompt for on this path.
        ShadowSettings.setCanDrawOverlays(true);
        // Marks the app as already opened once before the welcome screen starts.
        SharedPreferencesUtil.getInstance().setfirstIntoApp(false);
        // Empties the started-screen queue, so `next` below sees only what the welcome screen
        // starts.
        forgetStarted();
        String shopCode = server().account(phone).getJSONObject("shop").getString("ShopCode");
        // A view intent with the auth scheme and the calling package, plus the shop's code and
        // order data as extras.
        start(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("syb://auth?package=com.example.shop"))
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("ShopCode", shopCode).putExtra("Data", "order=1"));
        // The welcome screen goes on after a delay; three seconds of looper time get past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        OtherLoginActivity other = next(OtherLoginActivity.class);
        assertEquals("授权", text(other, R.id.tv_title));
        // The authorisation finishes by opening home, and push is switched on.
        next(MainActivity.class);
        assertTrue(MyApplication.getInstance().isPushEnabled());

        // A package that isn't installed can't be checked, so the screen shows its "check the app
        // exists" message.
        OtherLoginActivity unknown = start(OtherLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherLoginActivity.class)
                .putExtra("package", "com.example.none").putExtra("ShopCode", shopCode).putExtra("Data", "x"));
        assertNotNull(find(unknown, "请检查应用是否存在"));
    }

    @Test
    public void deepLinkWithOrderId() {
        merchant(1);
        SharedPreferencesUtil.getInstance().setfirstIntoApp(false);
        forgetStarted();
        // A merchant already logged in, opened with an order link, ends on home.
        start(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("syb://order?orderId=A1"))
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(MainActivity.class);
    }

    /** The POS test screen on a phone without the UnionPay POS service app. */
    @Test
    public void posTestScreenWithoutPosService() {
        // No merchant is set up; the screen is tested on its own.
        PosTransactionActivity pos = start(PosTransactionActivity.class, new Intent(RuntimeEnvironment.getApplication(), PosTransactionActivity.class));
        click(pos, R.id.btn_int);
        toast("请输入商户号");
        type(pos, R.id.et_code, "M10001");
        type(pos, R.id.et_name, "张三的店");
        click(pos, R.id.btn_int);
        // Init with a number and a name still fails because no POS service is there; the failure
        // shows only in the "trade" log.
        runUntil(() -> ShadowLog.getLogsForTag("trade").stream().anyMatch(l -> l.msg.equals("初始服务失败")));
        type(pos, R.id.et_mm, "10");
        // A trade before a successful init is refused with a toast.
        click(pos, R.id.btn_tran);
        toast("请先初始化");
        // The merchant field stays editable because init never succeeded.
        assertTrue(((EditText) pos.findViewById(R.id.et_code)).isEnabled());
    }

    // ---- rules, branches and error paths ----

    @Test
    public void tlvParsingAndApduBuildingOnFixedCardData() {
        // Fixed card answer in hex; half the string's length is its byte count, since two hex
        // digits make one byte.
        String fci = "6f2d840e325041592e5359532e4444463031a51bbf0c1861164f08a000000333010101870101500755504943415244";
        LinkedList<TlvParser.TlvNode> nodes = new LinkedList<>();
        // Nodes are appended to the list, including those inside nested templates, so `findValue`
        // finds a tag at any depth.
        TlvParser.parseTlv(HexUtil3.fromHex(fci), fci.length() / 2, nodes);
        assertEquals("a000000333010101", TlvParser.findValue(nodes, "4f"));
        assertEquals("55504943415244", TlvParser.findValue(nodes, "50"));
        // A tag that isn't in the data gives null, not an empty string.
        assertNull(TlvParser.findValue(nodes, "9f38"));
        // A template holding three TLVs, written in parts so each tag, length and value shows.
        String gpo = "77138202" + "7c00" + "5f340101" + "9f2608" + "0102030405060708";
        LinkedList<TlvParser.TlvNode> template = new LinkedList<>();
        TlvParser.parseTlv(HexUtil3.fromHex(gpo), gpo.length() / 2, template);
        assertEquals("0102030405060708", TlvParser.findValue(template, "9f26"));
        // Joining the parsed nodes gives back the exact input string, template header included.
        assertEquals(gpo, TlvParser.concatTlv(template));
        try {
            // Tag 9f02 says 6 value bytes, but only 3 follow, so parsing must throw rather than
            // read past the end.
            TlvParser.parseTlv(HexUtil3.fromHex("9f0206000000"), 6, new LinkedList<>());
            fail("truncated value accepted");
        } catch (IllegalArgumentException expected) {
        }

        LinkedList<TlvParser.TagEntry> pdol = new LinkedList<>();
        // A tag list has tags and lengths only; each entry's `value` holds the length in bytes.
        TlvParser.parseTagList(HexUtil3.fromHex(StandInCard.PDOL), StandInCard.PDOL.length() / 2, pdol);
        // Nine entries; the first is 9f66 with 4 bytes and the fifth is 95 with 5 bytes.
        assertEquals(9, pdol.size());
        assertEquals("9f66", pdol.get(0).tag);
        assertEquals(4, pdol.get(0).value);
        assertEquals("95", pdol.get(4).tag);
        assertEquals(5, pdol.get(4).value);

        assertEquals("00a404000e325041592e5359532e4444463031", HexUtil3.toHex(ApduBuilder.buildSelectPseCommand()));
        assertEquals("00a4040008a000000333010101", HexUtil3.toHex(ApduBuilder.buildSelectCommand("a000000333010101")));
        LinkedList<TlvParser.TlvNode> terminal = new LinkedList<>();
        // Each TLV is parsed into the same list, which becomes the terminal data the commands take
        // values from.
        for (String t : new String[]{"9f6604f4800000", "9f0206000000012345", "9f0306000000000000", "9a03261213", "9f2103112233", "9c0100", "9f370411223344"}) {
            TlvParser.parseTlv(HexUtil3.fromHex(t), t.length() / 2, terminal);
        }
        // The PDOL's nine values add up to 4+6+6+2+5+2+3+1+4 = 33 bytes, 0x21 after tag 83; with
        // those two bytes the command data is 35, or 0x23. 9f21 is in the terminal list but not in
        // the PDOL, so it is left out. The two-byte 0156 fields come from tags not in the terminal
        // list, and the builder supplies them itself.
        assertEquals("80a80000238321" + "f4800000" + "000000012345" + "000000000000" + "0156" + "0000000000" + "0156" + "261213" + "00" + "11223344",
                HexUtil3.toHex(ApduBuilder.buildGpoCommand(StandInCard.PDOL, terminal)));
        String twentyZeros = HexUtil3.toHex(new byte[20]);
        // A 0x14 = 20-byte tag with no value becomes twenty zero bytes; 20 plus tag 83 and its
        // length byte gives 0x16 = 22.
        assertEquals("80a80000168314" + twentyZeros, HexUtil3.toHex(ApduBuilder.buildGpoCommand("9f4e14", terminal))); // a tag it does not fill: zeros
        // Adds a five-byte 95 value of zeros, which CDOL1 asks for and the terminal list lacked.
        terminal.add(node("95050000000000"));
        // The CDOL1 values add up to 6+6+2+5+2+3+1+4 = 29 bytes, 0x1d. Unlike GPO, the command has
        // no 83 wrapper.
        assertEquals("80ae80001d" + "000000012345" + "000000000000" + "0156" + "0000000000" + "0156" + "261213" + "00" + "11223344",
                HexUtil3.toHex(ApduBuilder.buildGacCommand(StandInCard.CDOL1, terminal)));
        // With an empty terminal list, a list holding only an unfilled tag gives null here, where
        // the GPO builder fills zeros.
        assertNull(ApduBuilder.buildGacCommand("9f4e14", new LinkedList<>()));
        // Two fields, 1 byte and 2 bytes, give the length 03.
        assertEquals("80ae8000" + "03" + "00" + "0156", HexUtil3.toHex(ApduBuilder.buildGacCommand("9f35015f2a02", terminal))); // terminal type: zero

        LinkedList<TlvParser.TlvNode> aip = new LinkedList<>();
        // The answer's 10 bytes after 80 0a are two AIP bytes (7c00, stored under tag 82) and two
        // 4-byte file entries, 08010200 and 10010100.
        byte[][] reads = ApduBuilder.buildReadRecordCommands("800a7c000801020010010100", aip);
        assertEquals(3, reads.length);
        // The first entry covers records 1 to 2, giving two reads; P2 is the entry's first byte OR
        // 4, so 0x08 | 0x04 = 0x0c.
        assertEquals("00b2010c", HexUtil3.toHex(reads[0]));
        assertEquals("00b2020c", HexUtil3.toHex(reads[1]));
        // The second entry covers record 1 only; 0x10 | 0x04 = 0x14.
        assertEquals("00b20114", HexUtil3.toHex(reads[2]));
        assertEquals("7c00", TlvParser.findValue(aip, "82"));

        // Amounts become twelve digits of cents: 123.45 gives 12345, and 5 gives 500.
        assertEquals("000000012345", HexUtil3.formatAmount("123.45"));
        assertEquals("000000000500", HexUtil3.formatAmount("5"));
        // A third decimal is cut, not rounded: 1.234 gives 123, not 123.4.
        assertEquals("000000000123", HexUtil3.formatAmount("1.234"));
    }

    /**
     * Parses one TLV string and returns its first node, to add to a terminal list.
     */
    private static TlvParser.TlvNode node(String tlv) {
        LinkedList<TlvParser.TlvNode> one = new LinkedList<>();
        TlvParser.parseTlv(HexUtil3.fromHex(tlv), tlv.length() / 2, one);
        return one.get(0);
    }

    /** Both answer formats of GET PROCESSING OPTIONS, a phone without the card's technology and a card refusing a command. */
    @Test
    public void readingTheCard() throws Exception {
        for (boolean format1 : new boolean[]{false, true}) {
            StandInCard.format1 = format1;
            // The reader returns a JSON string. `resp` "00" means a full read; the card data is in
            // the `xml` field.
            org.json.JSONObject read = new org.json.JSONObject(CardReader.readCard(StandInCard.tag(), null, ""));
            assertEquals("00", read.getString("resp"));
            String xml = read.getString("xml");
            assertEquals("0000", XmlTagExtractor.getElementText(xml, "respCode"));
            assertEquals(StandInCard.pan, XmlTagExtractor.getElementText(xml, "acctNum"));
            // The Extension text holds '|'-separated fields; index 1 is "001", index 2 is the PAN
            // followed by more digits, and index 0 holds the TLVs the card answered.
            String[] ext = XmlTagExtractor.getElementText(xml, "Extension").split("\\|");
            assertEquals("001", ext[1]);
            assertEquals(StandInCard.pan + "d2512201" + "1234567890", ext[2]);
            assertTrue(ext[0], ext[0].startsWith("9f2608") && ext[0].contains("9f2701809f1012" + StandInCard.IAD));
            assertEquals("0", read.getString("cardtype"));
        }
        // A mock tag with only NFC-A technology, so the reader can't open an IsoDep connection.
        Tag noIsoDep = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", from(byte[].class, new byte[]{1}),
                from(int[].class, new int[]{1 /* NFC_A */}), from(Bundle[].class, new Bundle[]{new Bundle()}), from(long.class, 0L));
        // A tag without IsoDep gives `resp` "02".
        assertEquals("02", new org.json.JSONObject(CardReader.readCard(noIsoDep, null, "")).getString("resp"));
        StandInCard.present = false; // the card is taken away during the read
        // A card that leaves mid-read gives `resp` "03".
        assertEquals("03", new org.json.JSONObject(CardReader.readCard(StandInCard.tag(), null, "")).getString("resp"));
    }

    @Test
    public void amountKeypadRules() {
        MainActivity main = merchant(1);
        click(main, R.id.linear_quick_pay);
        QuickCollectActivity quick = next(QuickCollectActivity.class);
        runUntil(() -> text(quick, R.id.tv_tip).contains("单笔限额"));
        // Confirming with no amount is refused first.
        click(quick, R.id.tv_sure);
        toast("请输入收款金额！");
        // The leading 0 is dropped and only two decimals are kept, so "05.678" shows as 5.67 and
        // the 8 is ignored.
        key(quick, "05.678");
        assertEquals("5.67", text(quick, R.id.et_money));
        // The fee line updates with each key, here for 5.67.
        assertEquals("手续费：￥3.03", text(quick, R.id.tv_fee));
        click(quick, R.id.tv_clear);
        // After clearing, 30000 is over the single-payment limit set for this merchant.
        key(quick, "30000");
        click(quick, R.id.tv_sure);
        toast("收款金额超出单笔限额！");
        // The keypad starts no screen when the limit check fails.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An order the server does not know: polled until the 30 s end, then a failed receipt with the server's reason. */
    @Test
    public void orderNotConfirmedEndsOnFailedReceipt() {
        merchant(1);
        // Order id A0 isn't on the server, so every status poll answers that the order doesn't
        // exist.
        start(TradePlayIngActivity.class, new Intent(RuntimeEnvironment.getApplication(), TradePlayIngActivity.class).putExtra("orderId", "A0"));
        // Ten rounds of three seconds make up the screen's 30-second polling, with 300 ms of real
        // time for each poll's reply.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            run(300);
        }
        TradeReceiptActivity receipt = next(TradeReceiptActivity.class);
        runUntil(() -> "交易失败".equals(text(receipt, R.id.tv_state)));
        assertEquals("失败原因：订单不存在", text(receipt, R.id.tv_fail));
        click(receipt, R.id.tv_sure);
        // A failed receipt returns RESULT_CANCELED, not RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(receipt).getResultCode());
    }
}
