/*
 * Tests the merchant side against the fake server: applying as an agent, net-in with face check,
 * changing bank card or basic information, adding a credit card, and the identity SDKs (face,
 * ID-card photo, NFC eID, card OCR). `merchant` seeds an approved shop through `server().setShop`
 * and logs in, and the tests reach their screens from home or start them directly. Results between
 * screens are passed by hand: `requested` takes the intent a screen started for a result, and
 * `receiveResult` or `callOnActivityResult` answers it. Screens that use the camera or surfaces
 * get their callbacks fired by the test, helped by the `PictureCamera` shadow that supplies a
 * JPEG.
 */
package com.calnenex.syb;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calnenex.syb.activity.AgentApplyActivity;
import com.calnenex.syb.activity.ApplyNetInfoActivity;
import com.calnenex.syb.activity.ApplyNetModifyActivity;
import com.calnenex.syb.activity.ApplyNetResultActivity;
import com.calnenex.syb.activity.FaceCompleteActivity;
import com.calnenex.syb.activity.MainActivity;
import com.calnenex.syb.activity.RealNameAuthenticationActivity;
import com.calnenex.syb.activity.WebViewActivity;
import com.calnenex.syb.repmentpay.AddCardActivity;
import com.idcard.TRECAPIImpl;
import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.sdk.IUPCallback;
import com.sdk.interaction.interactionidentity.sdk.UPSDKManager;
import com.ui.card.TRCardScan;
import com.ui.card.ViewfinderView;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.activity.PhotoCardActivity;
import com.unionpay.fasteid.activity.ReadCardActivity;
import com.unionpay.fasteid.widgets.CameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import static com.calnenex.syb.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Agent application, merchant net-in, identity and face checks, ID-card reading, cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NetInJobsTest {

    /**
     * A valid-looking ID number that `merchant` stores and several assertions compare against,
     * masked or in full.
     */
    private static final String ID = "110105199001011232";

    /** An account whose net-in the back office has approved, logged in. */
    private static MainActivity merchant(String phone, Object... more) {
        // Same password for every account here, so each test's `login` can reuse it.
        server().addAccount(phone, "abc123");
        // `setShop` takes name and value pairs; TheState 1 is the approved net-in state, and
        // IsNewShop true skips the real-name step that old shops get.
        server().setShop(phone, "TheState", 1, "IsNewShop", true, "Name", "张三丰", "IdCard", ID, "BankName", "中国银行",
                "BankNum", "6222020200112233445", "Mobile", phone, "ShopCode", "M" + phone, "ShopName", "张三丰的店");
        // The extra pairs are applied after the defaults, so they override them, for example
        // IsNewShop false or a different IdCard.
        if (more.length > 0) server().setShop(phone, more);
        return login(phone, "abc123");
    }

    /** Opens the "mine" tab. */
    private static MainActivity mine(MainActivity main) {
        click(main, R.id.rb3);
        // The tab's views are added after the tap, so waiting for `rel_apply` proves the tab has
        // loaded.
        runUntil(() -> main.findViewById(R.id.rel_apply) != null);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the view that opens a one-wheel picker and confirms its first item. */
    private static void pickFirst(Activity a, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, id);
        // Waits for a dialog other than the one shown before, showing and holding a NumberPicker,
        // so an earlier dialog isn't confirmed by mistake.
        runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button posts its work to the main looper, so the choice lands in the screen
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle(); // the button's message
    }

    /** Taps the view (none if 0) and returns the request of the screen that `from` then starts for a result. */
    private static IntentForResult requested(Activity from, int clickId) {
        // With 0 no tap is made, and the request already made, such as the face screen started
        // after a camera result, is taken.
        if (clickId != 0) {
            // Drains the application queue and, with the empty loop below, the screen's for-result
            // queue, so only the request the tap makes is returned.
            forgetStarted();
            while (shadowOf(from).getNextStartedActivityForResult() != null) {
            }
            click(from, clickId);
        }
        // Peeks first, so the request stays queued until it is taken below.
        runUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        // Also takes one application-level started intent, so a later `next` doesn't pick up this
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private static byte[] jpeg() {
        // A plain 48 by 48 gray picture is enough as album content for the photo uploads.
        Bitmap b = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    // ---- one test a job ----

    @Test
    public void applyToBeAgent() {
        String phone = newPhone();
        MainActivity main = mine(merchant(phone));
        click(main, R.id.rel_apply);
        AgentApplyActivity agent = next(AgentApplyActivity.class);
        // The name and phone come from the net-in data `merchant` seeded, and loading them takes a
        // server reply.
        runUntil(() -> text(agent, R.id.tv_name).equals("张三丰"));
        assertEquals(phone, text(agent, R.id.tv_mobile));
        pickFirst(agent, R.id.tv_location_province);
        pickFirst(agent, R.id.tv_location_city);
        pickFirst(agent, R.id.tv_location_area);
        // The first item of each wheel, picked in this order, gives 广东省, 广州市 and 天河区.
        assertEquals("广东省 广州市 天河区", text(agent, R.id.tv_location_province) + " " + text(agent, R.id.tv_location_city)
                + " " + text(agent, R.id.tv_location_area));
        type(agent, R.id.et_number, "20");
        click(agent, R.id.btn_apply);
        toast("申请提交成功！");
        assertTrue(agent.isFinishing());
        // A second application by the same user is refused by the server with a toast, not by the
        // form.
        AgentApplyActivity again = start(AgentApplyActivity.class, new Intent()); // the application is stored: one per user
        runUntil(() -> text(again, R.id.tv_name).equals("张三丰"));
        for (int id : new int[]{R.id.tv_location_province, R.id.tv_location_city, R.id.tv_location_area}) pickFirst(again, id);
        type(again, R.id.et_number, "5");
        click(again, R.id.btn_apply);
        toast("你已提交过申请，请等待审核");
    }

    @Test
    public void netInWithFaceCheckThenReview() {
        String phone = newPhone();
        // A logged-in account with no net-in, so the real-name form opens from "去入网".
        MainActivity main = mine(login(phone, "abc123"));
        click(main, R.id.linear_real);
        click(main, "去入网");
        RealNameAuthenticationActivity real = next(RealNameAuthenticationActivity.class);
        type(real, R.id.edt_name, "张三丰");
        type(real, R.id.edt_id_card, ID);
        type(real, R.id.edt_card_number, "6222020200112233445");
        type(real, R.id.edt_mobile, phone);
        pickFirst(real, R.id.tv_bank_name);
        run(1100); // past the fast-click guard
        // Submitting the form starts the camera for a result; the test answers it with a bitmap in
        // the "data" extra.
        IntentForResult camera = requested(real, R.id.btn_submit);
        Bitmap photo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        shadowOf(real).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // After the photo the screen starts the face check on its own, so no tap is made.
        IntentForResult faceRequest = requested(real, 0);
        // The face screen is started with the request's intent, so it gets the photo and identity
        // extras the real flow passes.
        FaceCompleteActivity face = start(FaceCompleteActivity.class, faceRequest.intent);
        runUntil(() -> !text(face, R.id.tv_tip).isEmpty()); // the face check's reply
        assertTrue(shows(face, R.id.linear_bottom));
        assertEquals("人脸识别通过！", text(face, R.id.tv_tip));
        click(face, R.id.btn_succeess);
        runUntil(face::isFinishing);
        assertTrue(server().account(phone).getJSONObject("shop").getBooleanValue("IsFace"));
        // The face screen's result code goes back to the real-name screen, which then submits and
        // opens the result screen.
        shadowOf(real).receiveResult(faceRequest.intent, shadowOf(face).getResultCode(), null);
        ApplyNetResultActivity result = next(ApplyNetResultActivity.class);
        runUntil(() -> shows(result, R.id.linear_ing));
        // The shop is now under review, TheState 2, until `review` approves it.
        assertEquals(2, server().account(phone).getJSONObject("shop").getIntValue("TheState"));
        server().review(phone);
        ApplyNetResultActivity approved = start(ApplyNetResultActivity.class, new Intent());
        // Waits for the rate text too, which loads after the approved panel shows.
        runUntil(() -> shows(approved, R.id.linear_succes) && text(approved, R.id.tv_rate1).contains("封顶"));
        assertEquals("0.6000%（封顶：￥20/笔）", text(approved, R.id.tv_rate1));
    }

    @Test
    public void netInInfoShownMaskedAndCardChanged() throws Exception {
        String phone = newPhone();
        MainActivity main = mine(merchant(phone));
        click(main, R.id.linear_real);
        ApplyNetInfoActivity info = next(ApplyNetInfoActivity.class);
        runUntil(() -> !text(info, R.id.tv_bank_number).isEmpty());
        // Masking seen here: the name keeps its first and last characters, the ID its first four
        // and last four digits, and the bank number its first four and last three, so
        // 6222020200112233445 shows as 6222 **** **** 445.
        assertEquals("张*丰 1101 **** **** 1232 6222 **** **** 445 中国银行", text(info, R.id.tv_name) + " "
                + text(info, R.id.tv_id_card) + " " + text(info, R.id.tv_bank_number) + " " + text(info, R.id.tv_bank_name));
        // The phone keeps its first three digits and its digits from index 7 on.
        assertEquals(phone.substring(0, 3) + " **** " + phone.substring(7), text(info, R.id.tv_mobile));
        IntentForResult modifyRequest = requested(info, R.id.tv_modify_card);
        // Built by hand so it can be recreated below.
        ActivityController<ApplyNetModifyActivity> screen = Robolectric.buildActivity(ApplyNetModifyActivity.class, modifyRequest.intent).setup();
        IntentForResult album = requested(screen.get(), R.id.linear_bank_face);
        // The album request was made by the old instance, so its answer is passed with
        // `callOnActivityResult` and the request code to the recreated one.
        ApplyNetModifyActivity modify = screen.recreate().get(); // the system recreates the screen while the album is open
        runUntil(() -> text(modify, R.id.tv_bank_title).contains("中国银行"));
        // Typed with spaces; the server stores it without them.
        type(modify, R.id.edt_card_number, "6212 2611 0000 5566");
        pickFirst(modify, R.id.tv_bank_name);
        Uri picture = Uri.parse("content://media/external/images/1");
        byte[] bytes = jpeg();
        // Opening the picture URI gives the JPEG bytes, so the screen can read the chosen image.
        shadowOf(modify.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(bytes));
        shadowOf(modify).callOnActivityResult(album.requestCode, Activity.RESULT_OK, new Intent().setData(picture));
        click(modify, R.id.btn_next2);
        toast("提交成功，等待审核！");
        assertEquals("6212261100005566", server().account(phone).getJSONObject("shop").getString("BankNum"));
        // The info screen reloads after the result and shows the new 16-digit number masked as its
        // first four and last three digits.
        shadowOf(info).receiveResult(modifyRequest.intent, shadowOf(modify).getResultCode(), null);
        runUntil(() -> text(info, R.id.tv_bank_number).equals("6212 **** **** 566"));
        assertEquals("中国工商银行", text(info, R.id.tv_bank_name));

        // the basic information of this personal merchant: region, address and its six photos
        String bankImg = server().account(phone).getJSONObject("shop").getString("BankImg");
        // The basic-information change opens the same modify screen on its personal-merchant
        // panel.
        ApplyNetModifyActivity base = start(ApplyNetModifyActivity.class, requested(info, R.id.tv_modify_base).intent);
        runUntil(() -> shows(base, R.id.linear_modify_not_legal));
        for (int id : new int[]{R.id.tv_location_province, R.id.tv_location_city, R.id.tv_location_area}) pickFirst(base, id);
        shadowOf(base.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(bytes));
        type(base, R.id.edt_person_address, "天河路1号");
        ((android.widget.CheckBox) base.findViewById(R.id.check_net)).setChecked(true);
        click(base, R.id.btn_net1);
        // Each of the six photos is asked for by its own tap and answered with the same picture.
        for (int id : new int[]{R.id.img_modify_not_legal_1, R.id.img_modify_not_legal_2, R.id.img_modify_not_legal_3,
                R.id.img_modify_not_legal_4, R.id.img_modify_not_legal_5, R.id.img_modify_not_legal_6}) {
            shadowOf(base).receiveResult(requested(base, id).intent, Activity.RESULT_OK, new Intent().setData(picture));
        }
        click(base, R.id.btn_Submit);
        runUntil(base::isFinishing);
        com.alibaba.fastjson.JSONObject shop = server().account(phone).getJSONObject("shop");
        assertEquals("天河区", shop.getString("AreaName"));
        // Changing basic information leaves the bank-card image as it was and sets the ID-card
        // image.
        assertEquals(bankImg, shop.getString("BankImg"));
        assertNotNull(shop.getString("IdCardImg"));
    }

    @Test
    public void identityCheckStopsAtTheLicence() {
        String phone = newPhone();
        // Stores FaceId "11" on the shop before login.
        MainActivity main = merchant(phone, "FaceId", "11");
        // With the spare identity check turned off, the flow reaches the face SDK, and its
        // algorithm can't initialise here.
        server().setConfig("sys _IsOpenSpareAuth", "0");
        try {
            click(main, R.id.linear_collect);
            click(main, "立即完善");
            runUntil(() -> find(main, "人脸检测算法初始化失败") != null);
        } finally {
            // Turned back on in `finally`, so the setting doesn't outlast this test even if an
            // assertion fails.
            server().setConfig("sys _IsOpenSpareAuth", "1");
        }
    }

    @Test
    public void faceVerifyFailsForAPhotoThatIsNoPicture() {
        String phone = newPhone();
        merchant(phone);
        // Three bytes aren't an image, so the face check can't use the photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCompleteActivity.class)
                .putExtra("data", new byte[]{1, 2, 3}).putExtra("name", "张三丰").putExtra("idcard", ID);
        FaceCompleteActivity face = start(FaceCompleteActivity.class, intent);
        runUntil(() -> !text(face, R.id.tv_tip).isEmpty());
        assertTrue(shows(face, R.id.linear_bottom));
        assertEquals("人脸识别失败！", text(face, R.id.tv_tip));
        click(face, R.id.btn_succeess);
        assertTrue(face.isFinishing());
        // A failed face check leaves IsFace false on the shop.
        assertFalse(server().account(phone).getJSONObject("shop").getBooleanValue("IsFace"));
    }

    @Test
    public void nfcCardReaderStopsWithoutItsNativeLibrary() {
        // NFC hardware, the system feature and the adapter are all switched on, so the eID screen
        // registers for NFC.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        List<String> results = new ArrayList<>();
        FastEidSDK.getInstance().setEidCallback((code, info) -> results.add(code));
        ReadCardActivity read = start(ReadCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReadCardActivity.class));
        assertSame(read, shadowOf(NfcAdapter.getDefaultAdapter(read)).getEnabledActivity()); // NFC is on
        assertNull(read.mVelteFenSE); // the eID reader library cannot load here
        // The intent carries no tag, and with no reader library the tap changes nothing: the hint
        // stays, no callback, no finish.
        read.onNewIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)); // a card is tapped
        run(100);
        assertEquals("请将身份证贴近手机背面", text(read, R.id.tx_hint));
        assertTrue(results.isEmpty());
        assertFalse(read.isFinishing());
    }

    /** The phone's camera: its picture is a landscape JPEG (Robolectric's hands over no data). */
    @Implements(android.hardware.Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * The real Camera this shadow stands for, passed back to the picture callback as the real
         * method does.
         */
        @RealObject
        private android.hardware.Camera camera;

        /**
         * The shutter and raw callbacks are ignored; only the JPEG callback is called, and it is
         * called before `takePicture` returns.
         */
        @Implementation
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw,
                                   android.hardware.Camera.PictureCallback jpeg) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            try {
                // A new BufferedImage is all black, 64 wide and 48 high, so the picture is
                // landscape.
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }

    /** OCR mode (17), behind the licence check: the ID card's two sides are photographed with CameraView. */
    @Test
    @Config(shadows = PictureCamera.class)
    public void idCardPhotographedOnBothSides() {
        // The SDK saves the photos to external storage, which has to read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<String> errors = new ArrayList<>();
        IUPCallback callback = new IUPCallback() {
            @Override
            public void onError(String code, String msg) {
                errors.add(code + " " + msg);
            }

            @Override
            public void onSuccess(String obj) {
            }
        };
        Bundle bundle = new Bundle();
        // Mode "17" selects the OCR card flow named in the test's doc comment.
        bundle.putString("mode", "17");
        UPSDKManager.startCardActivity(RuntimeEnvironment.getApplication(), bundle, callback);
        // The front is photographed first, then the back, each on its own PhotoCardActivity.
        for (int side = 0; side < 2; side++) {
            PhotoCardActivity photo = next(PhotoCardActivity.class);
            CameraView view = first(photo.getWindow().getDecorView(), CameraView.class);
            // The fake surface holder doesn't report creation by itself, so its callbacks are
            // fired for the camera to open.
            for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(view.getHolder());
            // The first Button in the view tree takes the picture; the shadow camera answers at
            // once, and the screen finishes.
            first(photo.getWindow().getDecorView(), android.widget.Button.class).performClick();
            assertTrue(photo.isFinishing());
        }
        // The SDK writes both sides into the same Bundle that was passed in.
        assertNotNull(bundle.getString("idFront"));
        assertNotNull(bundle.getString("idBack"));
        // With both sides taken, the flow goes on to the face camera.
        assertEquals(CameraActivity.class.getName(), nextIntent().getComponent().getClassName()); // on to the face
        assertTrue(errors.isEmpty());

        // The same bundle and callback are reused; pressing back on the first photo screen reports
        // a user cancel, code -1.
        UPSDKManager.startCardActivity(RuntimeEnvironment.getApplication(), bundle, callback);
        next(PhotoCardActivity.class).onBackPressed();
        assertEquals("[-1 用户取消操作]", errors.toString());
    }

    @Test
    public void cardScanAnswersEngineExpired() throws Exception {
        // A new engine object with no licence; the scan ends with the engine's expired message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TRCardScan.class).putExtra("engine", new TRECAPIImpl());
        TRCardScan scan = start(TRCardScan.class, intent);
        // drawn before the camera has given its sizes
        first(scan.getWindow().getDecorView(), ViewfinderView.class).draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        SurfaceView surface = first(scan.getWindow().getDecorView(), SurfaceView.class);
        // Creation and a 1080 by 1920 size change are fired by hand, as the fake holder doesn't
        // report them.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
            c.surfaceChanged(surface.getHolder(), 0, 1080, 1920);
        }
        // The take-picture control is found by its "takepic" tag.
        scan.getWindow().getDecorView().findViewWithTag("takepic").performClick();
        run(50);
        // The screen's private camera field is read so its autofocus callback can be fired as a
        // success.
        android.hardware.Camera camera = (android.hardware.Camera) field(scan, "camera");
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        runUntil(scan::isFinishing);
        // The result code is `resultSuccess` even though the card info carries only the
        // expired-engine text.
        assertEquals(TRCardScan.resultSuccess, shadowOf(scan).getResultCode());
        assertEquals("引擎时间过期", field(shadowOf(scan).getResultIntent().getSerializableExtra("cardinfo"), "allinfo"));
    }

    @Test
    public void addCreditCardAndOpenRepayChannel() {
        String phone = newPhone();
        merchant(phone);
        // The card screen fills its name and ID from the logged-in user info, so it has to be
        // loaded first.
        runUntil(() -> MyApplication.getInstance().getUserInfo() != null);
        AddCardActivity add = start(AddCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class).putExtra("type", 2));
        runUntil(() -> shows(add, R.id.linear_check));
        // Masking seen here: the name keeps only its last two characters, the ID its first four
        // and last four digits.
        assertEquals("*三丰 1101********1232", text(add, R.id.edit_name) + " " + text(add, R.id.edit_CardID));
        type(add, R.id.edit_bankNo, "6225880112233445");
        pickFirst(add, R.id.tv_bankName);
        type(add, R.id.edit_phone, phone);
        // DatePicker months are zero-based, so month 0 is the first month of the year.
        pickDate(add, R.id.tv_bill_day, 2026, 0, 1);
        pickDate(add, R.id.tv_return_day, 2026, 0, 20);
        click(add, R.id.btn_yan);
        // The send button is disabled while its countdown runs, which shows the SMS was sent.
        runUntil(() -> !add.findViewById(R.id.btn_yan).isEnabled());
        type(add, R.id.edit_yanzhengma, server().smsCode(phone));
        // Ticks the agreement; without it submitting is refused, as `addCardChecks` shows.
        click(add, R.id.linear_check);
        IntentForResult channel = requested(add, R.id.btn_realname);
        assertEquals(WebViewActivity.class.getName(), channel.intent.getComponent().getClassName());
        // The channel is opened in a web view whose URL carries the new card's id.
        assertTrue(channel.intent.getStringExtra("url").contains("/repay/open?UserCreditCardId="));
        shadowOf(add).receiveResult(channel.intent, Activity.RESULT_OK, null);
        // An OK from the web view finishes this screen with RESULT_OK as well.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
    }

    // ---- rules, branches and error paths ----

    @Test
    public void agentApplyChecks() {
        // No net-in data, so name and phone start empty and the name check fails first.
        MainActivity main = mine(login(newPhone(), "abc123")); // no net-in: name and phone stay empty
        click(main, R.id.rel_apply);
        AgentApplyActivity agent = next(AgentApplyActivity.class);
        run(300);
        // City and area can't be picked before their parent; each tap gives a toast and no dialog.
        click(agent, R.id.tv_location_city);
        assertEquals("请先选择省份", lastToast());
        click(agent, R.id.tv_location_area);
        assertEquals("请先选择城市", lastToast());
        click(agent, R.id.btn_apply);
        assertEquals("申请人姓名不能为空！", lastToast());
        pickFirst(agent, R.id.tv_location_province);
        pickFirst(agent, R.id.tv_location_city);
        pickFirst(agent, R.id.tv_location_area);
        // Picking a province again clears the city and area picked earlier.
        pickFirst(agent, R.id.tv_location_province);
        click(agent, R.id.tv_location_area); // a new province leaves no city or area chosen
        assertEquals("请先选择城市", lastToast());
        type(agent, R.id.tv_name, "李四");
        type(agent, R.id.tv_mobile, "13900000000");
        click(agent, R.id.btn_apply);
        assertEquals("所在地区不能为空！", lastToast());

        // Only logs in another account; the modify screen started next loads that merchant, whose
        // seeded shop has no region or industry.
        merchant(newPhone()); // a net-in with no region and no industry: the basic-information change
        // The "base" extra opens the basic-information panel directly.
        ApplyNetModifyActivity modify = start(ApplyNetModifyActivity.class, new Intent().putExtra("base", true));
        runUntil(() -> shows(modify, R.id.linear_modify_not_legal));
        assertEquals("", text(modify, R.id.tv_industry));
        click(modify, R.id.tv_location_city);
        assertEquals("请先选择省份", lastToast());
    }

    @Test
    public void netInStateToScreen() {
        String phone = newPhone();
        merchant(phone);
        // Each row gives the net-in state, the panel it should show and the text expected on that
        // panel; -1 (a dormant account) shares the under-review panel.
        Object[][] states = {{2, R.id.linear_ing, "您提交的入网资料正在审核中"}, {-1, R.id.linear_ing, "您的账户由于长时间没有订单交易"},
                {3, R.id.linear_fail, "身份证照片不清晰"}, {1, R.id.linear_succes, null}};
        for (Object[] s : states) {
            // The remark has a line break, and the failure panel shows it without one.
            server().setShop(phone, "TheState", s[0], "Remark", "身份证照片\n不清晰");
            ApplyNetResultActivity result = start(ApplyNetResultActivity.class, new Intent());
            int panel = (Integer) s[1];
            // The help-line text loads with the state, so its presence shows the reply has been
            // applied.
            runUntil(() -> shows(result, panel) && !text(result, R.id.tv_call).isEmpty());
            for (int other : new int[]{R.id.linear_ing, R.id.linear_fail, R.id.linear_succes}) {
                // Exactly one of the three panels is visible for each state.
                assertEquals(other == panel, shows(result, other));
            }
            if (panel == R.id.linear_ing) assertTrue(text(result, R.id.tv_tip).startsWith((String) s[2]));
            if (panel == R.id.linear_fail) assertEquals(s[2], text(result, R.id.tv_fail));
        }
    }

    @Test
    public void oldShopIsSentToCompleteRealNameFirst() {
        String phone = newPhone();
        // IsNewShop false marks an old shop, which must finish real-name details before changing
        // anything.
        MainActivity main = mine(merchant(phone, "IsNewShop", false));
        click(main, R.id.linear_real);
        ApplyNetInfoActivity info = next(ApplyNetInfoActivity.class);
        runUntil(() -> !text(info, R.id.tv_name).isEmpty());
        click(info, R.id.tv_modify_base);
        click(info, "立即完善");
        RealNameAuthenticationActivity real = next(RealNameAuthenticationActivity.class);
        // The real-name form is prefilled from the stored net-in data; the card number loads last.
        runUntil(() -> text(real, R.id.edt_card_number).equals("6222020200112233445"));
        assertEquals("张三丰 " + ID + " 中国银行", text(real, R.id.edt_name) + " " + text(real, R.id.edt_id_card) + " " + text(real, R.id.tv_bank_name));
    }

    @Test
    public void identityTokenCheckIsRefused() {
        String phone = newPhone();
        merchant(phone);
        String[] error = new String[2];
        Bundle bundle = new Bundle();
        bundle.putString("token", "t0");
        bundle.putString("mode", "17");
        bundle.putFloat("threshold", 0.6f);
        // Comparing needs a licence the app doesn't have, so the SDK must call `onError` and never
        // `onSuccess`.
        UPSDKManager.humanCardCompare(RuntimeEnvironment.getApplication(), bundle, new IUPCallback() {
            @Override
            public void onError(String code, String msg) {
                error[0] = code;
                error[1] = msg;
            }

            @Override
            public void onSuccess(String obj) {
                fail("compared without a licence");
            }
        });
        runUntil(() -> error[0] != null);
        assertEquals("10001 应用未获授权", error[0] + " " + error[1]);
        // The refused check starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void addCardChecks() {
        String phone = newPhone();
        // An ID born in 1949, with a check letter X, so the age rule is what stops the submit.
        merchant(phone, "IdCard", "11010519491231002X");
        runUntil(() -> MyApplication.getInstance().getUserInfo() != null);
        AddCardActivity add = start(AddCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class));
        runUntil(() -> shows(add, R.id.linear_check));
        // The checks come in this order: card number, phone, bank name, then the agreement, SMS
        // sent and SMS code.
        click(add, R.id.btn_yan);
        assertEquals("银行卡号不能为空", lastToast());
        type(add, R.id.edit_bankNo, "6225880112233445");
        click(add, R.id.btn_yan);
        assertEquals("请输入银行预留手机号！", lastToast());
        type(add, R.id.edit_phone, phone);
        click(add, R.id.btn_yan);
        assertEquals("银行名称不能为空！", lastToast());
        // Submitting before the agreement is ticked is refused first, even though other fields are
        // still missing.
        click(add, R.id.btn_realname);
        assertEquals("请先查阅《还款服务协议》！", lastToast());
        click(add, R.id.linear_check);
        pickFirst(add, R.id.tv_bankName);
        click(add, R.id.btn_realname);
        assertEquals("请先获取验证码！", lastToast());
        click(add, R.id.btn_yan);
        runUntil(() -> !add.findViewById(R.id.btn_yan).isEnabled());
        click(add, R.id.btn_realname);
        assertEquals("请输入短信验证码！", lastToast());
        type(add, R.id.edit_yanzhengma, server().smsCode(phone));
        click(add, R.id.btn_realname); // a bank card born 1949: over 60
        runUntil(() -> find(add, "因计划监管及支付渠道调整需要，仅针对60岁以下用户开放还款计划功能，你的年龄已超过该范围，无法提交计划！") != null);
    }

    private static void pickDate(Activity a, int id, int year, int month, int day) {
        // Compared below to find the new date dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, id);
        // Goes on as soon as a new dialog exists or the latest one shows.
        runUntil(() -> ShadowDialog.getLatestDialog() != before || ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based, as DatePicker takes it.
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted, so idling lets the chosen date reach the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, parent before children: returns `v` itself if it matches, else the first match
     * among its children in order, or null if none.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = first(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Reads a private field by reflection; `getDeclaredField` looks only in the object's own
     * class, so a field declared in a superclass throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
