package unnamed;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * TLV (Tag-Length-Value) parser class
 * Responsible for parsing EMV card responses, building TLV structures and finding values based on tags
 */
public class TlvParser {

    /**
     * Recursively parse TLV structure (supports multi-layer Constructed TLV)
     *
     * @param clist  Byte data to be parsed
     * @param length Data length
     * @param nodes  Linked list to store parsed TLV nodes
     */
    public static void parseTlv(byte[] clist, int length, LinkedList<TlvParser.TlvNode> nodes) {
        // State 84 reads a tag, 76 reads a length, and 86 reads the value.
        int aStarus = 84;
        TlvParser.TlvNode node = null;
        int i = 0;
        int valueLen = 0;
        byte valueByts[] = null;
        boolean needBack = false;

        while (i < length) {
            switch (aStarus) {
                case 84: {
                    node = new TlvParser.TlvNode();
                    if ((clist[i] & 0x20) != 32) {
                        // Primitive
                        if ((clist[i] & 0x1f) == 31) {
                            int temp = i;
                            do {
                                i++;
                                checkRange(i, 1, length);
                            } while ((clist[i] & 0x80) == 0x80);
                            node.tag = HexUtil3.toHexRange(clist, temp, i + 1);
                            i++;
                        } else {
                            node.tag = HexUtil3.toHexRange(clist, i, i + 1);
                            i++;
                        }
                        needBack = false;
                    } else {
                        // Constructed: keep a copy of the value to parse its children
                        if ((clist[i] & 0x1f) == 31) {
                            int temp = i;
                            do {
                                i++;
                                checkRange(i, 1, length);
                            } while ((clist[i] & 0x80) == 0x80);
                            node.tag = HexUtil3.toHexRange(clist, temp, i + 1);
                            i++;
                        } else {
                            node.tag = HexUtil3.toHexRange(clist, i, i + 1);
                            i++;
                        }
                        checkRange(i, 1, length);
                        int lenByte;
                        if ((clist[i] & 0x80) == 0x80) {
                            lenByte = (clist[i] & 0x7f);
                            checkRange(i + 1, lenByte, length);
                            valueLen = 0;
                            for (int j = 0; j < lenByte; j++) {
                                // Length bytes are combined with the first one as most
                                // significant: 82 01 02 gives 0x0102 = 258.
                                valueLen = (valueLen << 8) | ((clist[i + j + 1]) & 0xff);
                            }
                        } else {
                            valueLen = (clist[i] & 0xff);
                            lenByte = 0;
                        }
                        checkRange(i + lenByte + 1, valueLen, length);
                        valueByts = new byte[valueLen];
                        for (int j = 0; j < valueLen; j++) {
                            valueByts[j] = clist[i + j + lenByte + 1];
                        }
                        needBack = true;
                    }
                    aStarus = 76;
                    break;
                }
                case 76: {
                    // parse length
                    checkRange(i, 1, length);
                    if ((clist[i] & 0x80) != 0x80) {
                        valueLen = (clist[i] & 0xff);
                        node.lengthBytes = new byte[1];
                        node.lengthBytes[0] = clist[i];
                        i++;
                    } else {
                        int lenByte = (clist[i] & 0x7f);
                        checkRange(i + 1, lenByte, length);
                        node.lengthBytes = new byte[lenByte + 1];
                        node.lengthBytes[0] = clist[i];
                        i++;
                        for (int j = 0; j < lenByte; j++) {
                            node.lengthBytes[j + 1] = clist[i + j];
                        }
                        valueLen = 0;
                        for (int k = 0; k < lenByte; k++) {
                            valueLen = (valueLen << 8) | ((clist[i + k]) & 0xff);
                        }
                        i += lenByte;
                    }
                    aStarus = 86;
                    break;
                }
                case 86: {
                    // get value
                    checkRange(i, valueLen, length);
                    node.value = HexUtil3.toHexRange(clist, i, i + valueLen);
                    nodes.add(node);
                    if (needBack) {
                        LinkedList<TlvParser.TlvNode> tlv = new LinkedList<TlvParser.TlvNode>();
                        parseTlv(valueByts, valueByts.length, tlv);
                        nodes.addAll(tlv);
                    }
                    i = i + valueLen;
                    aStarus = 84;
                    break;
                }
                default:
                    return;
            }
        }

    }

    /**
     * Ensure that count bytes starting at offset lie within the first length bytes
     */
    private static void checkRange(int offset, int count, int length) {
        // Written as count > length - offset so that offset + count cannot overflow int.
        if (offset < 0 || count < 0 || offset > length || count > length - offset) {
            throw new IllegalArgumentException("TLV data truncated at offset " + offset);
        }
    }

    /**
     * Tag and length entry parsed from a tag list
     */
    public static class TagEntry {
        public String tag = "";
        public int value = 0;

        TagEntry() {
        }
    };

    /**
     * Parse list of tags, extract tag names and lengths
     *
     * @param clist  Byte data containing tag list
     * @param length Data length
     * @param list   Linked list to store tag entries
     */
    public static void parseTagList(byte[] clist, int length, LinkedList<TlvParser.TagEntry> list) {
        int aStarus = 84;
        TlvParser.TagEntry entry = null;
        int i = 0;

        while (i < length) {
            switch (aStarus) {
                case 84: {
                    entry = new TlvParser.TagEntry();
                    if ((clist[i] & 0x20) == 32) {
                        // Constructed
                        aStarus = 76;
                        break;
                    } else {
                        // Primitive
                        if ((clist[i] & 0x1f) == 31) {
                            int temp = i;
                            do {
                                i++;
                                checkRange(i, 1, length);
                            } while ((clist[i] & 0x80) == 0x80);
                            entry.tag = HexUtil3.toHexRange(clist, temp, i + 1);
                            i++;
                        } else {
                            entry.tag = HexUtil3.toHexRange(clist, i, i + 1);
                            i++;
                        }
                        aStarus = 76;
                        break;
                    }
                }
                case 76: {
                    // parse length
                    checkRange(i, 1, length);
                    if ((clist[i] & 0x80) != 0x80) {
                        // value holds the length the tag list requests for this tag.
                        entry.value = clist[i];
                        i++;
                    } else {
                        int lenByte = (clist[i] & 0x7f);
                        i++;
                        checkRange(i, lenByte, length);
                        for (int j = 0; j < lenByte; j++) {
                            entry.value = (entry.value << 8) | ((clist[i + j]) & 0xff);
                        }
                        i += lenByte;
                    }
                    list.add(entry);
                    aStarus = 84;
                    break;
                }
                default:
                    return;
            }
        }

    }

    /**
     * Find corresponding value in TLV node list by tag name
     *
     * @param nodes Linked list of TLV nodes to search
     * @param tag   Tag name of value to find
     * @return Value of the first node with the tag, returns null if not found
     */
    public static String findValue(LinkedList<TlvParser.TlvNode> nodes, String tag) {
        // Returns the first match in list order, and later duplicates are ignored. Children of
        // constructed nodes are searchable because parseTlv flattens them into the list.
        ListIterator<TlvParser.TlvNode> iter = nodes.listIterator();
        boolean flag = false;
        TlvParser.TlvNode node = null;
        while (iter.hasNext()) {
            node = iter.next();
            if (node.tag.equals(tag)) {
                // Found
                flag = true;
                break;
            }
        }
        if (flag) {
            return node.value;
        } else
            return null;
    }

    /**
     * Reassemble TLV nodes into a string of hexadecimal format
     *
     * @param rlist List of TLV nodes to be reassembled
     * @return Reassembled hexadecimal string
     */
    public static String concatTlv(LinkedList<TlvParser.TlvNode> rlist) {
        // Needs lengthBytes as set by parseTlv. A node built elsewhere has null lengthBytes.
        String str = "";
        ListIterator<TlvParser.TlvNode> molter = rlist.listIterator();
        byte[] clist = null;
        while (molter.hasNext()) {
            TlvParser.TlvNode node = molter.next();
            clist = HexUtil3.fromHex(node.tag);
            byte[] valueByts = HexUtil3.fromHex(node.value);

            if ((clist[0] & 0x20) != 32) {
                // Primitive
                str += node.tag;
                str += HexUtil3.toHex(node.lengthBytes);
                str += node.value;
            } else {
                // Constructed
                str += node.tag;
                str += HexUtil3.toHex(node.lengthBytes);
                str += node.value;
                // Skip the child nodes already covered by this node's value
                int valueLen = 0;
                // A constructed node's value already contains its children. The following nodes
                // are skipped until their byte sizes add up to the parent's value length. A nested
                // constructed node counts only its tag and length, as its children follow it.
                while (valueLen < valueByts.length) {
                    if (molter.hasNext()) {
                        TlvParser.TlvNode node1 = molter.next();
                        valueLen += (node1.tag.length() / 2 + HexUtil3.toHex(node1.lengthBytes).length() / 2);
                        if ((HexUtil3.fromHex(node1.tag)[0] & 0x20) != 32) {
                            valueLen += node1.value.length() / 2;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        return str;
    }

    /**
     * TLV node class
     * Contains tag, length and value information
     */
    public static class TlvNode {

        public String tag = "";
        public String value = "";
        public byte lengthBytes[];

        TlvNode() {
        }
    };
}
