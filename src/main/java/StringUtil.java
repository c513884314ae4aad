/** Text helpers. */
public class StringUtil
{
	/** the name without its last extension */
	public static String stripExtension(String name)
	{
		int dot = name.lastIndexOf('.');
		// With dot > 0 a leading dot does not count, so ".profile" stays whole.
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** the path relative to the base folder when it lies inside it, else the path itself */
	public static String makeRelative(String path, String base)
	{
		java.nio.file.Path file = java.nio.file.Paths.get(path).toAbsolutePath().normalize();
		java.nio.file.Path folder = java.nio.file.Paths.get(base).toAbsolutePath().normalize();
		// Both paths are made absolute and normalized first, so "base/x/../y" still counts as
		// inside; outside the base the path comes back unchanged.
		return file.startsWith(folder) ? folder.relativize(file).toString() : path;
	}

	/** whether the name holds only letters, '_' and '-', and digits or spaces where allowed */
	public static boolean isValidName(String name, boolean allowDigits, boolean allowSpaces)
	{
		// Null or blank names are invalid, even when spaces are allowed.
		if (name == null || name.trim().isEmpty())
			return false;
		for (char c : name.toCharArray())
			if (!(Character.isLetter(c) || c == '_' || c == '-' || (allowDigits && Character.isDigit(c)) || (allowSpaces && c == ' ')))
				return false;
		return true;
	}

	public static boolean isValid(String name, boolean allowDigits, boolean allowSpaces) { return isValidName(name, allowDigits, allowSpaces); }

	/** the value with as many decimals as a step of a thousandth of the range needs; trimmed: without trailing zeros */
	public static String formatValue(double value, double range, boolean trim)
	{
		// For example, range 50 gives floor(log10 50) = 1, so 2 decimals, and range 0.002 gives 6.
		// The result is clamped to 0..10, and is 3 when the range is not positive.
		int decimals = range > 0 ? Math.max(0, Math.min(10, 3 - (int) Math.floor(Math.log10(range)))) : 3;
		String text = String.format(java.util.Locale.ROOT, "%." + decimals + "f", value);
		// Trimming only happens when there is a point, so "100" keeps its zeros.
		if (trim && text.contains("."))
			text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
		return text;
	}

	public static String formatValue(double value, double range) { return formatValue(value, range, false); }

	// The jobs' splits of a text line

	/** the words of the line, between white space */
	public static java.util.ArrayList<String> split(String line)
	{
		String text = line.trim();
		// A blank line gives an empty list, not one empty word.
		return new java.util.ArrayList<String>(text.isEmpty() ? java.util.List.of() : java.util.Arrays.asList(text.split("\\s+")));
	}

	/** the parts of the line between the separators, empty ones too */
	public static java.util.ArrayList<String> split(String line, char separator)
	{
		// Limit -1 keeps trailing empty parts, so "a,,b," gives four.
		return new java.util.ArrayList<String>(java.util.Arrays.asList(line.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1)));
	}

	/** the comma-separated parts of the line, trimmed when asked */
	public static java.util.ArrayList<String> tokenize(String line, boolean trim)
	{
		java.util.ArrayList<String> parts = split(line, ',');
		if (trim)
			parts.replaceAll(String::trim);
		return parts;
	}

	/** whether the text reads as a number */
	public static boolean isNumeric(String text)
	{
		try
		{
			// Surrounding spaces are allowed; null text throws here and so returns false.
			Double.parseDouble(text.trim());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** the value with the decimals given */
	public static String format(double value, int decimals) { return String.format(java.util.Locale.ROOT, "%." + decimals + "f", value); }

	/** the words of the line, between white space (the flag is the caller's) */
	public static java.util.ArrayList<String> split(String line, boolean flag) { return split(line); }

	public static String combine(String folder, String name) { return FileUtil.combine(folder, name); }

	public static String sanitize(String text, boolean identifier) { return LayerFactory.sanitize(text, identifier, false); }

	// CrossSection's names

	/** the text, trimmed where asked */
	public static String clean(String text, boolean trim) { return trim ? text.trim() : text; }

	/** whether the system reserves the name for a device (CON, PRN, AUX, NUL, COM1-9, LPT1-9) */
	public static boolean isReserved(String name) { return name.toUpperCase().matches("CON|PRN|AUX|NUL|COM[1-9]|LPT[1-9]"); }
}
