/*
 * Gives the screens many names for two readers: every int method ends in parseInt and every double
 * method in parseDouble, which hand the field, default and bounds unchanged to ComponentUtil, so a
 * change to either of those two reaches all of its other names.
 */
import javax.swing.JTextField;

/**
 * Reads a number from a text field: the default when the text is not a number,
 * clamped to [min, max]. The work is ComponentUtil's; these are the names the
 * screens call it by.
 */
public class FieldParser
{
	public static int parseInt(JTextField field, int defaultValue, int min, int max)
	{
		return ComponentUtil.parseClampedIntField(field, defaultValue, min, max);
	}

	public static double parseDouble(JTextField field, double defaultValue, double min, double max)
	{
		return ComponentUtil.parseClampedDoubleField(field, defaultValue, min, max);
	}

	public static int readInt(JTextField field, int defaultValue, int min, int max) { return parseInt(field, defaultValue, min, max); }

	public static int getInt(JTextField field, int defaultValue, int min, int max) { return parseInt(field, defaultValue, min, max); }

	/**
	 * parseValue and parse exist for both types and are chosen by argument types: parse(field, 5,
	 * 0, 10) takes the int form, while parse(field, 5.0, 0, 10) takes the double form, since int
	 * arguments widen to double but a double never narrows to int.
	 */
	public static int parseValue(JTextField field, int defaultValue, int min, int max) { return parseInt(field, defaultValue, min, max); }

	public static int parse(JTextField field, int defaultValue, int min, int max) { return parseInt(field, defaultValue, min, max); }

	public static double readDouble(JTextField field, double defaultValue, double min, double max) { return parseDouble(field, defaultValue, min, max); }

	public static double readValue(JTextField field, double defaultValue, double min, double max) { return parseDouble(field, defaultValue, min, max); }

	public static double parseField(JTextField field, double defaultValue, double min, double max) { return parseDouble(field, defaultValue, min, max); }

	public static double parseValue(JTextField field, double defaultValue, double min, double max) { return parseDouble(field, defaultValue, min, max); }

	public static double parse(JTextField field, double defaultValue, double min, double max) { return parseDouble(field, defaultValue, min, max); }
}
