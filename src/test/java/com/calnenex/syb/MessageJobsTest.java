/*
 * Robolectric tests that drive the app through its message, web page, customer service, share
 * poster and push features, seeding notices and accounts in the backend through server() and
 * checking the screens, web views, toasts, clipboard, logs, broadcasts and started intents that
 * result. Most tests begin with mine(), which logs in a freshly numbered account through
 * AppTestSupport.login and opens the "mine" tab. Launches are read one at a time from the
 * application's started-intent queue through started(), so the order of those reads follows the
 * order of launches. Time passes either through run/runUntil, which tie the looper to real time,
 * or by idling the main looper directly where a precise simulated delay matters, as in the push
 * retry checks.
 */
package com.calnenex.syb;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenex.syb.activity.AboutActivity;
import com.calnenex.syb.activity.LoginActivity;
import com.calnenex.syb.activity.MainActivity;
import com.calnenex.syb.activity.MessageActivity;
import com.calnenex.syb.activity.MessageDetailActivity;
import com.calnenex.syb.activity.SettingActivity;
import com.calnenex.syb.activity.ShareCodeActivity;
import com.calnenex.syb.activity.WebViewActivity;
import com.calnenex.syb.activity.WebViewHtmlActivity;
import com.calnenex.syb.activity.WelcomeActivity;
import com.calnenex.syb.serivce.ServerBroadCastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.calnenex.syb.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Messages, web pages, customer service, the share poster and push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MessageJobsTest {

    /**
     * Password of every account these tests create; login() adds an absent account with it, so
     * later logins with the same phone succeed.
     */
    private static final String PWD = "abc12345";

    /**
     * Runs before each test, so a broadcast sent in a test reaches only receivers registered by
     * that test's screens.
     */
    @Before
    public void freshLocalBroadcasts() throws Exception {
        // the support library keeps one LocalBroadcastManager per process: drop the one holding
        // the receivers of earlier tests' screens
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // The field is private and static, so it is made accessible and set with a null target;
        // the next getInstance call then builds a new manager.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in and opens the "mine" tab. */
    private static MainActivity mine(String phone) {
        // login() already waits for MainActivity to be started and built, so only the tab switch
        // is left here.
        MainActivity main = login(phone, PWD);
        click(main, R.id.rb3);
        // The tab's views appear only after the click is handled on the looper, so the test waits
        // until the message row exists before anything clicks it.
        runUntil(() -> main.findViewById(R.id.linear_msg) != null);
        return main;
    }

    /**
     * Each call takes one intent off the queue and returns null when it is empty, so
     * assertNull(started()) shows that nothing was launched since the last read.
     */
    private static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    // ---- messages ----

    @Test
    public void messageCentreListsNoticesAndOpensOne() {
        MainActivity main = mine(newPhone());
        // The notice is posted after login but before the message centre opens, and the list is
        // loaded when MessageActivity starts, so it already holds this notice.
        server().notice("新功能上线", "<p>扫码收款支持信用卡。</p>");
        click(main, R.id.linear_msg);
        MessageActivity msg = next(MessageActivity.class);
        runUntil(() -> find(msg, "新功能上线") != null);
        assertNotNull(find(msg, "扫码收款支持信用卡。"));
        click(msg, R.id.linear_look);
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        assertEquals("新功能上线", ((TextView) detail.findViewById(R.id.tv_msg_title)).getText().toString());
        // The detail page hands the notice's HTML body to loadDataWithBaseURL unchanged, so the
        // raw markup, tags included, is compared.
        assertEquals("<p>扫码收款支持信用卡。</p>", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    /** A pull of dy pixels on the refresh layout (down: refresh, up: load more). */
    private static void pull(View v, int dy) {
        // All four events share down time t and are spaced 10 ms apart; the first move covers a
        // tenth of dy so the layout sees a drag begin, e.g. dy = -300 goes from y 200 to 170, then
        // to -100, which is an upward pull.
        long t = SystemClock.uptimeMillis();
        float y = 200;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy / 10f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    @Test
    public void noticesPageOnLoadMoreAndStartOverOnRefresh() {
        // Eleven notices exist before the list opens; with the page of 10 awaited below, page 1
        // holds ten and page 2 holds the one that is left.
        for (int i = 1; i <= 11; i++) server().notice("批量通知" + i, "<p>第" + i + "条</p>");
        MainActivity main = mine(newPhone());
        click(main, R.id.linear_msg);
        MessageActivity msg = next(MessageActivity.class);
        RecyclerView list = msg.findViewById(R.id.recycler_view);
        View refresh = msg.findViewById(R.id.switch_layout_home);
        // The first page must be in before pulling, or the load more would race the initial load.
        runUntil(() -> list.getAdapter().getItemCount() == 10);
        // page 2 is added below page 1
        pull(refresh, -300);
        runUntil(() -> list.getAdapter().getItemCount() > 10);
        int all = list.getAdapter().getItemCount();
        // past the last page nothing is added, and the page stays: once that page has rows, it is asked again
        pull(refresh, -300);
        // "正在加载..." is the loading text shown during a load, so its absence marks the end of that
        // attempt and the count can then be compared.
        runUntil(() -> find(msg, "正在加载...") == null);
        assertEquals(all, list.getAdapter().getItemCount());
        for (int i = 1; i <= 10; i++) server().notice("后来的通知" + i, "<p>后来</p>");
        pull(refresh, -300);
        runUntil(() -> list.getAdapter().getItemCount() > all);
        // a refresh starts over at page 1 with the newest notice first
        pull(refresh, 300);
        // A refresh replaces the rows instead of adding to them, so the count falls back to
        // exactly one page.
        runUntil(() -> list.getAdapter().getItemCount() == 10);
        // The short run lets the list lay out its rows; without it the view holder for position 0
        // can be null.
        run(300);
        assertEquals("后来的通知10", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    // ---- web pages ----

    @Test
    public void articlePageShowsTheArticle() {
        MainActivity main = mine(newPhone());
        click(main, R.id.linear_set);
        SettingActivity settings = next(SettingActivity.class);
        // The link text includes the book-title brackets, and click() matches the whole trimmed
        // text.
        click(settings, "《用户协议》");
        WebViewHtmlActivity page = next(WebViewHtmlActivity.class);
        assertEquals("《用户协议》", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Only part of the article body is checked, so the assertion does not depend on the full
        // text of the agreement.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("本协议"));
    }

    @Test
    public void webPageInterceptsLinksAndAnswersItsScript() throws Exception {
        MainActivity main = mine(newPhone());
        click(main, R.id.linear_contact);
        WebViewActivity page = next(WebViewActivity.class);
        WebView web = page.findViewById(R.id.app_progresswebview_id);
        // The client is taken once, and its callbacks are called directly instead of loading real
        // pages.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // the page's title fills the bar; a failed load says so
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "联系我们");
        assertEquals("联系我们", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // An error code with its description is enough for the page to show the failure toast
        // awaited next.
        client.onReceivedError(web, -2, "net", "https://api.example/x");
        toast("加载网页失败");
        // phone links dial the last path segment
        assertTrue(client.shouldOverrideUrlLoading(web, "tel://4000000000"));
        // Reading the dial intent here removes it, so the later assertNull checks see only
        // launches made after it.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // WeChat pay is handed to WeChat, Alipay to Alipay; other links load
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", started().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
        assertEquals("alipays://platformapi/startapp?appId=1", started().getDataString());
        // A false return leaves the URL to the WebView itself, so these two links start no
        // activity, as the assertNull below confirms.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://api.example/yfapi/regist/#/faq"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://api.example/hotel/list"));
        assertNull(started());
        // downloads go to the browser
        shadowOf(web).getDownloadListener().onDownloadStart("https://api.example/app/syb.apk", "", "", "application/vnd.android.package-archive", 1);
        // The download listener passes the file URL to a browsable VIEW intent instead of
        // downloading it in the app.
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.hasCategory(Intent.CATEGORY_BROWSABLE));
        // the page's script: an empty number dials nothing, a number dials it, closePage closes
        Object bridge = shadowOf(web).getJavascriptInterface("JSCallJava");
        // setAccessible lets invoke reach the method even if the bridge's class is not public,
        // since reflective calls also check the declaring class's access.
        Method call = bridge.getClass().getMethod("webPhoneCall", String.class);
        call.setAccessible(true);
        call.invoke(bridge, "");
        assertNull(started());
        call.invoke(bridge, "4000000000");
        assertEquals("tel:4000000000", started().getDataString());
        // back goes back in the page's history first
        shadowOf(web).setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        Method close = bridge.getClass().getMethod("closePage");
        close.setAccessible(true);
        close.invoke(bridge);
        // closePage finishes the activity even though the WebView still reports history to go back
        // to.
        assertTrue(page.isFinishing());

        // the payment result page closes the web page with RESULT_OK
        WebViewActivity pay = start(WebViewActivity.class, new Intent(main, WebViewActivity.class).putExtra("url", "https://api.example/pay"));
        WebView payWeb = pay.findViewById(R.id.app_progresswebview_id);
        // A true return means the page handled the URL itself; here it finishes the activity and
        // sets RESULT_OK before any load.
        assertTrue(shadowOf(payWeb).getWebViewClient().shouldOverrideUrlLoading(payWeb, "https://saas.merchant.example/undefined"));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // A new activity is built because the first one has already finished; this one checks a
        // second result URL that also closes the page.
        WebViewActivity paid = start(WebViewActivity.class, new Intent(main, WebViewActivity.class).putExtra("url", "https://api.example/pay"));
        WebView paidWeb = paid.findViewById(R.id.app_progresswebview_id);
        assertTrue(shadowOf(paidWeb).getWebViewClient().shouldOverrideUrlLoading(paidWeb, "https://www.payapp.example/web/success.html"));
        assertTrue(paid.isFinishing());
    }

    // ---- customer service ----

    @Test
    public void contactPageAndLockedLoginCallTheServiceNumber() throws Exception {
        MainActivity main = mine(newPhone());
        click(main, R.id.linear_contact);
        WebViewActivity page = next(WebViewActivity.class);
        WebView web = page.findViewById(R.id.app_progresswebview_id);
        // The contact entry opens a fixed page of the backend, not one taken from the
        // configuration.
        assertEquals("https://api.example/yfapi/regist/#/contact", shadowOf(web).getLastLoadedUrl());

        // the about page: the number from the configuration is called, the official account copied
        AboutActivity about = start(AboutActivity.class, new Intent(main, AboutActivity.class));
        // The number comes from the backend's configuration reply, so the test waits until it is
        // shown before tapping call.
        runUntil(() -> "4000000000".equals(((TextView) about.findViewById(R.id.tv_mobile)).getText().toString()));
        // Launches from earlier in this test are discarded, so the started() after the tap reads
        // the dial intent and nothing older.
        forgetStarted();
        click(about, R.id.linear_call);
        assertEquals("tel:4000000000", started().getDataString());
        click(about, R.id.linear_copy);
        toast("复制成功");
        // The copy row puts the official account's name on the clipboard as the first item of its
        // clip.
        assertEquals("示例钱包 官方公众号", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // three wrong passwords lock the account; its dialog calls the number from the configuration
        String phone = newPhone();
        // The account is created directly in the backend, so only the wrong password makes the
        // login fail.
        server().addAccount(phone, PWD);
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        for (int i = 0; i < 3; i++) {
            type(login, R.id.edt_phone, phone);
            type(login, R.id.edt_psw, "wrong999");
            // The wait between attempts lets the previous reply and its toast arrive before the
            // next tap.
            run(600);
            click(login, R.id.btn_login);
            // Only the first two failures show the error toast; the third locks the account and
            // shows a dialog instead.
            if (i < 2) toast("用户名或密码错误");
        }
        // click() searches showing dialogs before the activity, so the button in the lock dialog
        // is the one found.
        click(login, "联系客服");
        // The one-slot array lets the lambda store the intent it polled, so it is not lost by a
        // second read.
        Intent[] dial = new Intent[1];
        runUntil(() -> (dial[0] = started()) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:4000000000", dial[0].getDataString());
    }

    // ---- share poster ----

    @Test
    public void sharePosterCarriesTheLinkIsSavedAndShared() throws Exception {
        String phone = newPhone();
        MainActivity main = login(phone, PWD);
        // The share page is opened only after the user info has arrived, since the poster is built
        // from the logged-in account.
        runUntil(() -> MyApplication.getInstance().getUserInfo() != null);
        ShareCodeActivity share = start(ShareCodeActivity.class, new Intent(main, ShareCodeActivity.class));
        ImageView poster = share.findViewById(R.id.img_code);
        // qrBitmap is set once the QR is made, so polling it waits for the poster to be drawn.
        runUntil(() -> share.qrBitmap != null);
        Bitmap b = ((BitmapDrawable) poster.getDrawable()).getBitmap();
        assertEquals(750, b.getWidth());
        assertEquals(1334, b.getHeight());
        // the QR (290 x 290) is drawn at (231, 392) of the poster
        String drawn = shadowOf(b).getDescription();
        // The shadow bitmap records the drawing calls as text; (?s) lets .* cross lines so the QR
        // bitmap and its translate can sit anywhere in the log.
        assertTrue(drawn, drawn.matches("(?s).*\\nBitmap \\(290 x 290\\)\\n.*translate 231.0 392.0.*"));
        // a long press saves the poster into the pictures folder
        poster.performLongClick();
        toast("保存成功！");
        // Exactly one saved file shows the long press wrote the poster once into that folder under
        // the public pictures directory.
        File[] saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "新建文件夹").listFiles();
        assertEquals(1, saved.length);
        // sharing goes to the WeChat SDK, which refuses as no WeChat app is installed
        click(share, R.id.linear_right);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.unnamed_share_wechat).performClick();
        // Choosing a share target dismisses the popup before the SDK call fails.
        assertFalse(popup.isShowing());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.contains("sendReq failed")));
        // The refused SDK call starts no activity.
        assertNull(started());
    }

    // ---- push ----

    private static List<Intent> aliasSets(String phone) {
        // Collects every broadcast the application sent whose action is the push receive action
        // and whose alias extra is this phone, so each alias set adds one entry.
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(i.getAction()) && phone.equals(i.getStringExtra(JPushInterface.EXTRA_ALIAS))) out.add(i);
        }
        return out;
    }

    /** The push SDK's answer to an alias operation. */
    private static void aliasResult(int sequence, int errorCode) {
        // setPackage keeps the broadcast inside this app, and idling the looper delivers it to the
        // receiver before the method returns.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_OPERATION, JPushInterface.OPERATION_ALIAS)
                .putExtra(JPushInterface.EXTRA_SEQUENCE, sequence).putExtra(JPushInterface.EXTRA_ERROR_CODE, errorCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushAliasIsThePhoneRetriedAfterFailuresAndRemovedOnLogout() {
        String phone = newPhone();
        MainActivity main = mine(phone);
        // Exactly one alias set is made at login, before any failure is reported.
        assertEquals(1, aliasSets(phone).size());
        assertTrue(ShadowLog.getLogsForTag("MyJPushMessageReceiver").stream().anyMatch(l -> l.msg.equals("onAliasOperatorResult:1/" + phone + "/0")));
        assertTrue(ShadowLog.getLogsForTag("CloudPushService").stream().anyMatch(l -> l.msg.equals("绑定账号设置成功")));
        // a timeout (6002) of sequence 1 sets the alias again 20 s later
        aliasResult(1, 6002);
        // After 19 s of looper time the retry has not run; 2 s more, 21 s in all, passes the 20 s
        // delay and the count becomes 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(1, aliasSets(phone).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, aliasSets(phone).size());
        // so do the other retryable failures; other codes, and other sequences, are not retried
        int[] retried = {6011, 6014, -994, 6020, 6024, 6022};
        // Each of the six codes schedules its own retry, so after 21 s the count is 2 + 6 = 8;
        // 6003, 1009 and the sequence 2 failure add none.
        for (int code : retried) aliasResult(1, code);
        aliasResult(1, 6003);
        aliasResult(1, 1009);
        aliasResult(2, 6002);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(2 + retried.length, aliasSets(phone).size());
        // logging out removes the alias (sequence 2) and unbinds the Aliyun account
        click(main, R.id.linear_set);
        SettingActivity settings = next(SettingActivity.class);
        click(settings, R.id.bgt_login_out);
        // Removing the alias reports sequence 2 with a null alias and code 0, which the push
        // receiver logs.
        runUntil(() -> ShadowLog.getLogsForTag("MyJPushMessageReceiver").stream().anyMatch(l -> l.msg.equals("onAliasOperatorResult:2/null/0")));
        runUntil(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals("阿里推送取消绑定账号")));
    }

    @Test
    public void pushRegistrationsAreAnsweredAndItsChannelMade() {
        // No login happens here; idling runs the work the application queued at start-up,
        // including the push registrations checked below.
        shadowOf(Looper.getMainLooper()).idle();
        // JPush's registration id reaches MyReceiver; Aliyun's registration is answered
        assertTrue(ShadowLog.getLogsForTag("MyReceiver").stream().anyMatch(l -> l.msg.matches("\\[MyReceiver] 接收Registration Id : \\w+")));
        assertTrue(ShadowLog.getLogsForTag("DYF").stream().anyMatch(l -> l.msg.equals("init cloudchannel success")));
        // pushes are shown on channel "1", at high importance
        assertEquals(NotificationManager.IMPORTANCE_HIGH, app().getSystemService(NotificationManager.class).getNotificationChannel("1").getImportance());
    }

    @Test
    public void pushIntentsReachTheirReceiversAndService() {
        // the start-up broadcast of another app opens the app with its shop code and data
        app().sendBroadcast(new Intent().setComponent(new ComponentName(app(), ServerBroadCastReceiver.class))
                .putExtra("ShopCode", "M10001").putExtra("Data", "d1").putExtra("package", "com.other.app"));
        // Idling delivers the broadcast to the receiver, which starts WelcomeActivity with the
        // three extras copied over.
        shadowOf(Looper.getMainLooper()).idle();
        Intent welcome = started();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("M10001", welcome.getStringExtra("ShopCode"));
        assertEquals("d1", welcome.getStringExtra("Data"));
        assertEquals("com.other.app", welcome.getStringExtra("package"));
        // The launch comes from a receiver and not from an activity, so the intent needs a new
        // task.
        assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // one without extras is ignored
        app().sendBroadcast(new Intent().setComponent(new ComponentName(app(), ServerBroadCastReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());

        // a successful card payment is uploaded by the bound service; an unknown order is refused
        MainActivity main = login(newPhone(), PWD);
        // login() bound RequestPayResultService, and the @Before reset leaves this MainActivity's
        // receiver as the only one registered for this action.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MainActivity.transactionSuccessAction)
                .putExtra("orderId", "A0000").putExtra("img", new byte[]{1, 2}).putExtra("voucher", new byte[]{3}));
        // The backend knows no order A0000, so the service logs the refusal with the backend's
        // message, and the test waits for that line.
        runUntil(() -> ShadowLog.getLogsForTag("RequestPayResultService").stream()
                .anyMatch(l -> l.msg.equals("OrderId=A0000保存交易结果页面失败：订单不存在")));
    }
}
