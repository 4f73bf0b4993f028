package com.calnenex.syb;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * Stand-in of a contactless bank card (qPBOC, online): the IsoDep of a tag answers the APDUs as
 * such a card does (EMV Book 1/3): SELECT of the PPSE and of its AID, GET PROCESSING OPTIONS with the
 * data its PDOL asks for (format 2 answer with track 2 and a cryptogram over that data, or format 1
 * with one record and GENERATE AC).
 * Test scope; used with @Config(shadows = StandInCard.class).
 */
@Implements(IsoDep.class)
public class StandInCard extends ShadowIsoDep {

    static final String AID = "a000000333010101";
    /** The PDOL: TTQ, amount, other amount, country, TVR, currency, date, type, unpredictable number. */
    static final String PDOL = "9f66049f02069f03069f1a0295055f2a029a039c019f3704";
    /**
     * The sum of the lengths in PDOL: 4+6+6+2+5+2+3+1+4 = 33. It must change with PDOL, or every
     * GPO gets 6700.
     */
    static final int PDOL_LENGTH = 33;
    static final String IAD = "07010103a00000010a01000000000000abcd";

    /** The card's PAN, expiry (YYMM) and transaction counter. */
    static String pan = "6222021234567894";
    static String expiry = "2512";
    static int atc = 1;
    /** Answers GPO in format 1 (AIP + AFL; track 2, PAN and CDOL1 in record 1 of SFI 1, then GENERATE AC). */
    static boolean format1;
    /** False once the card has left the field. */
    static boolean present = true;
    /**
     * The same tags as PDOL without the first, so its data is 29 bytes.
     */
    static final String CDOL1 = "9f02069f03069f1a0295055f2a029a039c019f3704";

    /** A tag of the card as the NFC service hands it to the foreground activity. */
    static Tag tag() {
        // Tag's mock factory is hidden, so it is reached by reflection.
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", from(byte[].class, new byte[]{1, 2, 3, 4}),
                from(int[].class, new int[]{3 /* TagTechnology.ISO_DEP */}), from(Bundle[].class, new Bundle[]{new Bundle()}),
                from(long.class, 0L));
    }

    @Implementation
    protected byte[] transceive(byte[] apdu) throws IOException {
        // Mimics a card pulled from the field: the call fails like a lost tag instead of
        // answering.
        if (!present) {
            throw new IOException("Tag was lost.");
        }
        // hex() writes lowercase, so every command prefix below is compared in lowercase.
        String c = hex(apdu);
        if (c.startsWith("00a40400")) {
            // The header and Lc take 10 hex digits, and everything after them is the name. A
            // SELECT sent with a trailing Le byte matches neither name and gets 6a82.
            String name = c.substring(10);
            if (name.equals(hex("2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII)))) {
                return answer(tlv("6f", tlv("84", name) + tlv("a5", tlv("bf0c", tlv("61", tlv("4f", AID) + tlv("87", "01"))))));
            }
            if (name.equals(AID)) {
                return answer(tlv("6f", tlv("84", AID) + tlv("a5", tlv("50", hex("UnionPay".getBytes())) + tlv("9f38", PDOL))));
            }
            return sw("6a82");
        }
        if (c.startsWith("00b2")) {
            // P2 0c is (SFI 1 << 3) | 4, so only record 1 of SFI 1 exists, and only in format 1.
            // Every other READ RECORD gets 6a83.
            return format1 && c.startsWith("00b2010c") ? answer(tlv("70", tlv("57", track2()) + tlv("5a", pan) + tlv("5f34", "01")
                    + tlv("8c", CDOL1))) : sw("6a83");
        }
        if (format1 && c.startsWith("80ae8000")) {
            // The counter goes up on every cryptogram, so two answers to the same data still
            // differ.
            String atcHex = String.format("%04x", atc++);
            return answer(tlv("80", "80" + atcHex + hex(sha256(pan + c.substring(10) + atcHex)).substring(0, 16) + IAD));
        }
        if (c.startsWith("80a80000")) {
            // Lc sits at hex digits 8–9. The data must be tag 83 with length 33, which makes Lc 33
            // + 2 = 35.
            int lc = Integer.parseInt(c.substring(8, 10), 16);
            String data = c.substring(10);
            if (!data.startsWith("83") || Integer.parseInt(data.substring(2, 4), 16) != PDOL_LENGTH || lc != PDOL_LENGTH + 2) {
                return sw("6700");
            }
            String pdolData = data.substring(4);
            if (format1) {
                // AFL 08010100 means SFI 1 (08 = 1 << 3), records 1 to 1, none for offline
                // authentication. It must match the record that READ RECORD serves.
                return answer(tlv("80", "7c00" + "08010100"));
            }
            String atcHex = String.format("%04x", atc++);
            String ac = hex(sha256(pan + pdolData + atcHex)).substring(0, 16);
            return answer(tlv("77", tlv("82", "7c00") + tlv("57", track2()) + tlv("5f34", "01") + tlv("9f10", IAD)
                    + tlv("9f26", ac) + tlv("9f36", atcHex)));
        }
        return sw("6d00");
    }

    private static String track2() {
        // Track 2 is 16 + 1 + 4 + 3 + 10 = 34 hex digits, i.e. 17 bytes. An odd count would break
        // tlv() and bytes().
        return pan + "d" + expiry + "201" + "1234567890";
    }

    private static String tlv(String tag, String value) {
        // This is a one-byte short-form length, so it is right only for values up to 127 bytes.
        // The value must have an even number of hex digits, since the length is counted in digits
        // / 2.
        return tag + String.format("%02x", value.length() / 2) + value;
    }

    private static byte[] answer(String data) {
        return bytes(data + "9000");
    }

    private static byte[] sw(String sw) {
        return bytes(sw);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        // Masking keeps negative bytes to two digits; without it, 0xab would print as ffffffab.
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static byte[] bytes(String hex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The input must have an even length. With an odd length, the last substring call throws.
        for (int i = 0; i < hex.length(); i += 2) out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        return out.toByteArray();
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
