// Stand-in for JavaSeis (org.javaseis), which no registry serves (see org.javaseis.io.Seisio).
package org.javaseis.properties;

import java.util.Properties;

/** How the samples are stored: keys byteOrder, dataType and traceFormat. */
public class DataDefinition
{
	protected final String byteOrder, dataType, traceFormat;

	public DataDefinition(Properties properties)
	{
		byteOrder = properties.getProperty("byteOrder", "BIG_ENDIAN");
		dataType = properties.getProperty("dataType", "");
		traceFormat = properties.getProperty("traceFormat", "FLOAT");
	}

	public String getByteOrderString() { return byteOrder; }

	public String getDataTypeString() { return dataType; }

	public String getTraceFormatString() { return traceFormat; }
}
