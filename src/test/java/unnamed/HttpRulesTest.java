/*
 * Checks the networking layer under Robolectric against a JDK HttpServer on an ephemeral loopback
 * port. It covers JsonRequest's parsing of bodies and status codes, RequestHelper's callback order
 * and error toasts, MD5 signing, and AES with six-character keys. setUp sets a 1000 ms read
 * timeout on RequestFactory before any request and registers the server contexts; tearDown stops
 * the server after each test. parse and messageOf call parseResponse directly with no network,
 * while run sends a real request and pumps the main looper until onFinish arrives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calnenex.syb.R;
import com.calnenex.syb.model.TradeOrderBean;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.nohttp.RequestMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.security.auth.login.LoginException;

/**
 * Uses a plain Application instead of any custom application class the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRulesTest {

    /**
     * Target type for the JSON cases: keys map to the public fields of the same name, as the /ok
     * reply shows.
     */
    public static class Bean {
        public String status;
        public String msg;
    }

    private Application app;
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The 1000 ms read timeout is what makes /slow fail with the timeout toast, because that
        // handler waits 5000 ms before closing.
        RequestFactory.init(RequestConfigBuilder.with(app).readTimeout(1000).build());
        // Port 0 lets the system choose a free port, and base reads it back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        reply("/ok", 200, "{\"status\":\"1\",\"msg\":\"ok\"}");
        reply("/bad", 200, "not json");
        reply("/down", 500, "oops");
        // Never sends response headers and only closes after sleeping, so the client's read times
        // out first.
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(5000); // far past the read timeout, even on a loaded machine
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        // A cached pool keeps a still-sleeping /slow handler from blocking the later requests to
        // /bad and /down in the same test.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for in-flight exchanges such as a sleeping
        // /slow handler.
        server.stop(0);
    }

    /**
     * Registers a context that always answers with the given code; the Content-Length is the UTF-8
     * byte count, not the character count.
     */
    private void reply(String path, int code, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /**
     * Feeds the body bytes and a status code straight to parseResponse through a DownloadTask with
     * no headers, so no request is sent.
     */
    private static Object parse(String body, int code) throws Exception {
        JsonRequest<Bean> request = new JsonRequest<>(null, "http://localhost/", RequestMethod.POST, Bean.class);
        return request.parseResponse(new DownloadTask(code, Collections.emptyMap()),
                body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Folds any thrown exception into "SimpleName:message" so one assertion checks both class and
     * text; a normal return gives "no exception".
     */
    private static String messageOf(String body, int code) {
        try {
            parse(body, code);
        } catch (Exception e) {
            return e.getClass().getSimpleName() + ":" + e.getMessage();
        }
        return "no exception";
    }

    @Test
    public void jsonRequestTurnsSessionMarkersIntoLoginExceptionAndBodiesIntoBeans() throws Exception {
        // A msg with a code prefix and a colon yields a LoginException whose message is only the
        // text after the colon; the second case shows the same with no status field.
        assertEquals("LoginException:登录已失效", messageOf("{\"status\":\"0\",\"msg\":\"F104:登录已失效\"}", 200));
        assertEquals("LoginException:请重新登录", messageOf("{\"msg\":\"E7:请重新登录\",\"x\":\"无效的请求\"}", 200));
        // A plain-text body, not JSON, also becomes a LoginException, with a fixed message instead
        // of the body.
        assertEquals("LoginException:登录超时", messageOf("用户未通过验证", 200));
        Bean bean = (Bean) parse("{\"status\":\"1\",\"msg\":\"成功\"}", 200);
        assertEquals("1", bean.status);
        assertEquals("成功", bean.msg);
        // capitalised keys reach a bean's fields of the same name
        TradeOrderBean order = new JsonRequest<>(null, "http://localhost/", RequestMethod.POST, TradeOrderBean.class).parseResponse(
                new DownloadTask(200, Collections.emptyMap()), "{\"TheState\":\"1\",\"ArriveState\":\"0\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("1/0", order.getTheState() + "/" + order.getArriveState());
        // With an empty body, 404 gives a plain Exception that carries the code in its text, and
        // 502 gives a fixed server-error text.
        assertEquals("Exception:发生未知异常，Code：404", messageOf("", 404));
        assertEquals("Exception:服务器错误！", messageOf("", 502));
    }

    /** Runs one request through RequestHelper and returns the toast it left (null if none). */
    private String run(String url, final boolean expectSuccess) throws Exception {
        // Cleared first so the toast returned at the end can only come from this request.
        ShadowToast.reset();
        final StringBuilder events = new StringBuilder();
        // One-element array so the anonymous callback can hand the body back to this method.
        final Bean[] result = new Bean[1];
        RequestHelper.requestWithoutDialog(app, RequestMethod.GET, null, url, false, Bean.class, false, null,
                5000, 0, new ResponseCallback<Bean>() {
                    @Override
                    public void onStart() {
                        events.append("start,");
                    }

                    @Override
                    public void onSuccess(HttpResponse<Bean> response) {
                        // Fails the callback unless success is delivered on the main looper.
                        assertSame(Looper.getMainLooper(), Looper.myLooper());
                        result[0] = response.getBody();
                        events.append("success,");
                    }

                    @Override
                    public void onError(int requestCode, HttpResponse<Bean> response) {
                        events.append("error,");
                    }

                    @Override
                    public void onFinish() {
                        events.append("finish");
                    }
                });
        // Gives up after 10 s so a lost callback fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!events.toString().endsWith("finish")) {
            if (System.currentTimeMillis() > end) {
                fail("no callback for " + url + ": " + events);
            }
            // Idling the main looper runs callbacks posted from the worker thread, and the sleep
            // gives that thread time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(expectSuccess ? "start,success,finish" : "start,error,finish", events.toString());
        if (expectSuccess) {
            assertEquals("ok", result[0].msg);
        }
        // Null when nothing was toasted; a successful request leaves no toast.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void requestHelperDeliversOnMainThreadAndShowsEachFailure() throws Exception {
        assertNull(run(base + "/ok", true));
        // 5000 ms of silence against the 1000 ms read timeout gives the timeout message.
        assertEquals(app.getString(R.string.error_timeout), run(base + "/slow", false));
        // The .invalid top-level domain never resolves, so this exercises the unknown-host path.
        assertEquals(app.getString(R.string.error_not_found_server), run("http://no-such-host.invalid/x", false));
        assertEquals(app.getString(R.string.error_url_error), run("htp:/bad url", false));
        assertEquals(app.getString(R.string.error_json_error), run(base + "/bad", false));
        // A 500 reply shows the same fixed server-error text that parseResponse gives for 502.
        assertEquals("服务器错误！", run(base + "/down", false));
        int closedPort;
        // Binding and then closing a loopback socket leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(app.getString(R.string.error_please_check_network), run("http://localhost:" + closedPort + "/", false));
    }

    @Test
    public void signatureIsMd5HexOfTheTextAndOfSortedPairs() {
        // sign returns the 32-character lower-case hex MD5 of the text.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtil.sign("abc"));
        // The four values are joined with no separators before hashing.
        assertEquals("cd66d65540ef8c8102da3ba3c305aec7", SignUtil.sign("20260101120000" + "IUID-1" + "u1" + "r-1"));
        TreeMap<String, String> map = new TreeMap<>();
        map.put("b", "2");
        map.put("a", "1");
        // The map overload signs "key=value" pairs joined by "&" in key order, so b and a are
        // sorted into "a=1&b=2".
        assertEquals(SignUtil.sign("a=1&b=2"), SignUtil.sign(map));
        assertEquals("ed04c91cf6f6ab5a01a31c0295c5da34", SignUtil.sign(map));
    }

    @Test
    public void aesWithSixCharacterKeyMatchesVectorAndRoundTrips() {
        CryptoHelper crypto = CryptoHelper.getInstance();
        String plain = "{\"pwd\":\"支付123\"}";
        // Pins the Base64 ciphertext for key "123456" over a plaintext with non-ASCII characters,
        // so any change in key derivation or encoding shows up here.
        assertEquals("6HvTUs+4QHGC42Qv7t5R0ytU7QEvYTjFfd4x9p6GF8S=", crypto.encryptAes("123456", plain));
        assertEquals(plain, crypto.decryptAes("123456", "6HvTUs+4QHGC42Qv7t5R0ytU7QEvYTjFfd4x9p6GF8S="));
        String sign = SignUtil.sign("anything");
        // The last six hex characters of a signature serve as a six-character key.
        String k6 = sign.substring(sign.length() - 6);
        assertEquals("secret", crypto.decryptAes(k6, crypto.encryptAes(k6, "secret")));
        // A wrong key makes decryptAes return null instead of throwing.
        assertNull(crypto.decryptAes("654321", "6HvTUs+4QHGC42Qv7t5R0ytU7QEvYTjFfd4x9p6GF8S="));
    }
}
