// Stand-in of the app's backend (its real server cannot be had). Test scope only.
// One server on the JDK's com.sun.net.httpserver answers every path the app calls, whatever host
// name the URL uses (src/test/resources/hosts maps them all to this machine): HTTPS on 443 and 8443
// with the keystore the build makes (the one javax.net.ssl.trustStore names), plain HTTP on 80 and
// 9999. All state is in memory. Signing and encryption follow unnamed.SignUtil and
// unnamed.CryptoHelper: sign = MD5 hex of (timestr + IUID + userid + random); fields and data are
// AES/ECB/PKCS5 with key MD5(key text), Base64, where the key text is the last 6 characters of the
// request's sign or the account's saved key (sent as "ukey"/"newkey", encrypted).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** Holds a stop action of the running server, shared by every class loader (Robolectric sandboxes). */
    private static final String STOP_KEY = "stubserver.stop";
    private static BackendServer running;

    private final List<HttpServer> servers = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Acc> accounts = new LinkedHashMap<>(); // by phone
    private final Map<String, String> sms = new HashMap<>();         // phone|flag -> code
    private final Map<String, String> lastSms = new HashMap<>();     // phone -> code
    private final List<String> validCodes = new ArrayList<>();
    private final List<String> inviteCodes = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> agentApplies = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, JSONObject> articles = new LinkedHashMap<>();
    private final List<JSONObject> cms = new ArrayList<>();
    private final List<JSONObject> notices = new ArrayList<>();
    private final JSONArray config = new JSONArray();
    private final JSONObject appVersion = j("AppVersions", "1", "AppState", "0", "AppUrl", "https://api.example/app/syb.apk", "AppContent", "");
    private int seq = 10000;

    /** One registered user with the merchant ("shop") record, cards, cash flow and keys. */
    static final class Acc {
        String id, phone, pwd, payPwd, token, key, device;
        int fails, payStep;
        double balance;
        int codeType;
        String agentUserId = "", headImg = "";
        JSONObject shop = j("TheState", 0, "PosState", 0, "IsNewShop", false, "FaceId", "", "IsFace", false);
        final List<JSONObject> cash = new ArrayList<>();
        final Map<String, JSONObject> cards = new LinkedHashMap<>();
    }

    /** An answer given early: a handler throws it to reply with its body. */
    private static final class Answer extends RuntimeException {
        final Object body;

        Answer(Object body) {
            this.body = body;
        }
    }

    private BackendServer() {
        String[][] arts = {
                {"219031216422545001", "《用户协议》", "<p>本协议是你与本平台之间关于使用收款服务的约定。注册、登录即表示你已阅读并同意本协议。</p>"},
                {"219091913521842960", "《隐私政策》", "<p>我们仅为提供收款服务收集必要的信息（手机号、设备信息、位置信息），不会向无关第三方提供。</p>"},
                {"219101011144219912", "用户协议与隐私政策", "<p>欢迎使用！在使用本应用前，请你仔细阅读并同意以下协议。我们将严格按照协议处理你的个人信息。</p>"},
                {"219101011151866774", "注册协议", "<p>注册即表示你同意《用户协议》与《隐私政策》。</p>"},
                {"220080617115859873", "手续费说明", "<p>每笔交易按费率收取手续费，D+0 到账另收单笔手续费。</p>"},
                {"219031216482637783", "《还款服务协议》", "<p>开通还款通道即表示你授权平台按计划为你的信用卡还款。</p>"}};
        for (String[] a : arts) {
            articles.put(a[0], j("ArticleId", a[0], "ArticleTitle", a[1], "TheContent", a[2], "CreateTime", now()));
        }
        // splash, guide pages and welcome images kept for later starts (each for two screen heights), home banners
        String[][] c = {{"220080311530628361", "splash"}, {"219122010504333321", "guide1"}, {"219122010504333321", "guide2"},
                {"219062715280515246", "welcome"}, {"219121117055935505", "banner1"}, {"219121117055935505", "banner2"}};
        for (String[] e : c) {
            for (String h : e[1].startsWith("banner") ? new String[]{"480"} : new String[]{"1920", "2160"}) {
                cms.add(j("ArticleId", String.valueOf(++seq), "ArticleTypeId", e[0], "ImgUrl", "https://api.example:8443/img/cms/" + e[1] + "_" + h + ".png",
                        "Url", "", "Field1", "", "Field2", "", "Field3", "", "Field4", "1080", "Field5", h, "Field6", ""));
            }
        }
        notices.add(j("Id", 1, "Title", "系统公告", "TheContent", "<p>收款服务已全面开通，欢迎使用。</p>", "StartTime", now(),
                "EndTime", "2099-12-31 23:59:59", "TheType", 0, "PopCount", 1, "PopTime", 0, "IsRead", 0, "SendName", "系统"));
        String[][] cfg = {{"sys_CustomerServiceTel", "客服电话", "4000000000"}, {"yy_rateCappingPosJ1", "闪付封顶", "20"},
                {"yy_rateCappingUnionJ1", "银联封顶", "20"}, {"agent_tax", "提现税点", "6"}, {"agent_minMoney", "最低提现金额", "10"},
                {"sys _IsOpenSpareAuth", "备用认证", "1"}};
        for (String[] e : cfg) config.add(j("KeySetId", e[0], "TheName", e[1], "TheValue", e[2]));
    }

    // ---- API for tests ----

    /** Starts the server once (later calls return the running one). */
    public static synchronized BackendServer start() {
        if (running != null) return running;
        Object other = System.getProperties().get(STOP_KEY);
        if (other instanceof Runnable) {
            ((Runnable) other).run(); // started by another class loader: its ports are needed
        }
        BackendServer s = new BackendServer();
        try {
            s.listen();
        } catch (Exception e) {
            s.close();
            throw new IllegalStateException("backend stand-in cannot start", e);
        }
        running = s;
        System.getProperties().put(STOP_KEY, (Runnable) BackendServer::stop);
        return s;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
            System.getProperties().remove(STOP_KEY);
        }
    }

    /** The last SMS code "sent" to the phone, null if none. */
    public synchronized String smsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Creates an account as registration would; returns its user id. */
    public synchronized String addAccount(String phone, String password) {
        return register(phone, password).id;
    }

    /** The account was last signed in on another device: the next login asks for the SMS code. */
    public synchronized void signedInElsewhere(String phone) {
        acc(phone).device = "another-device";
    }

    /** Publishes a release of the app (the update check offers it when its code is higher). */
    public synchronized void publishApp(int versionCode, boolean forced, String notes) {
        appVersion.putAll(j("AppVersions", String.valueOf(versionCode), "AppState", forced ? "1" : "0", "AppContent", notes));
    }

    /** The back office's review: approves the pending net-in and quick-pay applications of the phone. */
    public synchronized void review(String phone) {
        JSONObject shop = acc(phone).shop;
        if (shop.getIntValue("TheState") == 2) {
            shop.put("TheState", 1);
            shop.put("ShopCode", "M" + (++seq));
            shop.put("ShopName", shop.getString("Name") + "的店");
        }
        if (shop.getIntValue("PosState") == 2) shop.put("PosState", 1);
    }

    /** The back office enters an approved merchant for the phone; quick pay opened (posState 1) or not (0). */
    public synchronized void merchant(String phone, String name, String bankNum, int posState) {
        acc(phone).shop.putAll(j("TheState", 2, "IsNewShop", true, "Name", name, "BankName", "招商银行", "BankNum", bankNum,
                "PosState", posState == 1 ? 2 : posState));
        review(phone);
    }

    /** The back office posts share profit to the account's balance. */
    public synchronized void credit(String phone, double money, String remark) {
        Acc a = acc(phone);
        a.balance += money;
        a.cash.add(0, j("CreateTime", now(), "TheType", 1, "OutState", 0, "TheMoney", money, "Remark", remark));
    }

    /** The back office publishes a notice (the newest is listed first). */
    public synchronized void notice(String title, String html) {
        notices.add(0, j("Id", ++seq, "Title", title, "TheContent", html, "StartTime", now(), "EndTime", "2099-12-31 23:59:59",
                "TheType", 0, "PopCount", 0, "PopTime", 0, "IsRead", 0, "SendName", "系统"));
    }

    /** The back office edits the merchant record of the phone (field, value, ...). */
    public synchronized void setShop(String phone, Object... kv) {
        acc(phone).shop.putAll(j(kv));
    }

    /** The back office changes a configuration value (Common/GetConfig). */
    public synchronized void setConfig(String key, String value) {
        for (Object o : config) {
            if (((JSONObject) o).getString("KeySetId").equals(key)) ((JSONObject) o).put("TheValue", value);
        }
    }

    /** Issues a rate activation code. */
    public synchronized String issueInviteCode() {
        String code = "A" + digits(7);
        inviteCodes.add(code);
        log("activation code " + code);
        return code;
    }

    /** A copy of the account's orders, newest first (each with the bean field names). */
    public synchronized List<JSONObject> orders(String phone) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) {
            if (o.getString("UserId").equals(acc(phone).id)) out.add(0, (JSONObject) o.clone());
        }
        return out;
    }

    /** The account's user id, balance, merchant record and whether it is signed in; null if none. */
    public synchronized JSONObject account(String phone) {
        Acc a = accounts.get(phone);
        return a == null ? null : j("userid", a.id, "balance", a.balance, "shop", a.shop.clone(), "signedIn", a.token != null);
    }

    private Acc acc(String phone) {
        Acc a = accounts.get(phone);
        if (a == null) throw new IllegalArgumentException("no account " + phone);
        return a;
    }

    // ---- transport ----

    private void listen() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "target/stub.p12");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        InetAddress lo = InetAddress.getLoopbackAddress();
        for (int port : new int[]{443, 8443, 80, 9999}) {
            HttpServer s = port == 80 || port == 9999 ? HttpServer.create(new InetSocketAddress(lo, port), 0)
                    : HttpsServer.create(new InetSocketAddress(lo, port), 0);
            if (s instanceof HttpsServer) ((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(ctx));
            servers.add(s);
            s.createContext("/", this::exchange);
        }
        // started from a daemon thread, so that the servers' own threads do not keep the JVM alive
        Thread t = new Thread(() -> servers.forEach(HttpServer::start));
        t.setDaemon(true);
        t.start();
        t.join();
        log("listening on 443, 8443 (TLS), 80, 9999");
    }

    private void close() {
        for (HttpServer s : servers) s.stop(0);
    }

    private void exchange(HttpExchange ex) {
        Object out;
        int code = 200;
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> p = new HashMap<>();
            form(p, ex.getRequestURI().getRawQuery());
            String text = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) p.put(e.getKey(), String.valueOf(e.getValue()));
            } else {
                form(p, text);
            }
            try {
                synchronized (this) {
                    out = route(path.replaceFirst("^/yfapi", "").replaceFirst("^/api(?=/)", ""), p, ex, text);
                }
            } catch (Answer a) {
                out = a.body;
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = null;
            code = 500;
        }
        if (out == null && code == 200) code = 404;
        byte[] b = out instanceof byte[] ? (byte[]) out : String.valueOf(out instanceof JSONObject ? JSON.toJSONString(out) : out).getBytes(StandardCharsets.UTF_8);
        String said = out instanceof JSONObject ? new String(b, StandardCharsets.UTF_8) : String.valueOf(code);
        log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " -> " + (said.length() > 200 ? said.substring(0, 200) + "..." : said));
        try {
            ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? (b[1] == 'P' ? "image/png" : "image/jpeg")
                    : out instanceof JSONObject ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
        } catch (Exception e) {
            log("reply failed: " + e);
        } finally {
            ex.close();
        }
    }

    // ---- routes ----

    private Object route(String r, Map<String, String> p, HttpExchange ex, String body) throws Exception {
        if (r.equals("/app/syb.apk")) return ("PK-release-" + appVersion.getString("AppVersions")).getBytes(StandardCharsets.UTF_8);
        if (r.startsWith("/img/")) {
            byte[] b = images.get(r);
            return b != null ? b : png(r.substring(r.lastIndexOf('/') + 1).replaceFirst("\\..*", ""), 0);
        }
        if (r.startsWith("/upsdk/")) {
            // the identity service's licence: this app id is not licensed, so every call is refused
            return r.endsWith("/tokenVerify") ? j("respCode", "10001", "respMsg", "应用未获授权")
                    : j("status", "0000019", "msg", "应用未获授权");
        }
        switch (r) {
            case "/sys/api/faceverify": { // the face-compare service: checks the sign, the ID number and the photo
                String photo = String.valueOf(p.get("photo"));
                if (!md5("idcard=" + p.get("idCard") + "&merno=" + p.get("merNo") + "&name=" + p.get("userName") + "&photo=" + photo
                        + "&random=" + p.get("random") + "&rtype=" + p.get("rType")).equals(p.get("sign"))) return fail("签名错误");
                if (!idNumber(p.get("idCard")) || empty(p.get("userName"))) return fail("身份信息有误");
                BufferedImage face = ImageIO.read(new java.io.ByteArrayInputStream(Base64.getMimeDecoder().decode(photo)));
                // Unlike a real face-compare service, this stub never compares the photo with the
                // named person: any photo that ImageIO can decode passes once the sign, the ID
                // number and the name have been checked.
                return face == null ? fail("照片无法识别") : ok("msg", "认证通过");
            }
            case "/idocr-httptest/process/testInfo.do":
                return body;
            case "/regist/":
                return html("联系我们", "客服电话：" + cfg("sys_CustomerServiceTel"));
            case "/undefined":
                return html("完成", "操作完成");
            case "/User/GetImg":
                return png(p.get("checkCode"), 1);
            case "/User/createValidCode": {
                String c = digits(4);
                validCodes.add(c);
                log("image check code " + c);
                return ok("code", c);
            }
            case "/User/getSMSCode":
            case "/User/getSMSCodeForResetPassword": {
                String phone = p.get("phonenumber");
                signed(p, phone);
                checkValid(p);
                boolean reg = r.endsWith("getSMSCode");
                if (reg == accounts.containsKey(phone)) return fail(reg ? "该手机号已注册" : "该手机号未注册");
                return sendSms(phone, reg ? "Reg" : "ResetPassword");
            }
            case "/User/NewReg": {
                String phone = p.get("phonenumber");
                signed(p, phone);
                if (accounts.containsKey(phone)) return fail("该手机号已注册");
                useSms(phone, "Reg", p.get("phonecode"));
                String pwd = p.get("password");
                if (pwd == null || pwd.length() < 6 || pwd.length() > 12) return fail("密码长度为6-12位");
                register(phone, pwd);
                return ok("msg", "注册成功");
            }
            case "/User/reSetPassword": {
                String phone = p.get("phonenumber");
                signed(p, phone);
                Acc a = accounts.get(phone);
                if (a == null) return fail("该手机号未注册");
                useSms(phone, "ResetPassword", p.get("phonecode"));
                a.pwd = k6(p, "newpassword");
                a.fails = 0;
                a.token = null;
                return ok("msg", "修改成功");
            }
            case "/User/login":
                return login(p, ex);
            case "/User/loginNoPwd": {
                Acc a = byId(p.get("userid"));
                if (a == null || a.token == null || !a.token.equals(p.get("token")) || !sign(p, a.token + a.id)) return fail("登录已失效，请重新登录");
                a.key = token(16);
                return ok("token", a.token, "userid", a.id, "ukey", aes(k6(p), a.key));
            }
            case "/openapi/checklogin": {
                signed(p, "0");
                for (Acc a : accounts.values()) {
                    if (a.shop.getIntValue("TheState") == 1 && a.shop.getString("ShopCode").equals(p.get("mercode"))) {
                        if (a.token == null) {
                            a.token = token(32);
                            a.key = token(16);
                        }
                        return ok("data", j("token", a.token, "uid", a.id));
                    }
                }
                return fail("商户不存在");
            }
            case "/sms/getSMSCode": {
                Acc a = byId(p.get("userid"));
                signed(p, p.get("userid"));
                if (a == null) return fail("用户不存在");
                String flag = p.get("flag");
                if ("Risk".equals(flag)) {
                    order(a, p.get("OrderId"));
                    return sendSms(p.get("Mobile"), flag);
                }
                return sendSms(a.phone, flag);
            }
            case "/Article/GetAppCms":
                signed(p, p.get("userid"));
                return ok("ArticleList", cms);
            case "/Article/GetArticle": {
                JSONObject a = articles.get(p.get("ArticleId"));
                return a == null ? fail("文章不存在") : ok(a);
            }
            case "/Common/GetConfig":
                return ok("data", config);
            case "/Common/GetProvince_New":
            case "/Common/GetCity_New":
            case "/Common/GetArea_New": {
                String parent = r.contains("Province") ? "" : p.get("ParentAreaId");
                JSONArray out = new JSONArray();
                for (String[] e : REGIONS) {
                    if (e[2].equals(parent)) out.add(j("CODE", e[0], "NAME", e[1]));
                }
                return ok("data", out);
            }
            case "/sys/GetApp":
                signed(p, p.get("userid"));
                return ok("data", aes(k6(p), appVersion.toJSONString()));
            case "/Bank/GetBankList": {
                JSONArray out = new JSONArray();
                for (String b : BANKS) out.add(bank(b));
                return ok("data", out);
            }
            case "/bank/GetBankInfo": {
                String name = p.get("BankName");
                return BANKS.contains(name) ? ok(bank(name)) : fail("未找到该银行");
            }
            case "/pay": { // the payer's page of a QR order: opening it pays the order
                JSONObject o = find(p.get("OrderId"));
                if (o == null || o.getIntValue("State") != 0 || !"C".equals(o.getString("kind"))) return html("支付", "订单无效或已支付");
                settle(o);
                return html("支付", "支付成功：￥" + o.getDoubleValue("Money"));
            }
            case "/repay/open": { // the bank's channel page: opening it opens the card's channel
                for (Acc a : accounts.values()) {
                    JSONObject c = a.cards.get(p.get("UserCreditCardId"));
                    if (c != null) c.put("open", true);
                }
                return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=https://saas.merchant.example/undefined\"></head></html>";
            }
        }
        return signedRoute(r, p);
    }

    /** Paths of a signed-in user: the IUID session is checked first. */
    private Object signedRoute(String r, Map<String, String> p) {
        Acc a = byId(p.get("userid"));
        if (!SIGNED.contains(" " + r + " ")) return null;
        if (a == null || a.token == null || !sign(p, a.token + a.id)) return j("status", "0", "msg", "F104:登录超时，请重新登录");
        JSONObject shop = a.shop;
        switch (r) {
            case "/User":
                return userInfo(a);
            case "/User/PostHeadInfo":
                a.headImg = "https://api.payment.example:8443" + store(p.get("HeadImg"));
                return ok("data", a.headImg, "msg", "修改成功");
            case "/User/GetAccessToken":
                return ok("data", token(32));
            case "/User/GetKeyNoti": { // the notices set to pop up
                List<JSONObject> pop = new ArrayList<>();
                for (JSONObject n : notices) if (n.getIntValue("PopCount") > 0) pop.add(n);
                return ok("data", pop);
            }
            case "/User/GetNotiList":
                return ok("data", page(notices, p), "count", notices.size());
            case "/User/UserMoneyList": {
                String month = month(p.get("Date"));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject o : a.cash) if (o.getString("CreateTime").startsWith(month)) list.add(o);
                return ok("data", page(list, p));
            }
            case "/User/WithdrawMoney": {
                double m = money(p.get("money"));
                double min = Double.parseDouble(cfg("agent_minMoney"));
                if (shop.getIntValue("TheState") != 1) return fail("请先完成入网");
                if (m < min) return fail("提现金额不能低于" + cfg("agent_minMoney") + "元");
                if (m > a.balance) return fail("可提现余额不足");
                a.balance -= m;
                a.cash.add(0, j("CreateTime", now(), "TheType", 3, "OutState", 0, "TheMoney", m,
                        "Remark", "提现至" + shop.getString("BankName")));
                return ok("msg", "提现已提交");
            }
            case "/User/modifyPassword": {
                if (!a.pwd.equals(dec(a.key, p.get("oldpassword")))) return fail("原密码错误");
                String n = dec(a.key, p.get("newpassword"));
                if (n == null || n.length() < 6 || !n.equals(dec(a.key, p.get("surenewpassword")))) return fail("新密码无效");
                useSms(a.phone, "ForResetPassword", p.get("phonecode"));
                a.pwd = n;
                JSONObject res = ok("newkey", rotate(a), "msg", "修改成功");
                a.token = null;
                return res;
            }
            case "/User/CheckPayPassword": {
                if (a.payPwd == null) return fail("你还未设置支付密码！");
                if (!a.payPwd.equals(k6(p, "paypassword"))) return fail("支付密码错误");
                a.payStep = 1;
                return ok("newkey", rotate(a));
            }
            case "/sms/checkSmsCode":
                useSms(a.phone, p.get("flag"), p.get("phonecode"));
                if (a.payStep == 1) a.payStep = 2;
                return ok();
            case "/User/SetPayPassword": {
                if (a.payPwd != null && a.payStep != 2) return fail("请先验证原支付密码");
                String pp = k6(p, "paypassword");
                if (pp == null || !pp.matches("\\d{6}")) return fail("支付密码为6位纯数字");
                a.payPwd = pp;
                a.payStep = 0;
                return ok("newkey", rotate(a), "msg", "设置成功");
            }
            case "/User/getSMSCodeForResetPayPassword":
                checkValid(p);
                if (!a.phone.equals(p.get("phonenumber"))) return fail("手机号与当前账号不符");
                return sendSms(a.phone, "ResetPayPassword");
            case "/User/reSetPayPassword": {
                String pp = k6(p, "newpassword");
                if (pp == null || !pp.matches("\\d{6}")) return fail("支付密码为6位纯数字");
                useSms(a.phone, "ResetPayPassword", p.get("phonecode"));
                a.payPwd = pp;
                return ok("newkey", rotate(a), "msg", "修改成功");
            }
            case "/User/loginOut":
                a.token = null;
                return ok();
            case "/User/LogOut":
                if (!a.phone.equals(p.get("username")) || !a.pwd.equals(k6(p, "password"))) return fail("账号或登录密码错误");
                useSms(a.phone, "LoginOut", p.get("code"));
                accounts.remove(a.phone);
                return ok("msg", "注销成功");
            case "/AgentApply": {
                for (String k : new String[]{"Name", "Mobile", "ProvinceName", "CityName", "BuyCodeNum"}) {
                    if (empty(p.get(k))) return fail("申请信息不完整");
                }
                for (JSONObject o : agentApplies) {
                    if (o.getString("UserId").equals(a.id)) return fail("你已提交过申请，请等待审核");
                }
                JSONObject o = j("UserId", a.id, "CreateTime", now());
                o.putAll(p);
                agentApplies.add(o);
                return ok("msg", "申请提交成功");
            }
            case "/Invite/InviteCode":
                if (!inviteCodes.remove(p.get("Code"))) return fail("激活码无效");
                a.codeType = 1;
                return ok("msg", "费率激活成功");
            case "/IsRisk": {
                JSONObject risk = null, unsigned = null;
                for (JSONObject o : orders) {
                    if (o.getString("UserId").equals(a.id) && "A".equals(o.getString("kind")) && o.getIntValue("State") == 1) {
                        if (o.getIntValue("TradeType") == -1 && o.getIntValue("TranState") == 0) {
                            risk = o;
                        } else if (empty(o.getString("SignNameImg"))) {
                            unsigned = o;
                        }
                    }
                }
                JSONObject o = risk != null ? risk : unsigned;
                return ok("data", j("IsRisk", risk != null, "Sign", risk == null && unsigned != null,
                        "OrderId", o == null ? "" : o.get("OrderId"), "PayBankNum", o == null ? "" : o.get("PayBankNum"),
                        "Fee", o == null ? "" : o.get("Fee"), "Amount", o == null ? "" : o.get("Money")));
            }
            case "/DontRisk":
                for (JSONObject o : orders) {
                    if (o.getString("UserId").equals(a.id) && o.getIntValue("TradeType") == -1 && o.getIntValue("TranState") == 0) {
                        o.put("TradeType", 2);
                        o.put("TranState", 2);
                    }
                }
                return ok("msg", "操作成功！");
            case "/auththree": {
                JSONObject o = order(a, p.get("OrderId"));
                String mobile = dec(a.key, p.get("mobile"));
                if (mobile == null || !p.get("phone_code").equals(sms.get(mobile + "|Risk"))) return fail("验证码不正确");
                sms.remove(mobile + "|Risk");
                o.put("AuthNum", String.valueOf(o.getIntValue("AuthNum") + 1)); // attempts used (CollectDetailActivity allows 3)
                if (!o.getString("PayBankNum").equals(dec(a.key, p.get("bank_number")))) {
                    o.put("TradeType", 2);
                    return fail("付款人信息与交易卡不符");
                }
                o.put("TradeType", 0);
                o.put("TranState", 1);
                return ok();
            }
            case "/Collect/BagIndex":
            case "/Collect/BagIndex_Code": {
                String kind = r.endsWith("Code") ? "C" : "A";
                String day = now().substring(0, 10), month = day.substring(0, 7);
                String last = lastMonth(month);
                double all = 0, m = 0, d = 0, lm = 0;
                for (JSONObject o : mine(a, kind)) {
                    if (o.getIntValue("State") == 1) {
                        double v = o.getDoubleValue("Money");
                        String t = o.getString("CreaTime");
                        all += v;
                        m += t.startsWith(month) ? v : 0;
                        d += t.startsWith(day) ? v : 0;
                        lm += t.startsWith(last) ? v : 0;
                    }
                }
                return ok("data", j("AllMoney", all, "Month", m, "DateMoney", d, "LastMonthMoney", lm));
            }
            case "/Shop/OpenPos":
                if (shop.getIntValue("TheState") != 1) return fail("请先完成入网");
                if (shop.getIntValue("PosState") == 0) shop.put("PosState", 2);
                return ok("msg", "提交成功，等待审核！");
            case "/Shop/GetShopRealName":
                return ok("data", aes(a.key, shop.toJSONString()));
            case "/Shop/SaveFaceState":
                shop.put("IsFace", "true".equals(p.get("IsFacePass")));
                return ok();
            case "/Shop/SaveShopRealName":
                if (shop.getIntValue("TheState") == 2) return fail("资料审核中，请勿重复提交");
                copy(shop, p, null, "Name", "BankName");
                copy(shop, p, a.key, "IdCard", "BankNum", "Mobile");
                shop.put("TheState", 2);
                shop.put("IsNewShop", true);
                shop.put("AddTime", now());
                return ok();
            case "/Shop/UpdateShopInfo":
                copy(shop, p, null, "ProvinceName", "CityName", "AreaName", "Address", "Name", "IdCardDate", "FaceId");
                copy(shop, p, a.key, "IdCard");
                for (String name : new String[]{"BusinessImg", "LicenceImg", "IdCardImg", "IdCardImgBack", "HandIdCardImg", "DoorImg", "InsideImg", "CashierImg"}) {
                    if (p.containsKey(name)) shop.put(name, store(p.get(name)));
                }
                shop.put("IsNewShop", true);
                return ok();
            case "/Shop/UpdateShopBank":
                copy(shop, p, null, "Name", "BankName");
                copy(shop, p, a.key, "BankNum", "Mobile");
                if (p.containsKey("BankImg")) shop.put("BankImg", store(p.get("BankImg")));
                return ok();
            case "/UpdateIsAllowTran":
                if (!p.get("ShopCode").equals(shop.getString("ShopCode"))) return fail("商户不存在");
                shop.put("IsAllowTran", true);
                return ok();
            case "/GetLiveShop2":
                if (shop.getIntValue("TheState") != 1 || shop.getIntValue("PosState") != 1) return fail("未找到商户信息！");
                return ok("data", j("ShopCode", shop.get("ShopCode"), "IsNotPassWord", 1, "ShopName", shop.get("ShopName"),
                        "ProvinceName", p.get("ProvinceName"), "CityName", p.get("CityName")));
            case "/Collect/getSafeCode":
                return ok("data", digits(6));
            case "/SaveOrder":
                return saveCardOrder(a, p);
            case "/SaveOrderAccept": {
                JSONObject o = newOrder(a, "A", money(p.get("Money")));
                o.put("TransactionType", 1);
                o.put("ShopCode", p.get("ShopCode"));
                return ok("data", aes(a.key, j("OrderId", o.get("OrderId"), "ShopCode", o.get("ShopCode"), "CreaTime", o.get("CreaTime")).toJSONString()));
            }
            case "/SaveOrderAcceptName": {
                JSONObject o = order(a, p.get("OrderId"));
                o.put("SignNameImg", store(p.get("Name")));
                o.put("VoucherImg", store(p.get("Voucher")));
                return ok();
            }
            case "/SaveOrderCode": {
                if (shop.getIntValue("TheState") != 1 || !shop.getBooleanValue("IsNewShop")) return fail("入网信息未完善");
                JSONObject o = newOrder(a, "C", money(p.get("Money")));
                int type = Integer.parseInt(p.get("PayType"));
                o.put("TransactionMode", type);
                o.put("Fee", round(o.getDoubleValue("Money") * (type == 3 ? 0.006 : 0.0038)));
                o.put("ArriveMoney", round(o.getDoubleValue("Money") - o.getDoubleValue("Fee")));
                return ok("data", o.get("OrderId"), "payurl", "https://api.example/yfapi/pay?OrderId=" + o.get("OrderId"));
            }
            case "/SaveOrderScan": {
                JSONObject o = newOrder(a, "C", money(p.get("Money")));
                String code = p.get("AuthCode");
                int mode = code == null ? -1 : code.matches("1[0-5]\\d{16}") ? 1 : code.matches("(2[5-9]|30)\\d{14,22}") ? 2 : code.matches("62\\d{17}") ? 3 : -1;
                o.put("TransactionMode", Math.max(mode, 0));
                if (mode < 0) {
                    o.put("Reason", "付款码无效");
                    return j("status", "0", "msg", "付款码无效", "data", o.get("OrderId"));
                }
                o.put("Fee", round(o.getDoubleValue("Money") * (mode == 3 ? 0.006 : 0.0038)));
                settle(o);
                return ok("data", o.get("OrderId"));
            }
            case "/QueryOrderState":
            case "/QueryOrderCodeDetail": {
                JSONObject o = order(a, p.get("OrderId"));
                String reason = o.getString("Reason");
                return ok("msg", reason == null ? "success" : reason, "data", aes(a.key, o.toJSONString()),
                        "IsOpenAuth", o.getIntValue("TradeType") == -1, "AuthNum", o.getString("AuthNum"));
            }
            case "/OrderAcceptList":
            case "/OrderCodeList": {
                String month = month(p.get("Date"));
                int state = Integer.parseInt(p.get("State"));
                List<JSONObject> list = new ArrayList<>();
                double sum = 0;
                for (JSONObject o : mine(a, r.contains("Accept") ? "A" : "C")) {
                    int s = o.getIntValue("State");
                    boolean auth = (o.getIntValue("TradeType") == 2 || o.getIntValue("TradeType") == -1) && o.getIntValue("TranState") != 1;
                    if (o.getString("CreaTime").startsWith(month) && (state == -1 || (state == 2 ? auth : s == state))) {
                        list.add(0, o);
                        sum += s == 1 ? o.getDoubleValue("Money") : 0;
                    }
                }
                return ok("data", j("money", round(sum), "count", list.size(), "list", aes(a.key, JSON.toJSONString(page(list, p)))));
            }
            case "/UserCreditCard": {
                String id = p.containsKey("UserCreditCardId") ? p.get("UserCreditCardId") : String.valueOf(++seq);
                JSONObject c = a.cards.containsKey(id) ? a.cards.get(id) : j("open", false);
                c.putAll(j("BillDate", p.get("billdate"), "DueDate", p.get("duedate"), "BankName", p.get("bankname"),
                        "Name", k6(p, "name"), "IdCard", k6(p, "idcard"), "BankNum", k6(p, "banknum"), "Mobile", k6(p, "mobile"),
                        "CVN2", "", "ValidData", ""));
                a.cards.put(id, c);
                return ok("data", id, "newkey", rotate(a));
            }
            case "/UserCreditCard/CardInfo": {
                JSONObject c = a.cards.get(p.get("UserCreditCardId"));
                return c == null ? fail("卡片不存在") : ok("data", j("cardinfo", c));
            }
            case "/UserRepayPlan/XinOpenChannelSendSms1": {
                String mobile = k6(p, "mobile");
                sendSms(mobile, "OpenChannel");
                return ok("data", "R" + (++seq), "newkey", rotate(a));
            }
            case "/UserRepayPlan/XinOpenChannelSendSmsConfirm1": {
                useSms(k6(p, "mobile"), "OpenChannel", p.get("TelCode"));
                String num = k6(p, "banknum");
                for (JSONObject c : a.cards.values()) {
                    if (c.getString("BankNum").equals(num)) c.put("open", true);
                }
                return ok("newkey", rotate(a));
            }
            case "/UserRepayPlan/OpenChannel": {
                JSONObject c = a.cards.get(p.get("UserCreditCardId"));
                if (c == null) return fail("卡片不存在");
                return ok("data", j("open", c.getBooleanValue("open") ? 0 : 1,
                        "url", "https://api.example/yfapi/repay/open?UserCreditCardId=" + p.get("UserCreditCardId")));
            }
        }
        return null;
    }

    /** The paths of a signed-in user. */
    private static final String SIGNED = " /User /User/PostHeadInfo /User/GetAccessToken /User/GetKeyNoti /User/GetNotiList "
            + "/User/UserMoneyList /User/WithdrawMoney /User/modifyPassword /User/CheckPayPassword "
            + "/sms/checkSmsCode /User/SetPayPassword /User/getSMSCodeForResetPayPassword "
            + "/User/reSetPayPassword /User/loginOut /User/LogOut /AgentApply /Invite/InviteCode /IsRisk "
            + "/DontRisk /auththree /Collect/BagIndex /Collect/BagIndex_Code /Shop/OpenPos "
            + "/Shop/GetShopRealName /Shop/SaveFaceState /Shop/SaveShopRealName /Shop/UpdateShopInfo "
            + "/Shop/UpdateShopBank /UpdateIsAllowTran /GetLiveShop2 /Collect/getSafeCode /SaveOrder "
            + "/SaveOrderAccept /SaveOrderAcceptName /SaveOrderCode /SaveOrderScan /QueryOrderState "
            + "/QueryOrderCodeDetail /OrderAcceptList /OrderCodeList /UserCreditCard /UserCreditCard/CardInfo "
            + "/UserRepayPlan/XinOpenChannelSendSms1 /UserRepayPlan/XinOpenChannelSendSmsConfirm1 "
            + "/UserRepayPlan/OpenChannel ";

    /** Regions: code, name, code of the parent ("" for a province). */
    private static final String[][] REGIONS = {{"440000", "广东省", ""}, {"440100", "广州市", "440000"}, {"440106", "天河区", "440100"},
            {"440104", "越秀区", "440100"}, {"440300", "深圳市", "440000"}, {"440305", "南山区", "440300"}, {"440304", "福田区", "440300"},
            {"110000", "北京市", ""}, {"110100", "北京市", "110000"}, {"110101", "东城区", "110100"}, {"110105", "朝阳区", "110100"}};

    /** The card (POS) rates in percent and fixed fees: J1 is T1, J0 is D0. */
    private static final double RATE_POS_J1 = 0.6, FEE_POS_J1 = 3, RATE_POS_J0 = 0.65, FEE_POS_J0 = 3;
    private static final List<String> BANKS = java.util.Arrays.asList("中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行");

    private JSONObject login(Map<String, String> p, HttpExchange ex) {
        String phone = p.get("username");
        signed(p, phone);
        Acc a = accounts.get(phone);
        if (a == null) return fail("该手机号未注册");
        if (a.fails >= 3) return fail("账户已被锁定");
        if (!a.pwd.equals(k6(p, "password"))) return fail(++a.fails >= 3 ? "密码错误次数过多，账户已被锁定" : "用户名或密码错误");
        String device = String.valueOf(ex.getRequestHeaders().getFirst("deviceid"));
        JSONObject data = j("LoginTime", now(), "Device", ex.getRequestHeaders().getFirst("device"),
                "LoginIp", ex.getRemoteAddress().getAddress().getHostAddress(), "LoginLocal", p.get("LoginLocal"));
        if (a.device != null && !a.device.equals(device)) {
            if (empty(p.get("Code"))) { // a new device: the user confirms by SMS, then logs in again with Code
                data.put("IsSendSmS", true);
                return ok("userid", a.id, "data", data);
            }
            useSms(phone, "UserLogin", p.get("Code"));
        }
        a.fails = 0;
        a.device = device;
        a.token = token(32);
        a.key = token(16);
        data.put("IsSendSmS", false);
        return ok("token", a.token, "userid", a.id, "ukey", aes(k6(p), a.key), "data", data);
    }

    private JSONObject saveCardOrder(Acc a, Map<String, String> p) {
        String money = dec(a.key, p.get("Money")), card = dec(a.key, p.get("accNo")), ic = dec(a.key, p.get("iCCardData")),
                track2 = dec(a.key, p.get("track2Data")), seqNo = dec(a.key, p.get("iCCardSeqNumber"));
        String pwd = empty(p.get("pwd")) ? "" : dec(a.key, p.get("pwd"));
        if (money == null || card == null || !md5(money + card + pwd + ic + track2 + seqNo).toUpperCase().equals(p.get("sign_data"))) {
            return fail("交易数据校验失败");
        }
        if (!p.get("ShopCode").equals(a.shop.getString("ShopCode")) || a.shop.getIntValue("PosState") != 1) return fail("未找到商户信息！");
        JSONObject o = newOrder(a, "A", money(money));
        double m = o.getDoubleValue("Money"), fee = round(m * RATE_POS_J1 / 100 + FEE_POS_J1);
        o.putAll(j("PayBankNum", card, "PayBankName", "银行卡", "PriceId", p.get("PriceId"), "CardType", p.get("CardType"),
                "Fee", fee, "ArriveMoney", round(m - fee), "TransactionType", 0));
        JSONObject data = j("OrderId", o.get("OrderId"));
        if (m > 20000) {
            o.put("Reason", "超出单笔限额");
            return j("status", "0", "msg", "超出单笔限额", "data", aes(a.key, data.toJSONString()));
        }
        if (m >= 1000 && pwd.isEmpty()) {
            o.put("Reason", "请输入卡密码");
            return j("status", "0", "msg", "请输入卡密码", "data", aes(a.key, data.toJSONString()));
        }
        o.put("TradeType", m >= 1000 ? -1 : 0); // large amounts wait for the payer's certification
        o.put("AuthNum", "0");
        settle(o);
        return ok("data", aes(a.key, data.toJSONString()));
    }

    private JSONObject newOrder(Acc a, String kind, double money) {
        if (money <= 0) throw new Answer(fail("金额格式错误"));
        JSONObject o = j("kind", kind, "OrderId", kind + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq),
                "UserId", a.id, "ShopCode", a.shop.get("ShopCode"), "ShopName", a.shop.get("ShopName"), "MercId", a.shop.get("ShopCode"),
                "CreaTime", now(), "Money", money, "State", 0, "TradeType", 0, "TranState", 0, "TransactionMode", 0,
                "Fee", 0, "ArriveMoney", money, "batchNo", "000001", "voucherNo", digits(6), "referenceNo", digits(12));
        orders.add(o);
        return o;
    }

    private void settle(JSONObject o) {
        o.put("State", 1);
        o.put("PayTime", now());
        o.put("ArriveMoney", round(o.getDoubleValue("Money") - o.getDoubleValue("Fee")));
    }

    private JSONObject userInfo(Acc a) {
        JSONObject s = a.shop;
        return ok("userid", a.id, "username", a.phone, "mobile", a.phone, "realname", s.get("Name"), "HeadImg", a.headImg,
                "PayPass", a.payPwd == null ? "" : "******", "data", aes(a.key, s.toJSONString()), "codeType", a.codeType,
                "AgentUserId", a.agentUserId, "userMyShareBalance", round(a.balance), "balance", round(a.balance),
                "rateWx", 0.38, "rateAli", 0.38, "rateUnionJ1", 0.6, "UserRate1", 0.6, "UserPayFee1", 3, "rateUnionD1", 0.65,
                "feeUnionD1", 3, "ratePosJ1", RATE_POS_J1, "feePosJ1", FEE_POS_J1, "ratePosJ0", RATE_POS_J0,
                "feePosJ0", FEE_POS_J0, "DaySumLimit", 50000, "MaxAmount", 20000, "IsOpenPay", s.getIntValue("PosState"));
    }

    private Acc register(String phone, String pwd) {
        if (accounts.containsKey(phone)) throw new IllegalArgumentException("account exists: " + phone);
        Acc a = new Acc();
        a.id = String.valueOf(++seq);
        a.phone = phone;
        a.pwd = pwd;
        a.shop.put("UserId", Integer.parseInt(a.id));
        accounts.put(phone, a);
        log("registered " + phone + " as user " + a.id);
        return a;
    }

    // ---- state helpers ----

    private Acc byId(String id) {
        for (Acc a : accounts.values()) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    private JSONObject find(String orderId) {
        for (JSONObject o : orders) {
            if (o.getString("OrderId").equals(orderId)) return o;
        }
        return null;
    }

    private JSONObject order(Acc a, String orderId) {
        JSONObject o = find(orderId);
        if (o == null || !o.getString("UserId").equals(a.id)) throw new Answer(fail("订单不存在"));
        return o;
    }

    private List<JSONObject> mine(Acc a, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) {
            if (o.getString("UserId").equals(a.id) && kind.equals(o.getString("kind"))) out.add(o);
        }
        return out;
    }

    private static List<JSONObject> page(List<JSONObject> list, Map<String, String> p) {
        int size = p.containsKey("pagelimit") ? Integer.parseInt(p.get("pagelimit")) : 10;
        int from = (p.containsKey("currentpage") ? Integer.parseInt(p.get("currentpage")) - 1 : 0) * size;
        return from >= list.size() ? new ArrayList<JSONObject>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private JSONObject sendSms(String phone, String flag) {
        if (empty(phone) || !phone.matches("1[3-9]\\d{9}")) return fail("手机号格式错误");
        String code = digits(6);
        sms.put(phone + "|" + flag, code);
        lastSms.put(phone, code);
        // No text message goes out here, unlike a real SMS gateway: the code is only written to
        // standard output and kept for smsCode(phone).
        log("SMS to " + phone + " (" + flag + "): " + code);
        return ok("msg", "验证码已发送");
    }

    private void useSms(String phone, String flag, String code) {
        if (code == null || !code.equals(sms.get(phone + "|" + flag))) throw new Answer(fail("验证码错误"));
        sms.remove(phone + "|" + flag);
    }

    private void checkValid(Map<String, String> p) {
        if (!validCodes.remove(p.get("validcode"))) throw new Answer(fail("图形验证码错误"));
    }

    private String rotate(Acc a) {
        String old = a.key;
        a.key = token(16);
        return aes(old, a.key);
    }

    private String store(String dataUri) {
        if (empty(dataUri)) return "";
        String path = "/img/u" + (++seq) + ".jpg";
        images.put(path, Base64.getMimeDecoder().decode(dataUri.substring(dataUri.indexOf(',') + 1)));
        return path;
    }

    /** A mainland ID number with its check character (GB 11643). */
    private static boolean idNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Copies the given fields that the request holds, decrypted with keyText unless it is null. */
    private static void copy(JSONObject to, Map<String, String> p, String keyText, String... names) {
        for (String k : names) {
            if (p.containsKey(k)) to.put(k, keyText == null ? p.get(k) : dec(keyText, p.get(k)));
        }
    }

    private String cfg(String key) {
        for (Object o : config) {
            if (((JSONObject) o).getString("KeySetId").equals(key)) return ((JSONObject) o).getString("TheValue");
        }
        return "";
    }

    private static JSONObject bank(String name) {
        int id = BANKS.indexOf(name) + 1;
        return j("Id", id, "BankId", String.valueOf(id), "BankName", name, "BankImg", "/img/bank" + id + ".png");
    }

    // ---- signing and crypto (as unnamed.SignUtil / unnamed.CryptoHelper) ----

    private static boolean sign(Map<String, String> p, String middle) {
        return md5(p.get("timestr") + middle + p.get("random")).equals(p.get("sign"));
    }

    private static void signed(Map<String, String> p, String middle) {
        if (!sign(p, middle)) throw new Answer(fail("签名错误"));
    }

    private static String k6(Map<String, String> p) {
        String s = p.get("sign");
        return s.substring(s.length() - 6);
    }

    private static String k6(Map<String, String> p, String field) {
        return dec(k6(p), p.get(field));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String keyText) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "AES"));
        return c;
    }

    static String aes(String keyText, String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, keyText).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String dec(String keyText, String enc) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, keyText).doFinal(Base64.getMimeDecoder().decode(enc)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- small helpers ----

    static JSONObject j(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject ok(Object... kv) {
        JSONObject o = j("status", "1", "msg", "成功");
        o.putAll(kv.length == 1 ? (JSONObject) kv[0] : j(kv));
        return o;
    }

    private static JSONObject fail(String msg) {
        return j("status", "0", "msg", msg);
    }

    private static String html(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>" + text + "</p></body></html>";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static double money(String s) {
        try {
            return round(Double.parseDouble(s));
        } catch (Exception e) {
            throw new Answer(fail("金额格式错误"));
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String lastMonth(String month) {
        int y = Integer.parseInt(month.substring(0, 4)), m = Integer.parseInt(month.substring(5));
        return m == 1 ? (y - 1) + "-12" : String.format("%d-%02d", y, m - 1);
    }

    /** The app's "yyyy-M" month as the "yyyy-MM" that the records' times start with. */
    private static String month(String date) {
        String[] ym = date.split("-");
        return String.format("%s-%02d", ym[0], Integer.parseInt(ym[1]));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(rnd.nextInt(10));
        return sb.toString();
    }

    private static String token(int n) {
        return UUID.randomUUID().toString().replace("-", "").substring(32 - n);
    }

    /** A picture for images nobody uploaded: a check-code (style 1) or a plain coloured tile. */
    private static byte[] png(String text, int style) throws Exception {
        int w = style == 1 ? 120 : 540, h = style == 1 ? 48 : 960;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3060a0 ^ (String.valueOf(text).hashCode() & 0x3f3f3f)));
        g.fillRect(0, 0, w, h);
        try {
            g.setColor(Color.WHITE);
            g.setFont(g.getFont().deriveFont(style == 1 ? 32f : 48f));
            g.drawString(String.valueOf(text), 12, h / 2 + 12);
        } catch (Throwable noFonts) {
            // a machine without fonts still gets the tile
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void form(Map<String, String> p, String query) throws Exception {
        if (query == null || query.isEmpty()) return;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void log(String s) {
        System.out.println("[backend] " + s);
    }
}
