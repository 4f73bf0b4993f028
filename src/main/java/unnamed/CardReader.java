/*
 * Runs a contactless card read over the shared NfcCardConnection and turns the card's replies into
 * one response string. It loads terminal values (date, time, random number, amount and fixed tags)
 * into tlvList. It then connects and sends, in order: select PSE, one READ RECORD whose data
 * yields the AID, select application, and GPO built from the PDOL. The GPO reply's first byte
 * picks the path: 80 reads the listed records and sends GENERATE AC, while 77 takes the cryptogram
 * data from the GPO reply itself. The collected TLVs then give field 55, field 23, track-2 data
 * and the account number, and every error return closes the connection first.
 */
package unnamed;

import android.nfc.Tag;
import android.text.TextUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 卡片读取
 */
public class CardReader {
    /**
     * 读卡流程
     */
    public static String readCard(Tag tag, HashMap<String, String> map,String amount) {
        // The connection object is shared; readCard connects it itself and closes it before each
        // error return, while the success path leaves it open.
        NfcCardConnection nfcCardProcessor = NfcCardConnection.getInstance();
        // tlvList gathers terminal values and every card reply from application select on; it
        // feeds the GPO and GENERATE AC builders and is finally serialized into the response.
        // tlvList2 holds only the PSE and record replies used to find the AID.
        LinkedList<TlvParser.TlvNode> tlvList = new LinkedList<>();
        LinkedList<TlvParser.TlvNode> tlvList2 = new LinkedList<>();
        /**
         * 交易日期, YYMMDD
         */
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyMMdd");
        // Date and time come from two separate Date objects, formatted in the device's default
        // time zone.
        String transDate = sdf3.format(new Date());
        /**
         * 交易时间, hhmmss
         */
        SimpleDateFormat sdf4 = new SimpleDateFormat("HHmmss");
        String transTime = sdf4.format(new Date());
        /**
         * 终端随机数，8位16进制字符
         */
        String terminalRandom = TerminalRandom.generate();
        try {
            // Each call passes a hex tag, one-byte length and value together with that buffer's
            // byte count, so the length prefix must match the value: 9a03 plus a 6-digit yyMMdd is
            // 3 bytes, and 9f2103 plus HHmmss likewise.
            TlvParser.parseTlv(HexUtil3.fromHex("9f6604F4800000"), HexUtil3.fromHex("9f6604F4800000").length, tlvList);
            TlvParser.parseTlv(HexUtil3.fromHex("9a03" + transDate), HexUtil3.fromHex("9a03" + transDate).length, tlvList);
            TlvParser.parseTlv(HexUtil3.fromHex("9f2103" + transTime), HexUtil3.fromHex("9f2103" + transTime).length, tlvList);
            // The length comes from a fixed 18-byte string, so the amount must be exactly 12 BCD
            // digits (6 bytes); an empty amount is zero.
            TlvParser.parseTlv(HexUtil3.fromHex("9f0206" + (TextUtils.isEmpty(amount) ? "000000000000" : HexUtil3.formatAmount(amount)) + "9f0306000000000000"), HexUtil3.fromHex("9f02060000000000009f0306000000000000").length, tlvList);
            TlvParser.parseTlv(HexUtil3.fromHex("9c0100"), HexUtil3.fromHex("9c0100").length, tlvList);
            TlvParser.parseTlv(HexUtil3.fromHex("9f3704" + terminalRandom), HexUtil3.fromHex("9f3704" + terminalRandom).length, tlvList);
            TlvParser.parseTlv(HexUtil3.fromHex("9f4e140000000000000000000000000000000000000000"), HexUtil3.fromHex("9f4e140000000000000000000000000000000000000000").length, tlvList);
            TlvParser.parseTlv(HexUtil3.fromHex("95050000000000"), HexUtil3.fromHex("9505000004E000").length, tlvList);
            TlvParser.parseTlv(HexUtil3.fromHex("df600100"), HexUtil3.fromHex("df600100").length, tlvList);
            TlvParser.parseTlv(HexUtil3.fromHex("df690100"), HexUtil3.fromHex("df690100").length, tlvList);
        } catch (Exception e) {
            // A failure on these constants returns code 01 before the card is even connected.
            e.printStackTrace();
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("01", "构造TLV异常");
        }
        // A negative result means the tag could not be opened; zero or more continues.
        int nRet = nfcCardProcessor.connect(tag);
        if (nRet < 0) {
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("02", "卡片连接异常");
        }


        String transceive = null;
        //===选PSE===
        try {
            // Replies arrive as hex strings ending in a two-byte status word, which each step
            // checks by its last four characters.
            transceive = nfcCardProcessor.transceive(ApduBuilder.buildSelectPseCommand());
        } catch (Exception e) {
            e.printStackTrace();
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("03", "卡片通讯异常");
        }

        if (!transceive.substring(transceive.length() - 4).equals("9000")) {
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("04", "卡片命令格式错:" + transceive);
        }
        try {
            // The PSE reply goes into tlvList2, so its entries stay out of the GPO and GENERATE AC
            // data and out of field 55.
            TlvParser.parseTlv(HexUtil3.fromHex(transceive), HexUtil3.fromHex(transceive).length, tlvList2);
        } catch (Exception e) {
            e.printStackTrace();
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("01", "构造TLV异常");
        }

        String sfi = 1 + "";

        // The command is 00b2 followed by the hex forms of 1 and 12 and a 00 length byte; these
        // values are fixed and not taken from the PSE reply.
        String cmdHead = "00b2" + HexUtil3.byteToHex(Integer.parseInt(sfi));
        String recNo = 12 + "";
        cmdHead = cmdHead + HexUtil3.byteToHex(Integer.parseInt(recNo));
        cmdHead = cmdHead + "00";     // Record Length
        try {
            transceive = nfcCardProcessor.transceive(HexUtil3.fromHex(cmdHead));
        } catch (IOException e) {
            e.printStackTrace();
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("03", "卡片通讯异常");
        }
        // Unlike the other steps, a non-9000 reply here is not fatal; the AID lookup then relies
        // on the PSE reply alone.
        if (transceive.substring(transceive.length() - 4).equals("9000")) {
            try {
                TlvParser.parseTlv(HexUtil3.fromHex(transceive), HexUtil3.fromHex(transceive).length, tlvList2);
            } catch (Exception e) {
                e.printStackTrace();
                nfcCardProcessor.close();
                return ResponseBuilder.buildResponse("01", "构造TLV异常");
            }
        }
        String aid = TlvParser.findValue(tlvList2, "4f");
        //===选应用===
        try {
            transceive = nfcCardProcessor.transceive(ApduBuilder.buildSelectCommand(aid));
        } catch (IOException e) {
            e.printStackTrace();
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("03", "卡片通讯异常");
        }
        if (!transceive.substring(transceive.length() - 4).equals("9000")) {
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("04", "卡片命令格式错:" + transceive);
        }
        try {
            // The select reply goes into tlvList, so its PDOL (9f38) and other tags reach the GPO
            // builder and field 55.
            TlvParser.parseTlv(HexUtil3.fromHex(transceive), HexUtil3.fromHex(transceive).length, tlvList);
        } catch (Exception e) {
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("01", "构造TLV异常");
        }

        String pdol = TlvParser.findValue(tlvList, "9f38");
        //===GPO===

        try {
            transceive = nfcCardProcessor.transceive(ApduBuilder.buildGpoCommand(pdol, tlvList));
        } catch (IOException e) {
            e.printStackTrace();
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("03", "卡片通讯异常");
        }
        if (!transceive.substring(transceive.length() - 4).equals("9000")) {
            nfcCardProcessor.close();
            return ResponseBuilder.buildResponse("04", "卡片命令格式错:" + transceive);
        }
        // GPO响应的格式（80/77）决定后续流程
        String gpoResponse = transceive;
        if (gpoResponse.startsWith("80")) {
            // For an 80 reply, the GPO data drives buildReadRecordCommands, which returns one APDU
            // per record. Each reply must end in 9000 and is appended to tlvList, so CDOL1 (8c)
            // and the card data are present before GENERATE AC.
            byte[][] commands = ApduBuilder.buildReadRecordCommands(gpoResponse, tlvList);
            TlvParser.findValue(tlvList, "82");
            for (int i = 0; i < commands.length; i++) {
                try {
                    transceive = nfcCardProcessor.transceive(commands[i]);
                } catch (IOException e) {
                    e.printStackTrace();
                    nfcCardProcessor.close();
                    return ResponseBuilder.buildResponse("03", "卡片通讯异常");
                }
                if (!transceive.substring(transceive.length() - 4).equals("9000")) {
                    nfcCardProcessor.close();
                    return ResponseBuilder.buildResponse("04", "卡片命令格式错:" + transceive);
                }
                try {
                    TlvParser.parseTlv(HexUtil3.fromHex(transceive), HexUtil3.fromHex(transceive).length, tlvList);
                } catch (Exception e) {
                    e.printStackTrace();
                    nfcCardProcessor.close();
                    return ResponseBuilder.buildResponse("01", "构造TLV异常");
                }
            }
        }


        if (gpoResponse.startsWith("80")) {
            // GENERATE AC is sent only on the 80 path; its reply stays in transceive and is sliced
            // below.
            String cdol1 = TlvParser.findValue(tlvList, "8c");
            try {
                transceive = nfcCardProcessor.transceive(ApduBuilder.buildGacCommand(cdol1, tlvList));
            } catch (IOException e) {
                e.printStackTrace();
                nfcCardProcessor.close();
                return ResponseBuilder.buildResponse("03", "卡片通讯异常");
            }
            if (!transceive.substring(transceive.length() - 4).equals("9000")) {
                nfcCardProcessor.close();
                return ResponseBuilder.buildResponse("04", "卡片命令格式错:" + transceive);
            }
        }
        // These start empty, so a GPO reply beginning with neither 80 nor 77 leaves them empty and
        // nField55Status at 0.
        String r9f27 = "";
        String r9f36 = "";
        String r9f26 = "";
        String r55Segment = "";
        String r57 = "";
        int nField55Status = 0;
        if (gpoResponse.startsWith("80")) {
            // The GENERATE AC reply is cut at fixed hex positions after a 4-character header:
            // characters 4–5 give one CID byte, 6–9 the two-byte ATC, 10–25 the eight-byte
            // cryptogram, and the rest up to the status word becomes the 9f10 data.
            r9f27 = transceive.substring(4, 6);
            r9f36 = transceive.substring(6, 10);
            r9f26 = transceive.substring(10, 26);
            r55Segment = transceive.substring(26, transceive.length() - 4);
            nField55Status = parseFlag(r55Segment);
            Logger.debug("Package 55 Segment:" + r55Segment);
        } else if (gpoResponse.startsWith("77")) {
            //……解析应用数据……
            TlvParser.parseTlv(HexUtil3.fromHex(transceive), HexUtil3.fromHex(transceive).length, tlvList);
            TlvParser.findValue(tlvList, "82");
            // On the 77 path, transceive is still the GPO reply, just parsed into tlvList. The CID
            // is fixed at 80, and the ATC, cryptogram and 9f10 are looked up by tag.
            r9f27 = "80";           //CID
            r9f36 = TlvParser.findValue(tlvList, "9f36");//atc
            r9f26 = TlvParser.findValue(tlvList, "9f26");//9f26
            r55Segment = TlvParser.findValue(tlvList, "9f10");//55
            TlvParser.findValue(tlvList, "9f63");
            Logger.debug("Package 55 Segment:" + r55Segment);
            nField55Status = parseFlag(r55Segment);
        }
        // The values are written back into tlvList as TLVs so the field 55 loop finds them by tag.
        // The length argument is the hex length over two: 9f270180 is 8 characters, so 4 bytes.
        TlvParser.parseTlv(HexUtil3.fromHex("9f2701" + r9f27), ("9f2701" + r9f27).length() / 2, tlvList);
        TlvParser.parseTlv(HexUtil3.fromHex("9f2608" + r9f26), ("9f2608" + r9f26).length() / 2, tlvList);
        // The 9f10 length byte is computed from the data, e.g. a 32-character segment gives
        // byteToHex(16).
        TlvParser.parseTlv(HexUtil3.fromHex("9f10" + HexUtil3.byteToHex(r55Segment.length() / 2) + r55Segment), ("9f10" + HexUtil3.byteToHex(r55Segment.length() / 2) + r55Segment).length() / 2, tlvList);
        TlvParser.parseTlv(HexUtil3.fromHex("9f3602" + r9f36), ("9f3602" + r9f36).length() / 2, tlvList);
        //拼域55
        List<String> alTlv = new ArrayList<>();
        // Field 55 follows this fixed order; a tag missing from tlvList is dropped unless
        // appendTlvField has a default for it.
        alTlv.add("9f26");
        alTlv.add("9f27");
        alTlv.add("9f10");
        alTlv.add("9f37");
        alTlv.add("9f36");
        alTlv.add("95");
        alTlv.add("9a");
        alTlv.add("9c");
        alTlv.add("9f02");
        alTlv.add("5f2a");
        alTlv.add("82");
        alTlv.add("9f1a");
        alTlv.add("9f03");
        alTlv.add("9f33");
        alTlv.add("9f35");
        alTlv.add("9f1e");
        alTlv.add("84");
        alTlv.add("9f09");
        alTlv.add("9f41");
        alTlv.add("9f63");
        StringBuilder field55 = new StringBuilder();
        for (String tag1 : alTlv) {
            appendTlvField(field55, tlvList, tag1);
        }

        String r5f34 = TlvParser.findValue(tlvList, "5f34");
        String field23;
        // Field 23 is 0 followed by the 5f34 value, so 01 becomes 001; with no 5f34 it is 000.
        if (r5f34 == null) {
            field23 = "000";
        } else {
            field23 = "0" + r5f34;
        }
        String field35 = TlvParser.findValue(tlvList, "57");
        // Tag 57 data is cut at its first f, dropping the trailing padding, and its = or D
        // separator becomes d; e.g. 1234D5678f gives 1234d5678.
        int nPos35 = field35.indexOf("f");
        if (nPos35 != -1) {
            r57 = field35.substring(0, nPos35);
        } else {
            r57 = field35;
        }
        r57 = r57.replace("=", "d");
        r57 = r57.replace("D", "d");
        String field2 = "";
        if (gpoResponse.startsWith("80")) {
            // On the 80 path the account number is the 5a value cut at its first f. On the 77 path
            // it is the track-2 text before d, or empty when there is no d.
            String field2f = TlvParser.findValue(tlvList, "5a");
            nPos35 = field2f.indexOf("f");
            if (nPos35 != -1) {
                field2 = field2f.substring(0, nPos35);
            } else {
                field2 = field2f;
            }
        } else if (gpoResponse.startsWith("77")) {
            int d2 = r57.indexOf("d");
            if (d2 != -1) {
                field2 = r57.substring(0, d2);
            }
        }

        HashMap<String, String> sTransIn = new HashMap<>();
        // The parts are joined with | separators, e.g. <field55>|001|1234d5678.
        String Extension = field55.toString() + "|";
        Extension = Extension + field23 + "|";
        Extension = Extension + r57;
        sTransIn.put("acctNum", field2);
        sTransIn.put("Extension", Extension);
        System.out.println("@@@@@@@@@@@@@acctNum==" + maskAccount(field2));
        // The response carries acctNum and Extension, the parseFlag result and all of tlvList
        // concatenated.
        String response = ResponseBuilder.buildCardResponse(sTransIn, nField55Status, TlvParser.concatTlv(tlvList));
        return response;
    }

    /**
     * Appends tag, a one-byte length and the value. A missing tag gets a fixed default for the
     * seven tags listed and is skipped otherwise; a value such as 0156 gets length byteToHex(2).
     */
    private static void appendTlvField(StringBuilder stringBuilder, LinkedList<TlvParser.TlvNode> tlvList, String tag) {
        String strValue = TlvParser.findValue(tlvList, tag);
        if (strValue == null) {
            if (TextUtils.equals(tag, "5f2a")) {
                strValue = "0156";
            } else if (TextUtils.equals(tag, "9f1a")) {
                strValue = "0156";
            } else if (TextUtils.equals(tag, "9f33")) {
                strValue = "e0e900";
            } else if (TextUtils.equals(tag, "9f35")) {
                strValue = "22";
            } else if (TextUtils.equals(tag, "9f1e")) {
                strValue = "3030303030303031";
            } else if (TextUtils.equals(tag, "9f09")) {
                strValue = "0020";
            } else if (TextUtils.equals(tag, "9f41")) {
                strValue = "00000326";
            } else {
                return;
            }
        }
        stringBuilder.append(tag);
        stringBuilder.append(HexUtil3.byteToHex(strValue.length() / 2));
        stringBuilder.append(strValue);
    }


    /**
     * Called on the 9f10 data from either GPO path; its 0 or 1 becomes nField55Status.
     */
    private static int parseFlag(String Field55) {
        if (TextUtils.isEmpty(Field55) || Field55.length() < 20) {
            return 0;
        }
        // Reads the tenth byte (hex chars 18–19); 01 gives 0, anything else 1; input shorter than
        // 20 characters gives 0, as empty input does.
        if ("01".equals(Field55.substring(18, 20))) return 0;
        else return 1;
    }

    // 日志中只保留卡号后四位
    private static String maskAccount(String acctNum) {
        // Null input and numbers of four characters or fewer come back unmasked; a 16-digit number
        // becomes 12 asterisks plus its last four digits.
        if (acctNum == null || acctNum.length() <= 4) {
            return acctNum;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < acctNum.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(acctNum.substring(acctNum.length() - 4)).toString();
    }


}
