// Stand-in for JavaSeis (org.javaseis), which no registry serves (see org.javaseis.io.Seisio).
package org.javaseis.properties;

import java.util.Properties;

/**
 * One axis of a grid, keys axisN.label, .domain, .units, .length, .logicalOrigin, .logicalDelta,
 * .physicalOrigin and .physicalDelta: index i of the axis stands at logical origin + i * logical
 * delta, physical origin + i * physical delta.
 */
public class AxisDefinition
{
	protected final String label, domain, units;
	protected final long length, logicalOrigin, logicalDelta;
	protected final double physicalOrigin, physicalDelta;

	public AxisDefinition(Properties properties, String prefix)
	{
		label = properties.getProperty(prefix + "label", "");
		domain = properties.getProperty(prefix + "domain", "");
		units = properties.getProperty(prefix + "units", "");
		length = Long.parseLong(properties.getProperty(prefix + "length").trim());
		logicalOrigin = Long.parseLong(properties.getProperty(prefix + "logicalOrigin", "0").trim());
		logicalDelta = Long.parseLong(properties.getProperty(prefix + "logicalDelta", "1").trim());
		physicalOrigin = Double.parseDouble(properties.getProperty(prefix + "physicalOrigin", "0").trim());
		physicalDelta = Double.parseDouble(properties.getProperty(prefix + "physicalDelta", "1").trim());
	}

	public String getLabel() { return label; }

	public String getDomain() { return domain; }

	public String getUnits() { return units; }

	public long getLength() { return length; }

	public long getLogicalOrigin() { return logicalOrigin; }

	public long getLogicalDelta() { return logicalDelta; }

	public double getPhysicalOrigin() { return physicalOrigin; }

	public double getPhysicalDelta() { return physicalDelta; }
}
