package unnamed;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * EMV APDU command builder class
 * Responsible for building standard EMV chip card communication commands including SELECT, GPO, READ RECORD, GAC, etc.
 */
public class ApduBuilder {

    /**
     * Build Select PSE (Payment System Environment) command
     *
     * @return SELECT PSE command byte array
     */
    public static byte[] buildSelectPseCommand() {
        // The length byte comes from the character count: 14 gives 0e. The command is 00a404000e
        // followed by the 14 ASCII bytes, with no Le.
        String strSelectCommand = "2PAY.SYS.DDF01";
        String apdu = "00a40400" + HexUtil3.byteToHex(strSelectCommand.length());
        byte[] selectCommand = strSelectCommand.getBytes();
        byte[] msg = HexUtil3.fromHex(apdu);
        byte[] command = new byte[msg.length + selectCommand.length];
        System.arraycopy(msg, 0, command, 0, msg.length);
        System.arraycopy(selectCommand, 0, command, msg.length, selectCommand.length);
        return command;
    }

    /**
     * Build SELECT command with specified AID length
     *
     * @param aid AID (Application Identifier, hex string)
     * @return Complete SELECT command byte array
     */
    public static byte[] buildSelectCommand(String aid) {
        // Lc is half the hex length, e.g. a 14-digit AID gives 07. aid must have an even length.
        String apdu = "00A40400" + HexUtil3.byteToHex(aid.length() / 2);
        apdu += aid;
        byte[] command = HexUtil3.fromHex(apdu);
        return command;
    }

    /**
     * Build GPO (Get Processing Options) command
     *
     * @param strCommand Command content in hex format
     * @param nodes      TLV node linked list containing previous response information
     * @return Complete GPO command byte array, returns null on failure
     */
    public static byte[] buildGpoCommand(String strCommand, LinkedList<TlvParser.TlvNode> nodes) {
        // Values are appended in tag-list order. Lengths requested in the list are not checked
        // against the stored value lengths.
        String apdu = "";

        LinkedList<TlvParser.TagEntry> entries = new LinkedList<TlvParser.TagEntry>();
        byte[] clist = HexUtil3.fromHex(strCommand);
        try {
            // A malformed tag list makes this method return null.
            TlvParser.parseTagList(clist, clist.length, entries);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ListIterator<TlvParser.TagEntry> iter = entries.listIterator();
        while (iter.hasNext()) {
            TlvParser.TagEntry entry = iter.next();
            if (entry.tag.equals("9f7a")) {
                // VLP terminal support indicator, fixed to 01
                apdu += "01";
            } else if (entry.tag.equals("9f66")) {
                // Terminal Transaction Qualifiers
                String strValue = TlvParser.findValue(nodes, "9f66");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (entry.tag.equals("9f02")) {
                // Amount, Authorised (Numeric), 6 bytes
                String strValue = TlvParser.findValue(nodes, "9f02");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (entry.tag.equals("9f03")) {
                // Amount, Other (Numeric), 6 bytes
                String strValue = TlvParser.findValue(nodes, "9f03");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (entry.tag.equals("9f1a")) {
                // Terminal Country Code, 2 bytes
                // China:0156  USA:0840
                apdu += "0156";
            } else if (entry.tag.equals("95")) {
                // Terminal Verification Results
                apdu += "0000000000"; // 5 bytes
            } else if (entry.tag.equals("9f21")) {
                // Transaction Time, 3 bytes
                String strValue = TlvParser.findValue(nodes, "9f21");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (entry.tag.equals("5f2a")) {
                // Transaction Currency Code, 2 bytes
                // China:0156  USA:0840
                apdu += "0156";
            } else if (entry.tag.equals("9a")) {
                // Transaction Date, 3 bytes
                String strValue = TlvParser.findValue(nodes, "9a");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (entry.tag.equals("9c")) {
                // Transaction Type, 1 byte
                String strValue = TlvParser.findValue(nodes, "9c");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (entry.tag.equals("9f37")) {
                // Unpredictable Number
                String strValue = TlvParser.findValue(nodes, "9f37");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (entry.tag.equals("df60")) {
                String strValue = TlvParser.findValue(nodes, "df60");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (entry.tag.equals("df69")) {
                String strValue = TlvParser.findValue(nodes, "df69");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else {
                // Any other tag is sent as zeros of the requested length
                apdu += HexUtil3.toHex(new byte[entry.value]);
            }
        }

        // Wrap the data in tag 83
        apdu = "80a80000" + HexUtil3.byteToHex(apdu.length() / 2 + 2) + "83"
                + HexUtil3.byteToHex(apdu.length() / 2) + apdu;
        System.out.println("gpo:" + apdu);
        byte[] gpo = HexUtil3.fromHex(apdu);
        return gpo;
    }

    /**
     * Build READ RECORD commands based on AFL (Application File List)
     *
     * @param cmd Command string containing AFL information
     * @param aux List that receives the parsed AIP node
     * @return Array of READ RECORD commands, returns null if the response does not start with 80
     */
    public static byte[][] buildReadRecordCommands(String cmd, LinkedList<TlvParser.TlvNode> aux) {
        // cmd is a format-1 GPO response: tag 80, length, 2-byte AIP, then AFL entries.
        byte[][] commands = null;
        LinkedList<TlvParser.TlvNode> nodes;

        if (cmd.startsWith("80")) {
            // 80TLV format parsing
            nodes = new LinkedList<TlvParser.TlvNode>();
            try {
                // A parse failure is only printed, and the method continues with whatever nodes
                // were collected.
                TlvParser.parseTlv(HexUtil3.fromHex(cmd), HexUtil3.fromHex(cmd).length, nodes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return commands;
        }

        ListIterator<TlvParser.TlvNode> iter = nodes.listIterator();
        // The first node is the 80 template that holds AIP and AFL.
        TlvParser.TlvNode node = iter.next();

        String strContent = node.value;
        // AIP (Application Interchange Profile), 2 bytes
        String strAIP = "8202" + strContent.substring(0, 4);
        try {
            TlvParser.parseTlv(HexUtil3.fromHex(strAIP), HexUtil3.fromHex(strAIP).length, aux);
        } catch (Exception e) {
            e.printStackTrace();
        }

        strContent = strContent.substring(4);
        // Each AFL entry is 4 bytes (8 hex digits): SFI byte, first record, last record, offline
        // count. Example: 08 01 03 00 yields 3 commands.
        int commandCount = strContent.length() / 8;
        String str = strContent;
        int totalCount = 0;
        // This first pass only counts the records so the array can be sized.
        for (int i = 0; i < commandCount; i++) {
            int begin = Integer.valueOf(str.substring(2, 4), 16).intValue();
            int end = Integer.valueOf(str.substring(4, 6), 16).intValue();
            totalCount += (end - begin + 1);
            str = str.substring(8);
        }
        commands = new byte[totalCount][];
        for (int i = 0, index = 0; i < commandCount; i++) {
            int sfi = Integer.valueOf(strContent.substring(0, 2), 16).intValue();
            int recStart = Integer.valueOf(strContent.substring(2, 4), 16).intValue();
            int recEnd = Integer.valueOf(strContent.substring(4, 6), 16).intValue();
            int offlineCount = Integer.valueOf(strContent.substring(6, 8), 16).intValue();
            for (int i2 = recStart; i2 <= recEnd; i2++) {
                String apdu = "00" + "b2" + HexUtil3.byteToHex(i2);
                // The AFL byte already holds the SFI in its upper five bits, so ORing with 4 forms
                // P2: 08 gives 0c.
                apdu += HexUtil3.byteToHex(sfi | 0x04);// SFI << 3 | 4
                commands[index++] = HexUtil3.fromHex(apdu);
            }
            strContent = strContent.substring(8);
        }

        return commands;
    }

    /**
     * Build GAC (Generate Application Cryptogram) command
     *
     * @param strCommand Command content in hex format
     * @param nodes      TLV node linked list containing previous response information
     * @return Complete GAC command byte array, returns null on failure
     */
    public static byte[] buildGacCommand(String strCommand, LinkedList<TlvParser.TlvNode> nodes) {
        String apdu = "";
        LinkedList<TlvParser.TagEntry> entries = new LinkedList<TlvParser.TagEntry>();
        try {
            // A parse failure is printed and leaves the list partial or empty, which yields a
            // command with little or no data.
            TlvParser.parseTagList(HexUtil3.fromHex(strCommand), HexUtil3.fromHex(strCommand).length, entries);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ListIterator<TlvParser.TagEntry> iter = entries.listIterator();
        while (iter.hasNext()) {
            TlvParser.TagEntry entry = iter.next();
            String label = entry.tag;
            if (label.equals("9f02")) {
                // Amount, Authorised (Numeric), 6 bytes
                String strValue = TlvParser.findValue(nodes, "9f02");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (label.equals("9f03")) {
                // Amount, Other (Numeric), 6 bytes
                String strValue = TlvParser.findValue(nodes, "9f03");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (label.equals("9f1a")) {
                // Terminal Country Code, 2 bytes
                // China:0156  USA:0840
                apdu += "0156";
            } else if (label.equals("95")) {
                // Terminal Verification Results
                String strValue = TlvParser.findValue(nodes, "95");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (label.equals("5f2a")) {
                // Transaction Currency Code, 2 bytes
                // China:0156  USA:0840
                apdu += "0156";
            } else if (label.equals("9a")) {
                // Transaction Date, 3 bytes
                String strValue = TlvParser.findValue(nodes, "9a");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (label.equals("9c")) {
                // Transaction Type, 1 byte
                String strValue = TlvParser.findValue(nodes, "9c");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (label.equals("9f37")) {
                // Unpredictable Number
                String strValue = TlvParser.findValue(nodes, "9f37");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (label.equals("9f21")) {
                // Transaction Time, 3 bytes
                String strValue = TlvParser.findValue(nodes, "9f21");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else if (label.equals("9f4e")) {
                // Merchant Name and Location
                String strValue = TlvParser.findValue(nodes, "9f4e");
                if (strValue == null) {
                    return null;
                } else {
                    apdu += strValue;
                }
            } else {
                // Any other tag is sent as zeros of the requested length
                apdu += HexUtil3.toHex(new byte[entry.value]);
            }
        }

        // P1 80 requests an ARQC. Lc is one byte and no Le is appended.
        apdu = "80ae8000" + HexUtil3.byteToHex(apdu.length() / 2) + apdu;
        System.out.println("gac:" + apdu);
        byte[] gac = HexUtil3.fromHex(apdu);
        return gac;
    }
}
