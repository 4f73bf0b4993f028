package unnamed;

/**
 * XML label extraction utility class
 * Provides a simple XML tag content extraction function
 */
public class XmlTagExtractor {

    /**
     * Get label content from XML string
     *
     * @param xml XML string
     * @param tag Label name to extract (without angle brackets)
     * @return Label content, returns null if xml is null or the label is not found
     */
    public static String getElementText(String xml, String tag) {

        if (xml == null)
            return null;

        String start = "<" + tag + ">";
        String end = "</" + tag + ">";

        int iStart = xml.indexOf(start);
        if (iStart == -1) {
            return null;
        }
        // The last closing tag is used, so nested elements with the same name stay inside the
        // result.
        int iEnd = xml.lastIndexOf(end);
        if (iEnd == -1) {
            return null;
        }

        // end.length() - 1 equals start.length(), so extraction begins right after the opening
        // tag.
        return xml.substring(iStart + end.length() - 1, iEnd);
    }

}
