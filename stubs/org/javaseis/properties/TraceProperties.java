// Stand-in for JavaSeis (org.javaseis), which no registry serves (see org.javaseis.io.Seisio).
package org.javaseis.properties;

import java.util.Properties;

/** The trace header's properties: key "properties" (their number) and a PropertyDescription each. */
public class TraceProperties
{
	protected final PropertyDescription[] properties;

	public TraceProperties(Properties values)
	{
		properties = new PropertyDescription[Integer.parseInt(values.getProperty("properties", "0").trim())];
		for (int i = 0; i < properties.length; i++)
			properties[i] = new PropertyDescription(values, "property" + i + ".");
	}

	public PropertyDescription[] getTraceProperties() { return properties; }
}
