package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.nohttp.RequestMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetScratchTest {
    @Test
    public void download() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final byte[] data = new byte[300000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        server.createContext("/a.apk", ex -> { ex.sendResponseHeaders(200, data.length); ex.getResponseBody().write(data); ex.close(); });
        server.start();
        File f = new File(app.getFilesDir(), "x/dyf1.apk");
        final StringBuilder ev = new StringBuilder();
        RequestFactory.newDownloadQueue(1).add(0, new DownloadRequest("http://localhost:" + server.getAddress().getPort() + "/a.apk", RequestMethod.GET, f.getPath(), true, false), new DownloadListener2() {
            public void onDownloadError(int what, Exception e) { ev.append("err " + e); }
            public void onStart(int what, boolean r, long range, DownloadTask t, long all) { ev.append("start " + r + " " + range + " " + all + ";"); }
            public void onProgress(int what, int p, long c, long s) { if (p == 100) ev.append("p100 " + c + ";"); }
            public void onFinish(int what, String path) { ev.append("finish"); }
            public void onCancel(int what) { ev.append("cancel"); }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!ev.toString().contains("finish") && !ev.toString().contains("err") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10);
        }
        assertEquals("start false 0 300000;p100 300000;finish", ev.toString());
        assertEquals(300000, Files.readAllBytes(f.toPath()).length);
        server.stop(0);
    }
}
