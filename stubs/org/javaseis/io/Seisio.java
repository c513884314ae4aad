// Stand-in for JavaSeis (org.javaseis), which no registry serves: a small reader of a dataset
// folder that holds one plain-text properties file, dataset.properties (its keys: GridDefinition,
// DataDefinition, TraceProperties). Only what JavaSeisViewerWidget and CoordinateCalculator call.
package org.javaseis.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.javaseis.grid.GridDefinition;
import org.javaseis.properties.DataDefinition;
import org.javaseis.properties.TraceProperties;

/** A dataset: the path is its folder or its properties file. */
public class Seisio
{
	public static final String FILE_NAME = "dataset.properties";

	protected final File file;
	protected GridDefinition grid;
	protected DataDefinition data;
	protected TraceProperties traceProperties;

	public Seisio(String path)
	{
		file = locate(path);
	}

	protected static File locate(String path)
	{
		File file = new File(path == null ? "" : path);
		return file.isDirectory() ? new File(file, FILE_NAME) : file;
	}

	/** whether the path is a dataset folder or its properties file */
	public static boolean isJavaSeis(String path)
	{
		File file = locate(path);
		return file.isFile() && file.getName().equals(FILE_NAME);
	}

	/** reads the dataset's description (the stand-in only reads, whatever the mode) */
	public void open(String mode) throws IOException
	{
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file))
		{
			properties.load(in);
		}
		grid = new GridDefinition(properties);
		data = new DataDefinition(properties);
		traceProperties = new TraceProperties(properties);
	}

	/**
	 * This only drops the definitions, since the stub holds no open files, unlike JavaSeis, which
	 * releases the dataset's trace files on close.
	 */
	public void close()
	{
		grid = null;
		data = null;
		traceProperties = null;
	}

	public GridDefinition getGridDefinition() { return grid; }

	public DataDefinition getDataDefinition() { return data; }

	public TraceProperties getTraceProperties() { return traceProperties; }
}
