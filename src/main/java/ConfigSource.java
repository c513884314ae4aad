import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Named settings: text values by key, and named sub-sections. Kept in XML: each value an
 * "entry" element (key, value), each section a "section" element (name) holding its own.
 */
public class ConfigSource {

    /**
     * Insertion order is kept, so an unsorted write lists keys in the order they were first set.
     */
    protected final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    protected final LinkedHashMap<String, ConfigSource> sections = new LinkedHashMap<>();

    public void clear() {
        values.clear();
        sections.clear();
    }

    public boolean hasKey(String key) { return values.containsKey(key); }

    public String getValue(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * An absent key reads as empty text, never null.
     */
    public String getValue(String key) { return getValue(key, ""); }

    public String getString(String key, String defaultValue) { return getValue(key, defaultValue); }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = values.get(key);
        // Any text but "true" (case ignored) reads as false; only an absent key gives the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /** the number under the key, or the default when it is absent or not a number */
    public double getDouble(String key, double defaultValue) {
        try {
            // An absent key passes null, which makes parseDouble throw and so also lands on the
            // default.
            return Double.parseDouble(values.get(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setValue(String key, String value) { values.put(key, value); }

    public void put(String key, String value) { setValue(key, value); }

    public void put(String key, boolean value) { setValue(key, Boolean.toString(value)); }

    public void put(String key, int value) { setValue(key, Integer.toString(value)); }

    public void setDouble(String key, double value) { setValue(key, Double.toString(value)); }

    /** the named section, or null when there is none */
    public ConfigSource getSection(String name) { return sections.get(name); }

    /** the named section, made when there is none */
    public ConfigSource openSection(String name) {
        // A repeated name returns the same section, so two sections read under one name merge.
        return sections.computeIfAbsent(name, n -> new ConfigSource());
    }

    /** adds the values and sections held by the element */
    public void read(Element element) {
        for (Element entry : XmlUtil.getChildElements(element, "entry")) {
            // A repeated key keeps the later value; a missing attribute reads as empty text.
            values.put(entry.getAttribute("key"), entry.getAttribute("value"));
        }
        for (Element section : XmlUtil.getChildElements(element, "section")) {
            openSection(section.getAttribute("name")).read(section);
        }
    }

    /** writes the values and sections into the element: sorted by key, and without empty values, when asked */
    public void write(Element element, boolean sorted, boolean skipEmpty) {
        Document document = element.getOwnerDocument();
        ArrayList<String> keys = new ArrayList<>(values.keySet());
        // Only the values are sorted; sections always keep insertion order.
        if (sorted) Collections.sort(keys);
        for (String key : keys) {
            String value = values.get(key);
            if (skipEmpty && (value == null || value.isEmpty())) continue;
            Element entry = document.createElement("entry");
            entry.setAttribute("key", key);
            // A null value is written as empty text.
            entry.setAttribute("value", value == null ? "" : value);
            element.appendChild(entry);
        }
        for (String name : sections.keySet()) {
            Element section = document.createElement("section");
            section.setAttribute("name", name);
            sections.get(name).write(section, sorted, skipEmpty);
            element.appendChild(section);
        }
    }

    /** replaces the settings by those of the file; a missing file leaves them empty */
    public void load(String path) {
        // Cleared first, so nothing from earlier settings survives; a read failure is logged, not
        // thrown.
        clear();
        try {
            if (FileUtil.exists(path)) read(XmlUtil.load(path).getDocumentElement());
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void save(String path) {
        try {
            Document document = XmlUtil.newDocument();
            Element root = document.createElement("settings");
            document.appendChild(root);
            // Unsorted and with empty values kept, so a later load gives back every key.
            write(root, false, false);
            XmlUtil.save(document, path);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

	/** the colour under the key (its RGB number), or the default */
	public java.awt.Color getColor(String key, java.awt.Color defaultValue)
	{
		try {
			// A missing or non-integer value gives the default; the alpha is dropped, so the
			// colour comes back opaque.
			return new java.awt.Color(Integer.parseInt(values.get(key)));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Only the low 24 bits are kept: opaque red 0xFFFF0000 is stored as 16711680.
	 */
	public void putColor(String key, java.awt.Color color) { put(key, color.getRGB() & 0xFFFFFF); }
}
