/*
 * Pins rules of several utilities under Robolectric: HexUtil2's hex conversions, QR codes checked
 * by decoding them with ZXing, TLV parsing and GPO building, and LiveDetectHelper's success
 * callback. The private parse helper converts hex to bytes and appends the parsed nodes to a list
 * the caller passes in, so successive calls accumulate until the list is cleared.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hisign.facedetectv1small.FaceDetect;
import com.hisign.facedetectv1small.LiveDetect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The hex forms the eID reader compares, the QR codes the collection and share screens show, and
 * the terminal data the bank-card read puts in its GPO command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    @Test
    public void hexIsUpperCaseAndRoundTrips() {
        // DelayUtil: "4F4B".equals(HexUtil2.toHex(reply)) is the server's "OK".
        assertEquals("4F4B", HexUtil2.toHex("OK".getBytes()));
        // Bytes with the high bit set are rendered unsigned, so 0x90 gives "90" and not a negative
        // value.
        assertEquals("9000", HexUtil2.toHex(new byte[]{(byte) 0x90, 0x00}));
        byte[] bytes = {0x00, 0x0a, (byte) 0xff, 0x7f};
        assertArrayEquals(bytes, HexUtil2.fromHex(HexUtil2.toHex(bytes)));
        assertArrayEquals(bytes, HexUtil2.fromHex("000aFF7f"));
        assertEquals("48454C4C4F", HexUtil2.textToHex("HELLO"));
        assertEquals("HELLO", HexUtil2.hexToText(HexUtil2.textToHex("HELLO")));
    }

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        String url = "https://cloud.payapp.example/CreditCard/appReg/share.html?ShareMobile=13800000000";
        // The red logo is drawn into the code, and the code must still decode with it in place.
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap qr = QrCodeUtils.createQrCode(url, 290, 290, logo);
        assertNotNull(qr);
        assertEquals(290, qr.getWidth());
        int[] pixels = new int[290 * 290];
        // ARGB pixels go into RGBLuminanceSource, which ZXing binarizes before reading.
        qr.getPixels(pixels, 0, 290, 0, 0, 290, 290);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(290, 290, pixels)));
        assertEquals(url, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void gpoCarriesTheTwelveDigitAmountAndTheTerminalRandom() {
        String random = TerminalRandom.generate();
        // Eight upper-case hex digits make the 4 bytes that tag 9f37 declares.
        assertTrue(random.matches("[0-9A-F]{8}"));
        LinkedList<TlvParser.TlvNode> nodes = new LinkedList<>();
        parse("9f6604F4800000", nodes);
        // CardReader: 9f02 holds the amount as 12 BCD digits; an empty amount is zero.
        parse("9f0206" + HexUtil3.formatAmount("123.45") + "9f0306000000000000", nodes);
        parse("9f3704" + random, nodes);
        assertEquals("000000012345", TlvParser.findValue(nodes, "9f02"));
        // findValue returns lower-case hex, so the random value is lowercased to compare.
        assertEquals(random.toLowerCase(), TlvParser.findValue(nodes, "9f37"));
        // PDOL asking for 9f66 (4 bytes), 9f02 (6) and 9f37 (4)
        byte[] gpo = ApduBuilder.buildGpoCommand("9f66049f02069f3704", nodes);
        assertNotNull(gpo);
        // The values appear concatenated in PDOL order, 4 + 6 + 4 bytes.
        assertTrue(HexUtil3.toHex(gpo).contains("f4800000" + "000000012345" + random.toLowerCase()));
    }

    @Test
    public void tlvLengthsAreBigEndianAndNestedDataIsRebuiltOnce() {
        LinkedList<TlvParser.TlvNode> nodes = new LinkedList<>();
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 258; i++) name.append("41");
        parse("5f208201" + "02" + name, nodes); // 82 01 02: a 258-byte value
        // Length bytes 01 02 read big-endian give 1×256+2 = 258; read little-endian they would
        // give 513 and overrun the data.
        assertEquals(name.toString(), TlvParser.findValue(nodes, "5f20"));
        nodes.clear();
        // CardReader rebuilds field 55 from the parsed list: a template in a template comes back as it was
        parse("7006a50450024142", nodes);
        // The rebuilt string equals the input exactly, so the inner template is not emitted a
        // second time.
        assertEquals("7006a50450024142", TlvParser.concatTlv(nodes).toLowerCase());
    }

    /** With errors suppressed and no timeout frames, a single face that is not live is no success. */
    @Test
    public void onlyALiveFrameCountsAsLive() {
        // One-element array so the stub reads a judgment the test changes between frames.
        LiveDetect.c[] judged = {LiveDetect.c.BadColor};
        // The stub replaces detection: each frame reports one face with the current judgment.
        LiveDetectHelper.setWrapper(new FaceLiveDetectWrapper() {
            @Override
            public void detect(byte[] frame, LiveResult result, FaceDetect.b[] rects, PointF[] points) {
                result.faceInfo = 1;
                result.liveResult = judged[0];
            }
        });
        List<String> seen = new ArrayList<>();
        new LiveDetectHelper().setLiveSuccessCallback(() -> seen.add("live"));
        LiveDetectHelper.setSuppressErrors(true);
        LiveDetectHelper.setMethod(new int[]{0});
        // The stub ignores its inputs, so an empty frame and null are enough here.
        LiveDetectHelper.processFrame(new byte[0], null);
        assertTrue(seen.isEmpty());
        judged[0] = LiveDetect.c.IsLive;
        LiveDetectHelper.processFrame(new byte[0], null);
        // Exactly one callback, from the IsLive frame alone.
        assertEquals("[live]", seen.toString());
    }

    private static void parse(String hex, LinkedList<TlvParser.TlvNode> nodes) {
        byte[] b = HexUtil3.fromHex(hex);
        TlvParser.parseTlv(b, b.length, nodes);
    }
}
