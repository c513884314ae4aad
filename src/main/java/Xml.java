import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** XmlUtil under the names that 001 callers use. */
public class Xml extends XmlUtil {

    /** the first child element of the given name; null when there is none, unless it is required */
    public static Element findChild(Element parent, String name, boolean required) throws Exception {
        // Returns the first match; only direct children count, as getChildElements looks no
        // deeper.
        for (Element child : getChildElements(parent, name)) return child;
        if (required) throw new Exception("missing element " + name);
        return null;
    }

    /** the attribute as a number, or the default when it is absent or not a number */
    public static double getDouble(Element element, String name, double defaultValue) {
        try {
            // An absent attribute fails to parse too, so it also yields the default.
            return Double.parseDouble(element.getAttribute(name));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Document createDocument() throws Exception {
        return newDocument();
    }

    public static Document loadDocument(String path) throws Exception {
        return load(path);
    }

    public static void saveDocument(Document document, String path) throws Exception {
        save(document, path);
    }
}
