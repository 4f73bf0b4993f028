package zz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

// THROWAWAY smoke test (not to be committed).
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensSmoke {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() throws Exception {
        List<Object[]> out = new ArrayList<>();
        String mf = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"").matcher(mf);
        while (m.find()) {
            String n = m.group(1);
            if (n.startsWith(".")) n = "com.calnenex.syb" + n;
            String only = System.getProperty("only");
            if (only == null || n.contains(only)) out.add(new Object[]{n});
        }
        for (String f : new String[]{"BillFragment", "CashBillFragment", "CollectionFragment", "DynamicFragment", "MineFragment", "SysMessageFragment"}) {
            String only = System.getProperty("only");
            if (only == null || f.contains(only)) out.add(new Object[]{"com.calnenex.syb.fragment." + f});
        }
        return out;
    }

    private final String name;

    public ScreensSmoke(String name) {
        this.name = name;
    }

    static Intent extras(String n, Intent i) throws Exception {
        String s = n.substring(n.lastIndexOf('.') + 1);
        switch (s) {
            case "RegisterActivity": i.putExtra("type", 2); break;
            case "GestureEditActivity": i.putExtra("type", 0); break;
            case "MainActivity": i.putStringArrayListExtra("data", new ArrayList<String>()); break;
            case "SettingPayPasswordActivity": i.putExtra("home", false); break;
            case "CashDetailActivity":
                i.putExtra("data", (Serializable) Class.forName("com.calnenex.syb.model.CashFlowBean$DataBean").newInstance()); break;
            case "MessageDetailActivity":
                i.putExtra("data", (Serializable) Class.forName("com.calnenex.syb.model.SysNoticeListBean$DataBean").newInstance()); break;
            case "CollectDetailActivity": i.putExtra("orderId", "O1"); i.putExtra("scan", false); break;
            case "CollectionCodeActivity": i.putExtra("payurl", "https://qr.example/x"); i.putExtra("money", "12.00"); i.putExtra("orderId", "O1"); i.putExtra("payType", 3); break;
            case "FaceCompleteActivity": i.putExtra("data", new byte[]{1, 2, 3}); i.putExtra("name", "张三"); i.putExtra("idcard", "110101199001011234"); break;
            case "PayByCardActivity": i.putExtra("money", "12.00"); i.putExtra("fee", "0.6"); i.putExtra("province", "北京"); i.putExtra("city", "北京"); i.putExtra("address", "x"); break;
            case "TradePlayIngActivity": i.putExtra("orderId", "O1"); break;
            case "SignatureActivity": i.putExtra("orderId", "O1"); i.putExtra("card", "6222020000000000"); i.putExtra("fee", "0.6"); i.putExtra("money", "12.00"); break;
            case "TradeReceiptActivity": i.putExtra("orderId", "O1"); i.putExtra("state", true); break;
            case "PhotoPreviewActivity": i.putExtra("url", "https://img.example/a.png"); break;
            case "WebViewActivity": i.putExtra("url", "https://h5.example/"); i.putExtra("title", "T"); break;
            case "WebViewHtmlActivity": i.putExtra("url", "<p>x</p>"); i.putExtra("title", "T"); break;
            case "AddCardActivity": i.putExtra("type", 0); break;
            case "GuideActivity": ArrayList<String> l = new ArrayList<>(); l.add("https://img.example/g1.png"); i.putStringArrayListExtra("data", l); break;
            case "ScanerCodeActivity": i.putExtra("type", 2); i.putExtra("money", "12.00"); break;
            case "LoadFragmentActivity": i.putExtra("type", 1); break;
            case "ApplyNetModifyActivity": i.putExtra("base", true); break;
            case "RealNameAuthenticationActivity": i.putExtra("old", false); break;
        }
        return i;
    }

    @Test
    public void starts() throws Throwable {
        Class<?> c = Class.forName(name);
        try {
            if (Fragment.class.isAssignableFrom(c)) {
                boolean main = name.endsWith("BillFragment") && !name.endsWith("CashBillFragment") || name.endsWith("CollectionFragment");
                Class<? extends Activity> host = main ? (Class) Class.forName("com.calnenex.syb.activity.MainActivity") : AppCompatActivity.class;
                Intent hi = new Intent(RuntimeEnvironment.getApplication(), host);
                if (main) extras("MainActivity", hi);
                ActivityController<? extends Activity> ac = Robolectric.buildActivity(host, hi);
                if (!main) ac.get().setTheme(com.calnenex.syb.R.style.AppTheme);
                AppCompatActivity a = (AppCompatActivity) ac.setup().get();
                Fragment f = (Fragment) c.newInstance();
                if (name.endsWith("CollectionFragment")) { Bundle b = new Bundle(); b.putStringArrayList("data", new ArrayList<String>()); f.setArguments(b); }
                a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                idle();
                ac.pause().stop().destroy();
            } else {
                Intent i = extras(name, new Intent(RuntimeEnvironment.getApplication(), c));
                ActivityController<? extends Activity> ac = Robolectric.buildActivity((Class<? extends Activity>) c, i).setup();
                idle();
                System.out.println("SMOKE " + name + " OK finishing=" + ac.get().isFinishing()
                        + " next=" + shadowOf(ac.get()).getNextStartedActivity());
            }
        } catch (Throwable t) {
            System.out.println("SMOKE " + name + " FAIL " + t);
            throw t;
        }
    }

    static void idle() {
        for (int k = 0; k < 5; k++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(200); } catch (InterruptedException e) { }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
