/*
 * Robolectric tests, run under MyApplication, that walk account flows through the real screens:
 * typing into fields, clicking views or dialog buttons by id or text, then checking the shown
 * toast, the next started activity, values in PREFS and the account state that server() reports.
 * The statically imported AppTestSupport helpers do the driving, while the local helpers build
 * intents, open the splash, reach settings after a login, draw lock patterns, enter pay digits and
 * find a grid. PREFS is one shared instance, so tests set flags such as firstIntoApp themselves
 * before starting the splash again.
 */
package com.calnenex.syb;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calnenex.syb.activity.CancellationAccountActivity;
import com.calnenex.syb.activity.FingerprintCheckActivity;
import com.calnenex.syb.activity.ForgetPassWordActivity;
import com.calnenex.syb.activity.GestureEditActivity;
import com.calnenex.syb.activity.GestureVerifyActivity;
import com.calnenex.syb.activity.GuideActivity;
import com.calnenex.syb.activity.LoginActivity;
import com.calnenex.syb.activity.MainActivity;
import com.calnenex.syb.activity.ModifyPassWordActivity;
import com.calnenex.syb.activity.PayPassWordActivity;
import com.calnenex.syb.activity.PersonalInfoActivity;
import com.calnenex.syb.activity.RegisterActivity;
import com.calnenex.syb.activity.SettingActivity;
import com.calnenex.syb.activity.SettingPayPasswordActivity;
import com.calnenex.syb.activity.WelcomeActivity;
import com.calnenex.syb.widget.PayPwdEditText;
import com.yanzhenjie.album.AlbumActivity;
import com.yanzhenjie.durban.DurbanActivity;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.gesture.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

import static com.calnenex.syb.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start-up and account jobs, driven through the screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AccountJobsTest {

    /**
     * The tests write flags here and check them after the screens act, so the app must read and
     * write this same store.
     */
    private static final SharedPreferencesUtil PREFS = SharedPreferencesUtil.getInstance();

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static WelcomeActivity welcome() {
        server();
        return start(WelcomeActivity.class, intent(WelcomeActivity.class));
    }

    /**
     * Reaches SettingActivity the way a user does: log in, switch to the third tab, open the
     * settings row, then wait until the id field shows the phone, which tells the caller the user
     * info has arrived.
     */
    private static SettingActivity settings(String phone, String password) {
        MainActivity main = login(phone, password);
        forgetStarted();
        main.findViewById(R.id.rb3).performClick();
        // Lets 300 ms pass after the tab switch before the row is clicked.
        run(300);
        click(main, R.id.linear_set);
        SettingActivity s = next(SettingActivity.class);
        runUntil(() -> phone.equals(((TextView) s.findViewById(R.id.tv_id)).getText().toString()));
        return s;
    }

    // consent on the first start, the guide, then login
    @Test
    public void firstStartConsentGuideLogin() {
        WelcomeActivity w = welcome();
        // The privacy link inside the consent text opens an article screen whose title extra
        // matches the link text.
        click(w, "《隐私政策》");
        Intent article = nextIntent();
        assertEquals("《隐私政策》", article.getStringExtra("title"));
        click(w, "确定");
        GuideActivity guide = next(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The start button stays hidden until the last guide page is reached.
        assertEquals(View.GONE, guide.findViewById(R.id.tv_start).getVisibility());
        // Jumps straight to the last page instead of swiping through the guide.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        click(guide, R.id.tv_start);
        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("isGuideInto", false));
        // Finishing the guide clears the first-start flag, so later starts skip the consent step.
        assertFalse(PREFS.getfirstIntoApp());
    }

    // declining closes the app
    @Test
    public void declineConsentClosesApp() {
        WelcomeActivity w = welcome();
        click(w, "取消");
        assertTrue(w.isFinishing());
    }

    // a saved token logs in again without the password; an invalid one goes to login; locks route first
    @Test
    public void autoLoginRoutes() {
        login(newPhone(), "abc123");
        PREFS.setfirstIntoApp(false);
        forgetStarted();
        // With firstIntoApp false the splash goes straight to its token check; leaving it at once
        // and letting 2.5 s pass shows that a late reply opens nothing.
        welcome().onBackPressed(); // the splash left before the reply: nothing opens after it
        run(2500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        welcome();
        next(MainActivity.class);
        PREFS.setPwd("1235");
        welcome();
        next(GestureVerifyActivity.class);
        // With both a gesture and the fingerprint switched on, the splash picks the fingerprint
        // check.
        PREFS.setFingerprint(true);
        welcome();
        next(FingerprintCheckActivity.class);
        // A token the server rejects sends the splash to login and wipes the stored one.
        PREFS.setIUID("expired");
        welcome();
        next(LoginActivity.class);
        assertEquals("", PREFS.getIUID());
    }

    // phone and password (helper), the remembered password, and the SMS second factor on a new device
    @Test
    public void logInRememberedAndNewDevice() {
        String phone = newPhone();
        login(phone, "abc123");
        // The login helper leaves the account signed in and the phone saved.
        assertTrue(server().account(phone).getBooleanValue("signedIn"));
        assertEquals(phone, PREFS.getPhone());
        server().signedInElsewhere(phone);
        // A fresh login screen prefills the saved phone, while the account is now marked as signed
        // in elsewhere.
        LoginActivity l = start(LoginActivity.class, intent(LoginActivity.class));
        assertEquals(phone, ((TextView) l.findViewById(R.id.edt_phone)).getText().toString());
        type(l, R.id.edt_psw, "abc123");
        ((CompoundButton) l.findViewById(R.id.checkPsw)).setChecked(true);
        click(l, R.id.btn_login);
        // After signedInElsewhere, the login asks for an SMS code in a dialog before it goes on.
        EditText code = dialogView(R.id.commom_dialog_code);
        dialogView(R.id.commom_dialog_send).performClick();
        toast("验证码已发送,请注意查看手机短信！");
        code.setText(server().smsCode(phone));
        click(l, "确定");
        MainActivity main = next(MainActivity.class);
        // The home screen receives the notice about the other sign-in as the first entry of its
        // data list.
        assertTrue(main.getIntent().getStringArrayListExtra("data").get(0).startsWith("你的账号于"));
        LoginActivity again = start(LoginActivity.class, intent(LoginActivity.class));
        // The ticked remember box makes the next login screen fill in the password too.
        assertEquals("abc123", ((TextView) again.findViewById(R.id.edt_psw)).getText().toString());
    }

    // login checks: empty fields, a wrong password, the lock after three and its reset button
    @Test
    public void loginChecksAndLock() {
        String phone = newPhone();
        server().addAccount(phone, "abc123");
        LoginActivity l = start(LoginActivity.class, intent(LoginActivity.class));
        // Each empty field is caught before any request, phone first, then password.
        type(l, R.id.edt_phone, "");
        click(l, R.id.btn_login);
        toast("请输入手机号！");
        type(l, R.id.edt_phone, phone);
        type(l, R.id.edt_psw, "");
        click(l, R.id.btn_login);
        toast("请输入密码！");
        type(l, R.id.edt_psw, "wrong1");
        // Two wrong tries each show the error; the toast state is reset so that the next check
        // sees only a new toast.
        for (int i = 0; i < 2; i++) {
            click(l, R.id.btn_login);
            toast("用户名或密码错误");
            ShadowToast.reset();
        }
        // The third wrong try shows the lock dialog instead, with a call choice and a reset
        // choice.
        click(l, R.id.btn_login);
        forgetStarted();
        click(l, "联系客服");
        // The call choice dials the support number.
        assertEquals("tel:4000000000", nextIntent().getDataString());
        // Another login click brings the dialog back before its reset choice is tried.
        click(l, R.id.btn_login);
        click(l, "重置密码");
        // Reset opens the form with type 1; register() below uses type 2 for sign-up.
        assertEquals(1, next(RegisterActivity.class).getIntent().getIntExtra("type", 0));
        // None of these attempts signed the account in.
        assertFalse(server().account(phone).getBooleanValue("signedIn"));
    }

    /**
     * Opens the form from login, with type 2 through the register button and any other type
     * through the forgot-password link, then enters the phone and asks for the SMS code.
     */
    private static RegisterActivity register(int type, String phone) {
        LoginActivity l = start(LoginActivity.class, intent(LoginActivity.class));
        server();
        click(l, type == 2 ? R.id.btn_register : R.id.tv_forget_psw);
        RegisterActivity r = next(RegisterActivity.class);
        type(r, R.id.edt_phone, phone);
        click(r, R.id.tv_verification_code);
        toast("验证码已发送,请注意查看手机短信！");
        return r;
    }

    // register with the image and SMS codes, after agreeing
    @Test
    public void register() {
        String phone = newPhone();
        RegisterActivity r = register(2, phone);
        type(r, R.id.edt_verification_code, server().smsCode(phone));
        type(r, R.id.edt_psw, "pass123");
        type(r, R.id.edt_modify_psw, "pass123");
        // The agreement popup is the latest popup window, and btn_pos is its accept button.
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btn_pos).performClick();
        click(r, R.id.btn_forget);
        toast("注册成功！");
        next(LoginActivity.class);
        assertNotNull(server().account(phone));
        // Logging in with the new password shows that the account was created.
        login(phone, "pass123");
    }

    // register and reset checks, in the order the form checks them
    @Test
    public void registerChecks() {
        LoginActivity l = start(LoginActivity.class, intent(LoginActivity.class));
        click(l, R.id.btn_register);
        RegisterActivity r = next(RegisterActivity.class);
        // The code button checks the phone first: empty, then a wrong format such as the five
        // digits 12345.
        click(r, R.id.tv_verification_code);
        toast("请输入手机号！");
        type(r, R.id.edt_phone, "12345");
        click(r, R.id.tv_verification_code);
        toast("手机格式错误！");
        // Rows are {field id name, text, expected toast}. Fields keep their text between rows, so
        // each row corrects the last failure and exposes the next check. The password rows show a
        // 6 to 12 length rule: 12345 fails and 123456 passes.
        String[][] steps = {{"edt_phone", "", "请输入手机号码！"}, {"edt_phone", "13900000000", "请输入验证码！"},
                {"edt_verification_code", "1234", "请输入新密码！"}, {"edt_psw", "12345", "密码长度不够，请设置6-12位密码！"},
                {"edt_psw", "123456", "请再次输入新密码！"}, {"edt_modify_psw", "654321", "输入的密码与新设置密码不一致，请重输！"},
                {"edt_modify_psw", "123456", "请阅读并同意注册相关协议！"}};
        for (String[] s : steps) {
            // Looks the view id up by the resource name written in the row.
            type(r, r.getResources().getIdentifier(s[0], "id", r.getPackageName()), s[1]);
            click(r, R.id.btn_forget);
            toast(s[2]);
        }
    }

    // reset the login password by SMS
    @Test
    public void resetLoginPassword() {
        String phone = newPhone();
        server().addAccount(phone, "old123");
        RegisterActivity r = register(1, phone);
        // Picks a code sure to differ from the real one: 111111 when the real code is 000000, else
        // 000000.
        type(r, R.id.edt_verification_code, "000000".equals(server().smsCode(phone)) ? "111111" : "000000");
        type(r, R.id.edt_psw, "new123");
        type(r, R.id.edt_modify_psw, "new123");
        click(r, R.id.btn_forget);
        toast("验证码错误");
        // The same form then accepts the real code and changes the password.
        type(r, R.id.edt_verification_code, server().smsCode(phone));
        click(r, R.id.btn_forget);
        toast("修改成功！");
        next(LoginActivity.class);
        login(phone, "new123");
    }

    // change the login password; checks first
    @Test
    public void changeLoginPassword() {
        String phone = newPhone();
        login(phone, "old123");
        ModifyPassWordActivity m = start(ModifyPassWordActivity.class, intent(ModifyPassWordActivity.class));
        // Save checks the fields in order: old password, SMS code, new password length, then
        // confirmation.
        click(m, R.id.btn_save);
        toast("请输入原密码!");
        type(m, R.id.edt_old_psw, "old123");
        click(m, R.id.btn_save);
        toast("请输入短信验证码!");
        click(m, R.id.tv_verification_code);
        toast("验证码已发送,请注意查看手机短信！");
        type(m, R.id.edt_verification_code, server().smsCode(phone));
        // Five characters, one under the six-character minimum that the toast names.
        type(m, R.id.edt_new_psw, "new12");
        click(m, R.id.btn_save);
        toast("密码长度最少6位数");
        type(m, R.id.edt_new_psw, "new123");
        type(m, R.id.edt_confirm_new_psw, "new124");
        click(m, R.id.btn_save);
        toast("新密码和确认密码不一致！");
        type(m, R.id.edt_confirm_new_psw, "new123");
        click(m, R.id.btn_save);
        toast("修改成功！");
        // A changed login password ends the session: back to login with the token cleared.
        next(LoginActivity.class);
        assertEquals("", PREFS.getIUID());
        login(phone, "new123");
    }

    /** Draws the cells (0-8, row by row) on the lock pattern view. */
    private static void draw(Activity a, int... cells) {
        LockPatternView v = a.findViewById(R.id.lock_pattern);
        // size is a third of the shorter side, and cell c is hit at the centre of column c % 3,
        // row c / 3: with size 100, cell 5 is touched at (250, 150).
        float size = Math.min(v.getWidth(), v.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        // Runs cells.length + 1 times: DOWN on the first cell, MOVE on each later cell, then a
        // final UP on the last cell, whose index Math.min clamps.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (c % 3 + 0.5f) * size, (c / 3 + 0.5f) * size, 0));
        }
    }

    // set the gesture from settings (too short, mismatch, success), verify it at the next start, switch it off
    @Test
    public void gestureLock() {
        SettingActivity s = settings(newPhone(), "abc123");
        CompoundButton gesture = s.findViewById(R.id.switch_gesture);
        gesture.setChecked(true);
        GestureEditActivity edit = next(GestureEditActivity.class);
        TextView tip = edit.findViewById(R.id.text_tip);
        // Three cells are below the four-cell minimum.
        draw(edit, 0, 1, 2);
        assertEquals("最少链接4个点, 请重新输入", tip.getText().toString());
        draw(edit, 0, 1, 2, 5);
        // The second draw must repeat the first, so a different last cell counts as a mismatch and
        // the screen asks again.
        draw(edit, 0, 1, 2, 4);
        assertEquals("与上一次绘制不一致，请重新绘制", tip.getText().toString());
        // Repeating the first pattern now completes the setup, so the first draw is kept after a
        // mismatch.
        draw(edit, 0, 1, 2, 5);
        toast("设置成功");
        assertTrue(edit.isFinishing());
        // The pattern is stored as 1-based cell numbers: cells 0, 1, 2, 5 become 1236.
        assertEquals("1236", PREFS.getPwd());
        PREFS.setfirstIntoApp(false);
        welcome();
        GestureVerifyActivity verify = next(GestureVerifyActivity.class);
        draw(verify, 0, 1, 2, 4);
        // A wrong pattern at the next start leaves four more tries.
        assertTrue(((TextView) verify.findViewById(R.id.text_tip)).getText().toString().contains("还可以再输入4次"));
        draw(verify, 0, 1, 2, 5);
        next(MainActivity.class);
        // The first settings screen is still live, and switching the gesture off there clears the
        // stored pattern.
        gesture.setChecked(false);
        assertEquals("", PREFS.getPwd());
    }

    // clear the cache, log out
    @Test
    public void settingsClearCacheLogout() {
        String phone = newPhone();
        SettingActivity s = settings(phone, "abc123");
        // Clearing the cache asks for confirmation first.
        click(s, R.id.rel_clearCache_personInfo);
        click(s, "确定");
        toast("清除成功！");
        click(s, R.id.bgt_login_out);
        toast("退出成功！");
        next(LoginActivity.class);
        assertEquals("", PREFS.getIUID());
        // Logout clears the local token and signs the account out on the server too.
        assertFalse(server().account(phone).getBooleanValue("signedIn"));
    }

    // a request with an old token shows the expiry dialog and leads to login
    @Test
    public void sessionExpiry() {
        login(newPhone(), "abc123");
        // Overwrites the token with one the server does not know, so the first request of the
        // settings screen comes back expired.
        PREFS.setIUID("old-token");
        forgetStarted();
        SettingActivity s = start(SettingActivity.class, intent(SettingActivity.class));
        runUntil(() -> find(s, "登录超时，请重新登录") != null);
        click(s, "确定");
        // Login receives the expiry text as its msg extra, and the token is gone.
        assertEquals("登录超时，请重新登录", next(LoginActivity.class).getIntent().getStringExtra("msg"));
        assertEquals("", PREFS.getIUID());
    }

    /**
     * Sets all six digits at once; the screens are expected to react to the text alone, with no
     * button press.
     */
    private static void pay(Activity a, String digits) {
        ((PayPwdEditText) a.findViewById(R.id.pwd_edit)).getEditText().setText(digits);
    }

    // set the pay password (weak, mismatch, success), then change it (old one, SMS code, new one)
    @Test
    public void payPassword() {
        String phone = newPhone();
        SettingActivity s = settings(phone, "abc123");
        click(s, R.id.rel_payPsw_personInfo);
        PayPassWordActivity pp = next(PayPassWordActivity.class);
        assertEquals("未设置", ((TextView) pp.findViewById(R.id.tv_pay_state)).getText().toString());
        click(pp, R.id.rel_modifypassword);
        toast("你还未设置支付密码！");
        click(pp, R.id.rel_setpassword);
        SettingPayPasswordActivity set = next(SettingPayPasswordActivity.class);
        // A straight rising run is refused as too simple.
        pay(set, "123456");
        toast("支付密码过于简单！");
        // An accepted first entry asks for the password again; 135791 then fails the match and
        // 135790 sets it.
        pay(set, "135790");
        toast("确认密码!");
        pay(set, "135791");
        toast("两次密码不一致!");
        pay(set, "135790");
        toast("支付密码设置成功！");
        // 11 is the result code the set screen returns on success.
        assertEquals(11, shadowOf(set).getResultCode());
        // The result is handed to the pay screen by hand, after which its state label reads set.
        shadowOf(pp).receiveResult(set.getIntent(), 11, new Intent());
        assertEquals("已设置", ((TextView) pp.findViewById(R.id.tv_pay_state)).getText().toString());
        click(pp, R.id.rel_setpassword);
        toast("你已经设置了支付密码！");
        click(pp, R.id.rel_modifypassword);
        SettingPayPasswordActivity change = next(SettingPayPasswordActivity.class);
        ShadowToast.reset();
        // Changing starts with the old password: a wrong one is refused, and the right one opens
        // the SMS dialog.
        pay(change, "111333");
        toast("支付密码错误");
        pay(change, "135790");
        EditText code = dialogView(R.id.commom_dialog_code);
        dialogView(R.id.commom_dialog_send).performClick();
        // Waits until the server has issued a code for this phone.
        runUntil(() -> server().smsCode(phone) != null);
        code.setText(server().smsCode(phone));
        click(change, "确定");
        // Once the code is accepted, the prompt asks for the new six-digit password, which is
        // entered twice below.
        runUntil(() -> "输入6位数字支付密码".equals(((TextView) change.findViewById(R.id.tv_ts)).getText().toString()));
        ShadowToast.reset();
        pay(change, "246802");
        pay(change, "246802");
        toast("支付密码设置成功！");
        ShadowToast.reset();
        // the popup before a sensitive action checks it with the server
        boolean[] verified = new boolean[1];
        // Type 2 gives the card-unbind title. The callback runs only after the current password is
        // accepted, so the old 135790 is refused and 246802 sets verified.
        pp.showPayPopupWindow("", () -> verified[0] = true, 2);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("将对卡片进行解绑，通过支付密码进行安全校验", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        ((PayPwdEditText) popup.findViewById(R.id.ppet)).getEditText().setText("135790");
        toast("支付密码错误");
        ((PayPwdEditText) popup.findViewById(R.id.ppet)).getEditText().setText("246802");
        runUntil(() -> verified[0]);
    }

    // reset a forgotten pay password by SMS, with the form's checks
    @Test
    public void forgotPayPassword() {
        String phone = newPhone();
        login(phone, "abc123");
        // MainActivity fetches the user info after login, and waiting for it keeps the next line
        // from reading null.
        runUntil(() -> MyApplication.getInstance().getUserInfo() != null); // MainActivity's user info reply
        // Gives the loaded user info a pay password before the set screen opens.
        MyApplication.getInstance().getUserInfo().setPayPass("123456");
        SettingPayPasswordActivity set = start(SettingPayPasswordActivity.class, intent(SettingPayPasswordActivity.class));
        click(set, R.id.tv_forget);
        ForgetPassWordActivity f = next(ForgetPassWordActivity.class);
        // The forgot screen fills in the logged-in phone.
        assertEquals(phone, ((TextView) f.findViewById(R.id.ed_phone)).getText().toString());
        click(f, R.id.btn_regedit_vercode);
        toast("验证码已发送,请注意查看手机短信！");
        String[][] steps = {{"ed_phone_code", "", "请输入短信验证码！"}, {"ed_phone_code", server().smsCode(phone), "支付密码为6位纯数字"},
                {"ed_paypassword2", "975310", "支付密码过于简单！"}, {"ed_paypassword", "975311", "两次密码不一致！"},
                {"ed_paypassword", "975310", "修改成功！"}};
        // Prefills the first password with 111111. With the second field still empty, the real
        // code fails on the six-digit rule, and the equal digits of 111111 are what the too-simple
        // toast in the third row answers.
        type(f, R.id.ed_paypassword, "111111");
        // Rows work as in registerChecks; the last two rows set the first password to 975311, a
        // mismatch, then to 975310, a match.
        for (String[] st : steps) {
            type(f, f.getResources().getIdentifier(st[0], "id", f.getPackageName()), st[1]);
            click(f, R.id.btn_sure);
            toast(st[2]);
        }
        // 11 is the success result code, as it is for the set screen.
        assertEquals(11, shadowOf(f).getResultCode());
    }

    // without a sensor the row is hidden and the check goes to login; with an enrolled finger and a
    // secure lock screen the switch turns it on, a wrong finger leaves tries, the right one opens the home screen
    @Test
    public void fingerprint() {
        SettingActivity s = settings(newPhone(), "abc123");
        // With no fingerprint feature reported, the row is hidden and the check screen falls back
        // to login.
        assertEquals(View.GONE, s.findViewById(R.id.rel_fingerprintPsw_personInfo).getVisibility());
        forgetStarted();
        start(FingerprintCheckActivity.class, intent(FingerprintCheckActivity.class));
        next(LoginActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        // Feature, hardware, one enrolled finger and a secure lock screen together make the row
        // appear on a newly started settings screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fm = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        SettingActivity s2 = start(SettingActivity.class, intent(SettingActivity.class));
        assertEquals(View.VISIBLE, s2.findViewById(R.id.rel_fingerprintPsw_personInfo).getVisibility());
        ((CompoundButton) s2.findViewById(R.id.switch_fingerprint)).setChecked(true);
        assertTrue(PREFS.getFingerprint());
        FingerprintCheckActivity check = start(FingerprintCheckActivity.class, intent(FingerprintCheckActivity.class));
        // One failed match leaves four tries in the shown message.
        fm.authenticationFails();
        runUntil(() -> find(check, "指纹不匹配，剩余4次机会") != null);
        fm.authenticationSucceeds();
        next(MainActivity.class);
    }

    // take, crop and upload an avatar with the album's camera cell; then cancel the account
    @Test
    public void avatarThenCancelAccount() throws Exception {
        String phone = newPhone();
        SettingActivity s = settings(phone, "abc123");
        click(s, R.id.linear_head_photo);
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        // The camera permission is granted before the avatar row is clicked.
        grant("android.permission.CAMERA");
        click(info, R.id.linear_head_photo);
        AlbumActivity album = next(AlbumActivity.class);
        GridView grid = findGrid(album.getWindow().getDecorView());
        grid.performItemClick(null, 0, 0); // 拍照
        // The camera cell starts a capture for result, and that intent carries the output URI.
        Intent shot = shadowOf(album).getNextStartedActivityForResult().intent;
        forgetStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // Writes a 640 x 480 JPEG at quality 90 to the output URI, as a camera app would, before
        // reporting success.
        try (OutputStream out = album.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(album).receiveResult(shot, Activity.RESULT_OK, null);
        DurbanActivity crop = next(DurbanActivity.class);
        click(crop, "确定");
        // The crop screen's result code and intent are relayed to the info screen by hand.
        shadowOf(info).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        toast("修改成功!");
        // 200 is the result code the info screen sets after a changed avatar.
        assertEquals(200, shadowOf(info).getResultCode());
        click(info, R.id.btn_save);
        CancellationAccountActivity c = next(CancellationAccountActivity.class);
        // The first cancel button stays disabled until the check box is ticked.
        assertFalse(c.findViewById(R.id.btn_sure1).isEnabled());
        ((CompoundButton) c.findViewById(R.id.check)).setChecked(true);
        click(c, R.id.btn_sure1);
        // The second step checks for the SMS code before the login password.
        click(c, R.id.btn_sure2);
        toast("请输入验证码！");
        click(c, R.id.btn_regedit_vercode);
        toast("验证码已发送,请注意查看手机短信！");
        type(c, R.id.et_phone_code, server().smsCode(phone));
        type(c, R.id.et_paypassword, "wrong1");
        click(c, R.id.btn_sure2);
        toast("账号或登录密码错误");
        type(c, R.id.et_paypassword, "abc123");
        click(c, R.id.btn_sure2);
        toast("注销成功！");
        // After the account is cancelled, the server no longer knows the phone.
        assertNull(server().account(phone));
    }

    /**
     * Depth-first search for the first GridView. The loop condition stops at once on views that
     * are not groups, and null means none was found.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) return (GridView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = findGrid(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    // "up to date" from settings; a published release is offered at login, downloaded, and its
    // install asks for the unknown-sources permission
    @Test
    public void appUpdate() {
        SettingActivity s = settings(newPhone(), "abc123");
        // With no newer release, the update row reports that the app is up to date.
        click(s, R.id.linear_upDate_personInfo);
        toast("当前已是最新版本！");
        // Publishes version 2 with release notes, which the login screen's check shows in the
        // update dialog.
        server().publishApp(2, true, "修复已知问题");
        try {
            LoginActivity l = start(LoginActivity.class, intent(LoginActivity.class));
            runUntil(() -> find(l, "修复已知问题") != null);
            forgetStarted();
            click(l, "立即更新");
            // The download finishes first; then installing asks for the unknown-sources
            // permission.
            runUntil(() -> find(l, "安装应用需要打开未知来源权限，请去设置中开启权限") != null);
            // The downloaded package sits in the app root folder as dyf1.0.apk and is not empty.
            File apk = new File(com.yuntian.commom.utils.FileUtils.getRootPath(l), "dyf1.0.apk");
            assertTrue(apk.length() > 0);
            click(l, "确定");
            // Confirming opens the system screen for unknown app sources.
            assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextIntent().getAction());
        } finally {
            // Puts version 1 back with no notes even when an assertion fails, so later tests see
            // no new release.
            server().publishApp(1, false, "");
        }
    }
}
