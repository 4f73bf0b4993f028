/*
 * Builds JSON reply strings whose "xml" member is the fixed XML template with chosen elements
 * filled in. Each call parses the template again, so filling one document never changes the
 * template or another reply.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ResponseBuilder {
    /**
     * Each element name occurs once here, so item(0) is the only match for any name looked up
     * below.
     */
    public static String xmlTemplate = "<TVPay><TVPaybody><Msg><typeID></typeID></Msg><ProcessingCode></ProcessingCode><PosCondCode></PosCondCode><Merchant><acqBIN></acqBIN><userID></userID></Merchant><Purchase><purchAmount></purchAmount><traceNum></traceNum><date></date></Purchase><respCode></respCode><respInfo></respInfo><acctNum></acctNum><Extension></Extension></TVPaybody></TVPay>";

    public static String buildResponse(String respCode, String respInfo) {
        JSONObject result = new JSONObject();
        Document xmlDoc = XmlUtils.parseXml(xmlTemplate);

        // Set response message
        NodeList respInfoNodes = xmlDoc.getElementsByTagName("respInfo");
        if (respInfoNodes.item(0) != null && respInfo != null) {
            respInfoNodes.item(0).setTextContent(respInfo);
        }

        // Set response code
        NodeList respCodeNodes = xmlDoc.getElementsByTagName("respCode");
        if (respCodeNodes.item(0) != null && respCode != null) {
            // The XML code gets a leading zero while the JSON "resp" keeps the raw value: respCode
            // "12" gives <respCode>012</respCode> and "resp" "12".
            respCodeNodes.item(0).setTextContent("0" + respCode);
        }

        try {
            result.put("resp", respCode);
            result.put("xml", XmlUtils.toXmlString(xmlDoc));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return result.toString();
    }

    public static String buildCardResponse(HashMap<String, String> params, int cardType, String cardInfo) {
        JSONObject result = new JSONObject();
        try {
            // Card replies always report "00", whatever params holds.
            result.put("resp", "00");
            result.put("cardtype", cardType + "");
            if (cardInfo != null) {
                result.put("cardinfo", cardInfo);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Without params the reply has no "xml" member, only resp, cardtype and any cardinfo.
        if (params != null) {
            Document xmlDoc = XmlUtils.parseXml(xmlTemplate);

            // Set response code to success
            NodeList respCodeNodes = xmlDoc.getElementsByTagName("respCode");
            if (respCodeNodes.item(0) != null) {
                respCodeNodes.item(0).setTextContent("0000");
            }

            // Keys naming no template element are skipped. A "respCode" key is handled after the
            // "0000" default, so its value replaces it.
            for (String key : params.keySet()) {
                NodeList nodes = xmlDoc.getElementsByTagName(key);
                if (nodes.item(0) != null) {
                    nodes.item(0).setTextContent(params.get(key));
                }
            }

            try {
                result.put("xml", XmlUtils.toXmlString(xmlDoc));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return result.toString();
    }
}
