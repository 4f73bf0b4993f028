/*
 * Builds namespace-aware DOM parsers with external entities and external DTD loading switched off,
 * parses strings into Documents, and writes Documents back out as indented UTF-8 text. parseXml
 * gets its builder from newDocumentBuilderFactory, so each parse uses those settings.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XmlUtils {

    public static DocumentBuilder newDocumentBuilder2() throws ParserConfigurationException {
        return newDocumentBuilderFactory().newDocumentBuilder();
    }

    public static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        documentBuilderFactory.setNamespaceAware(true);
        // 禁止加载外部实体，防止XXE
        disableFeature(documentBuilderFactory, "http://xml.org/sax/features/external-general-entities");
        disableFeature(documentBuilderFactory, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(documentBuilderFactory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        return documentBuilderFactory;
    }

    private static void disableFeature(DocumentBuilderFactory factory, String feature) {
        try {
            // A parser that does not support a feature throws here; the exception is ignored and
            // that feature keeps its default.
            factory.setFeature(feature, false);
        } catch (ParserConfigurationException e) {
            // 当前解析器不支持该特性，忽略
        }
    }

    public static Document parseXml(String xml) {
        if (xml == null) {
            // Null input throws IllegalArgumentException; any parse failure is rethrown as a
            // RuntimeException that carries only the original message.
            throw new IllegalArgumentException();
        }
        try {
            DocumentBuilder documentBuilder = newDocumentBuilder2();
            Document doc = documentBuilder.parse(new InputSource(new StringReader(xml)));
            return doc;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static String toXmlString(Document doc) {
        String contents = null;
        // A null document returns null.
        if (doc != null) {
            StringWriter sw = new StringWriter();
            StreamResult sr = new StreamResult(sw);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer;
            try {
                transformer = tf.newTransformer();
                transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty(OutputKeys.METHOD, "xml");
                // The indent-amount key applies to Apache-based transformers and sets four-space
                // indentation.
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

                // 用StringWriter来接受很轻松的就可以了，就不用处理字节流了
                transformer.transform(new DOMSource(doc.getDocumentElement()), sr);

            } catch (Exception ex) {
                System.err.println("XML.toString(Document): " + ex);
            }
            // After a transform error, whatever was written so far, possibly an empty string, is
            // still returned.
            contents = sr.getWriter().toString();
            try {
                // Closing a StringWriter has no effect; the text was already taken above.
                sw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return contents;
    }
}
