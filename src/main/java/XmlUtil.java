/*
 * Creates, parses and writes DOM documents with the JDK's default factories, and lists a parent's
 * direct child elements of one name. The methods share no state; load normalizes the parsed tree
 * before returning it.
 */
import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** XML documents on files (org.w3c.dom). */
public class XmlUtil {

    public static Document newDocument() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    public static Document load(String path) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
        // Merges adjacent text nodes under the root, so each run of text is read as one node.
        document.getDocumentElement().normalize();
        return document;
    }

    public static void save(Document document, String path) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Indents the output; the target file is overwritten.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(document), new StreamResult(new File(path)));
    }

    /** the child elements of the given name */
    public static ArrayList<Element> getChildElements(Element parent, String name) {
        ArrayList<Element> list = new ArrayList<>();
        // Walks direct children only and skips text and comment nodes; names must match exactly,
        // and no match gives an empty list.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && node.getNodeName().equals(name)) list.add((Element) node);
        }
        return list;
    }
}
