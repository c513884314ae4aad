import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

/**
 * One imported line of a project, three files in the project's folder: NAME.line (its
 * type, sample format, sample count and interval, source files), NAME.headers (the mapped
 * header fields, one row a trace: a ColumnTable file) and NAME.traces (the samples as
 * big-endian 32-bit floats, one trace after the other).
 */
public class TraceLine
{
	/**
	 * Read by index: 0 the description, 1 the headers, 2 the samples.
	 */
	public static final String[] SUFFIXES = { ".line", ".headers", ".traces" };

	public final String folder;
	public final String name;
	public String type = "2D";
	public String format = "";
	public int sampleCount = 0;
	/** microseconds */
	public int sampleInterval = 0;
	public ArrayList<String> files = new ArrayList<String>();
	public DataTable headers = new DataTable2();

	public TraceLine(String folder, String name)
	{
		this.folder = folder;
		this.name = name;
	}

	public String getPath(String suffix) { return new File(folder, name + suffix).getPath(); }

	public int getTraceCount() { return headers.getRowCount(); }

	/** the header table, as the jobs read it */
	public DataTable2 getTable() { return (DataTable2) headers; }

	/** the samples of trace index (from 0) */
	public float[] readTrace(int index) throws IOException
	{
		try (RandomAccessFile in = new RandomAccessFile(getPath(SUFFIXES[2]), "r"))
		{
			// 4 bytes a sample: with 1000 samples a trace is 4000 bytes and trace 3 starts at byte
			// 12000.
			byte[] bytes = new byte[sampleCount * 4];
			// Widened to long before multiplying, so a large index does not overflow int.
			in.seek((long) index * bytes.length);
			// A trace past the end of the file throws instead of returning short data.
			in.readFully(bytes);
			float[] samples = new float[sampleCount];
			// ByteBuffer reads big-endian by default, matching the samples file.
			ByteBuffer.wrap(bytes).asFloatBuffer().get(samples);
			return samples;
		}
	}

	/** writes the description and the header table; the samples are the importer's to write */
	public void save() throws Exception
	{
		Properties description = new Properties();
		description.setProperty("type", type);
		description.setProperty("format", format);
		description.setProperty("samples", Integer.toString(sampleCount));
		description.setProperty("interval", Integer.toString(sampleInterval));
		description.setProperty("files", String.join(File.pathSeparator, files));
		try (FileOutputStream out = new FileOutputStream(getPath(SUFFIXES[0])))
		{
			description.store(out, "seismic line");
		}
		headers.setName(name);
		headers.writeFile(getPath(SUFFIXES[1]));
	}

	public static TraceLine load(String folder, String name) throws Exception
	{
		TraceLine line = new TraceLine(folder, name);
		Properties description = new Properties();
		try (FileInputStream in = new FileInputStream(line.getPath(SUFFIXES[0])))
		{
			description.load(in);
		}
		// Missing keys give "" and 0, not the constructor's "2D".
		line.type = description.getProperty("type", "");
		line.format = description.getProperty("format", "");
		// A value that is not a number makes the whole load throw.
		line.sampleCount = Integer.parseInt(description.getProperty("samples", "0"));
		line.sampleInterval = Integer.parseInt(description.getProperty("interval", "0"));
		String files = description.getProperty("files", "");
		// Splitting an empty string yields one empty name, so it is skipped.
		if (!files.isEmpty())
			line.files.addAll(Arrays.asList(files.split(File.pathSeparator)));
		line.headers.readFile(line.getPath(SUFFIXES[1]));
		line.headers.setPath(line.getPath(SUFFIXES[1]));
		return line;
	}

	/** the lines in a project's folder, by name */
	public static ArrayList<TraceLine> loadAll(String folder)
	{
		ArrayList<TraceLine> lines = new ArrayList<TraceLine>();
		// Null when the folder does not exist or is not a directory.
		String[] names = new File(folder).list((dir, file) -> file.endsWith(SUFFIXES[0]));
		if (names == null)
			return lines;
		Arrays.sort(names);
		for (String file : names)
		{
			try
			{
				// The name is the file name less ".line".
				lines.add(load(folder, file.substring(0, file.length() - SUFFIXES[0].length())));
			}
			catch (Exception e)
			{
				// A line that fails to load is logged and left out; the rest still load.
				ErrorLog.log(e);
			}
		}
		return lines;
	}

	/** the line's number among the open project's lines, from 1 (0 when it is not one of them) */
	public int getId() { return AppContext3.getInstance().getLines().indexOf(this) + 1; }
}
