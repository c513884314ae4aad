// Stand-in for JavaSeis (org.javaseis), which no registry serves (see org.javaseis.io.Seisio).
package org.javaseis.properties;

import java.util.Properties;

/** One trace property, keys propertyN.label, .description, .format, .count (values) and .offset (bytes). */
public class PropertyDescription
{
	protected final String label, description, format;
	protected final int count, offset;

	public PropertyDescription(Properties properties, String prefix)
	{
		label = properties.getProperty(prefix + "label", "");
		description = properties.getProperty(prefix + "description", "");
		format = properties.getProperty(prefix + "format", "");
		count = Integer.parseInt(properties.getProperty(prefix + "count", "1").trim());
		offset = Integer.parseInt(properties.getProperty(prefix + "offset", "0").trim());
	}

	public String getLabel() { return label; }

	public String getDescription() { return description; }

	public String getFormatString() { return format; }

	public int getCount() { return count; }

	public int getOffset() { return offset; }
}
