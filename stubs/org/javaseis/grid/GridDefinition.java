// Stand-in for JavaSeis (org.javaseis), which no registry serves (see org.javaseis.io.Seisio).
package org.javaseis.grid;

import java.util.Properties;

import org.javaseis.properties.AxisDefinition;

/**
 * The grid of a dataset: key "dimensions" (2 to 5) and an AxisDefinition for each axis, from the
 * fastest: samples, traces, frames, volumes, hypercubes.
 */
public class GridDefinition
{
	protected final AxisDefinition[] axes;

	public GridDefinition(Properties properties)
	{
		axes = new AxisDefinition[Integer.parseInt(properties.getProperty("dimensions").trim())];
		for (int i = 0; i < axes.length; i++)
			axes[i] = new AxisDefinition(properties, "axis" + i + ".");
	}

	public int getNumDimensions() { return axes.length; }

	public AxisDefinition getAxis(int index) { return axes[index]; }

	/** the length of the axis, 1 when the grid has no such axis */
	protected long count(int index) { return index < axes.length ? axes[index].getLength() : 1; }

	public long getNumSamplesPerTrace() { return count(0); }

	public long getNumTracesPerFrame() { return count(1); }

	public long getNumFramesPerVolume() { return count(2); }

	public long getNumVolumesPerHypercube() { return count(3); }

	public String getAxisDomainString(int index) { return axes[index].getDomain(); }

	public String getAxisLabelString(int index) { return axes[index].getLabel(); }

	public String getAxisUnitsString(int index) { return axes[index].getUnits(); }

	public long getAxisLength(int index) { return axes[index].getLength(); }

	public long getAxisLogicalOrigin(int index) { return axes[index].getLogicalOrigin(); }

	public long getAxisLogicalDelta(int index) { return axes[index].getLogicalDelta(); }

	public double getAxisPhysicalOrigin(int index) { return axes[index].getPhysicalOrigin(); }

	public double getAxisPhysicalDelta(int index) { return axes[index].getPhysicalDelta(); }
}
