/*
 * Measures round-trip latency to a fixed TCP endpoint and reports the result through an Android
 * Handler. getDelayTime starts a worker thread that opens the connection with tcpInit, calls
 * sendTCP once per requested round, averages the usable timings and then calls closeTcpsocket. The
 * socket, its streams, the failure count and the last average are static, so every call shares
 * them, and sendTCP only works after tcpInit has set them. sendHttpData times a single HTTP POST
 * on its own, independent of the socket state.
 */
package com.veltefen.idocr.util;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;

import unnamed.HexUtil2;
import unnamed.LogUtil;

/**
 * 时延测试：通过 TCP 向服务器发送数据，收到 "4F4B" 即视为一次成功，计算往返时间。
 * <p>
 * 结果通过 Handler 返回：msg.what 为 {@link #READ_CARD_DELAY}，
 * msg.arg1 为平均时延（毫秒），小于 0 时为错误码。
 */
public class DelayUtil {
    /**
     * Host and port are public and mutable, and are read by the worker thread each time
     * getDelayTime runs.
     */
    public static String ip = "delay-test.example";
    public static int port = 9999;
    /**
     * Used as msg.what for every message this class sends, whether it carries an error code or an
     * average.
     */
    public static final int READ_CARD_DELAY = 40000004;

    public Handler mhan;

    /**
     * Static and written by the worker thread: average holds the last computed mean, and
     * failedTime counts replies that did not match during the current run.
     */
    public static long average;
    public static int failedTime;


    /**
     * 获取 IP及端口的时延
     *
     * @param handler Handler 返回
     * @param times   次数（1~5）
     */
    public static void getDelayTime(final Handler handler, final int times) {
        // A count outside 1..5 is reported at once as -13011 on the caller's thread, and no thread
        // is started.
        if (times <= 0 || times > 5) {
            Message msg = new Message();
            msg.what = READ_CARD_DELAY;
            msg.arg1 = -13011;
            handler.sendMessage(msg);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reset here, so a run that never reaches the averaging step leaves average at 0
                // rather than an earlier run's value.
                average = 0;
                byte[] bytes2 = HexUtil2.fromHex("48454C4C574F5244");
                // Connection failures are passed on unchanged: -20003 for a connect timeout and
                // -20004 for any other exception.
                int ret = tcpInit(ip, port, handler);
                if (ret < 0) {
                    Message msg = new Message();
                    msg.what = READ_CARD_DELAY;
                    msg.arg1 = ret;
                    handler.sendMessage(msg);
                    return;
                }
                int delay = 0;
                long total = 0;
                failedTime = 0;
                // A negative result from sendTCP (a timeout or I/O error) is sent as its error
                // code and stops the loop. Any total gathered before it is still averaged below,
                // so the handler can receive two messages.
                for (int i = 0; i < times; i++) {
                    long tdelay = sendTCP(bytes2);
                    if (tdelay >= 0) {
                        total += tdelay;
                        delay++;
                    } else {
                        Message msg = new Message();
                        msg.what = READ_CARD_DELAY;
                        msg.arg1 = (int) tdelay;
                        handler.sendMessage(msg);
                        break;
                    }
                }
                // A mismatched reply returns 0 and still increments delay, so it is removed again
                // here. For example, with times=3 and results 40, 0 (mismatch), 50: total=90,
                // delay=3, failedTime=1, so delay becomes 2 and average=45.
                if (total > 0) {
                    if (failedTime != 0 && failedTime <= delay) {
                        delay = delay - failedTime;
                    }
                    average = total / delay;
                    Message msg1 = new Message();
                    msg1.what = READ_CARD_DELAY;
                    msg1.arg1 = (int) average;
                    handler.sendMessage(msg1);
                    String summary = "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延结束~~~~~~~~~~~~~~~~~~~~~~~~~~~~~总:" + total + "  -  平均:" + average;
                }
                // The socket is closed even after an error partway through the rounds.
                try {
                    closeTcpsocket();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }).start();

    }


    public static InputStream socketIn;
    public static OutputStream socketOut;
    public static Socket msocket;

    /**
     * Each reference is null-checked, so this can run before tcpInit or after a failed connect.
     */
    public static void closeTcpsocket() throws IOException {
        if (socketIn != null) {
            socketIn.close();
        }

        if (socketOut != null) {
            socketOut.close();
        }
        if (msocket != null) {
            msocket.close();
        }

    }

    /**
     * @param bufData bufferIn
     * @return 时延
     */
    public static long sendTCP(byte[] bufData) {
        byte[] bufOut = new byte[2];
        int len = 0;
        long time = 0;

        try {
            // The timer starts before the write, so the measured time covers the send, the
            // server's processing and the read.
            long ststart = System.currentTimeMillis();

            new StringBuilder().append("  Delay sendTCP in  ").append(HexUtil2.toHex(bufData)).toString();
            sendcardtran(socketOut, bufData);

            // Each read waits at most 5 s. Expiry raises SocketTimeoutException, which maps to
            // -20003.
            msocket.setSoTimeout(5000);
            // Reads at most two bytes. At end of stream len is -1, which falls into the mismatch
            // branch.
            len = socketIn.read(bufOut);
            // Only an exact two-byte reply counts as a success; anything else returns 0 and
            // increments failedTime.
            if ("4F4B".equals(HexUtil2.toHex(bufOut)) && len == 2) {
                time = System.currentTimeMillis() - ststart;
            } else {
                time = 0;
                failedTime++;
            }
            new StringBuilder().append("  Delay sendTCP out  ").append(HexUtil2.toHex(bufOut)).append("   length ").append(len)
                    .append("  时间  ").append(time).toString();
        } catch (SocketTimeoutException e) {
            LogUtil.newBuilder("  sendTCP SocketTimeoutException   ").append(e.toString()).toString();
            time = -20003L;
        } catch (Exception e) {
            LogUtil.newBuilder("  sendTCP Exception   ").append(e.toString()).toString();
            time = -20004L;
        }
        return time;
    }


    public static void sendcardtran(OutputStream outputStream, byte[] bufData) throws IOException {
        // A null buffer or stream makes this a silent no-op instead of an error.
        if (bufData != null && outputStream != null) {
            outputStream.write(bufData, 0, bufData.length);
            outputStream.flush();
        }
    }

    public static int tcpInit(String ip, int port, Handler handler) {
        try {
            msocket = new Socket();
            // The connect waits up to 3 s. Nagle's algorithm is turned off below, so each short
            // probe is sent immediately instead of being buffered.
            msocket.connect(new InetSocketAddress(ip, port), 3000);
            if (!msocket.isConnected()) {
                msocket.connect(new InetSocketAddress(ip, port), 2000);
            }
            msocket.setSoTimeout(5000);
            msocket.setTcpNoDelay(true);
            socketOut = msocket.getOutputStream();
            socketIn = msocket.getInputStream();
        } catch (SocketTimeoutException e) {
            LogUtil.newBuilder("  tcpInit SocketTimeoutException   ").append(e.toString()).toString();
            return -20003;
        } catch (Exception e) {
            LogUtil.newBuilder("  tcpInit Exception   ").append(e.toString()).toString();
            return -20004;
        }
        return 0;
    }

    /**
     * Returns the elapsed milliseconds for one POST, or -20003 or -20004 on failure. Only a
     * connect timeout is set, so reading the response has no time limit here.
     */
    public static long sendHttpData() {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        PrintWriter writer = null;
        StringBuffer buffer = new StringBuffer();

        try {
            String urlstring = "http://delay-test.example:9999/idocr-httptest/process/testInfo.do";
            URL url = new URL(urlstring);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", "directclient");
            conn.setRequestProperty("Connection", "close");
            conn.setConnectTimeout(3000);
            // Timing starts after the connection is configured but before the request body is
            // opened, and stops once the whole response body has been read.
            long stime = System.currentTimeMillis();
            new StringBuilder().append("~~~~~~~~~~~~    Delay    stime      ").append(stime).toString();
            writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream()));
            writer.println("12345678900987654321");
            writer.close();

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();

            long delay = System.currentTimeMillis() - stime;
            new StringBuilder().append(" ~~~~~~~~~~~~~   Delay    etime      ").append(delay).toString();
            conn.disconnect();
            return delay;

        } catch (SocketTimeoutException e) {
            new StringBuilder().append("  ConnectTimeoutException   ").append(e.toString()).toString();
            return -20003L;
        } catch (Exception e) {
            new StringBuilder().append("  Exception   ").append(e.toString()).toString();
            return -20004L;
        } finally {
            // Runs on every return path. Disconnecting and closing again after the normal path has
            // already done so is expected, and IOExceptions from these calls are ignored.
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
    }

}
