import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An import job: reads the SEG-Y files of one line and writes the line into a project
 * (see TraceLine). It keeps the traces in the trace range and in the source and receiver
 * ranges, reads their header fields through the header mapping, applies the SEG-Y
 * coordinate and elevation scalars, then scales, rotates and shifts the coordinates,
 * and clips the samples.
 */
public class Owner extends PersistentItem
{
	public static final String WORK_DIRECTORY = "workDirectory";
	public static final String PROJECT_NAME = "projectName";
	public static final String TYPE = "type";
	public static final String FORMAT = "format";
	public static final String HEADER_MAPPING = "headerMapping";
	public static final String FILES = "files";

	public HashMap<String, Object> parameters = new HashMap<String, Object>();
	/** the header mapping when the parameters give none */
	public FieldSchema schema;

	/** trace numbers from 1, over all files */
	public int firstTrace = 1;
	public int lastTrace = Integer.MAX_VALUE;
	public int traceStep = 1;
	public boolean clipEnabled = false;
	public float clipValue = 0.0f;
	public float scaleX = 1.0f, scaleY = 1.0f, scaleZ = 1.0f;
	public float offsetX = 0.0f, offsetY = 0.0f, offsetZ = 0.0f;
	/** degrees, counter-clockwise about the origin */
	public float rotation = 0.0f;
	/** the range of source numbers to keep */
	public boolean firstRangeEnabled = false;
	public float firstRangeMin = 0.0f, firstRangeMax = 0.0f;
	/** the range of receiver numbers to keep */
	public boolean secondRangeEnabled = false;
	public float secondRangeMin = 0.0f, secondRangeMax = 0.0f;

	public Owner()
	{
		typeName = "SEG-Y import";
	}

	protected String text(String key)
	{
		Object value = parameters.get(key);
		return value == null ? "" : value.toString();
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean run(StatusReporter status)
	{
		try
		{
			String project = text(PROJECT_NAME).trim();
			if (project.isEmpty())
			{
				status.showError("The project has no name.");
				return false;
			}
			if (label.isEmpty())
				label = project;
			// A mapping in the parameters wins over schema. With neither, the defaults are used.
			FieldSchema mapping = parameters.get(HEADER_MAPPING) instanceof FieldSchema ? (FieldSchema) parameters.get(HEADER_MAPPING) : schema;
			if (mapping == null)
			{
				mapping = new FieldSchema();
				mapping.setDefaults();
			}
			TraceLine line = new TraceLine(FileUtil.combine(text(WORK_DIRECTORY), project), label);
			new File(line.folder).mkdirs();
			line.type = text(TYPE);
			line.format = text(FORMAT);
			line.files = (ArrayList<String>) parameters.get(FILES);
			int[] columns = new int[mapping.size()];
			for (int f = 0; f < columns.length; f++)
			{
				FixedWidthRecord field = mapping.get(f);
				// Positions are stored as doubles to hold the fractional values the scalars and
				// rotation produce.
				boolean position = field.name.endsWith(" X") || field.name.endsWith(" Y") || field.name.endsWith(" elevation");
				columns[f] = line.headers.addColumn(field.name, position ? ValueType.Double
					: field.valueType == ColumnType.Float || field.valueType == ColumnType.FloatIBM ? ValueType.Float : ValueType.Int);
			}
			SampleFormat format = SampleFormat.fromName(line.format);
			int number = 0;
			try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(line.getPath(TraceLine.SUFFIXES[2])))))
			{
				for (int n = 0; n < line.files.size(); n++)
				{
					DataFile file = new DataFile();
					file.open(line.files.get(n));
					if (!file.isValid())
					{
						status.showWarning(line.files.get(n) + " is not a SEG-Y file.");
						continue;
					}
					if (format != null)
						file.setFormat(format);
					// The first valid file sets the trace length. Files of another length are
					// skipped whole, and their traces are not counted.
					if (line.sampleCount == 0)
					{
						line.sampleCount = file.getFormat().sampleCount;
						line.sampleInterval = file.getFormat().sampleInterval;
					}
					else if (file.getFormat().sampleCount != line.sampleCount)
					{
						status.showWarning(line.files.get(n) + " has traces of another length.");
						continue;
					}
					for (int i = 0; i < file.getRecordCount(); i++)
					{
						number++;
						// number counts every trace of the valid files from 1, kept or not, so the
						// trace range spans files. With firstTrace 3 and traceStep 2 it keeps 3,
						// 5, 7. The first test keeps the remainder from going negative.
						if (number < firstTrace || number > lastTrace || (number - firstTrace) % traceStep != 0)
							continue;
						ByteBuffer record = file.readRecord(i);
						double[] values = new double[mapping.size()];
						for (int f = 0; f < values.length; f++)
							values[f] = mapping.readValue(record, 0, f);
						if (!inRange(values, mapping.indexOf(FieldSchema.SOURCE), firstRangeEnabled, firstRangeMin, firstRangeMax)
							|| !inRange(values, mapping.indexOf(FieldSchema.RECEIVER), secondRangeEnabled, secondRangeMin, secondRangeMax))
							continue;
						transform(values, mapping);
						int row = line.headers.addRow();
						for (int f = 0; f < values.length; f++)
							line.headers.setDouble(row, columns[f], values[f]);
						for (float sample : file.getSamples(record))
							out.writeFloat(clipEnabled ? Math.max(-clipValue, Math.min(clipValue, sample)) : sample);
						// With two files, the 50th of 100 records in the first file reports 100 *
						// (0 + 0.5) / 2 = 25 percent.
						status.setProgress(100.0 * (n + (i + 1.0) / file.getRecordCount()) / line.files.size());
					}
					file.close();
				}
			}
			complete(line);
			line.save();
			TableEditDialog.addFiles(line.folder, line.name, line.files);
			status.showInfo(line.getTraceCount() + " traces imported into " + project + ".");
			status.finish();
			return true;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			status.showError(String.valueOf(e.getMessage()));
			return false;
		}
	}

	protected static boolean inRange(double[] values, int field, boolean enabled, float min, float max)
	{
		// A range that is off, or whose field the mapping lacks, keeps every trace.
		return !enabled || field < 0 || (values[field] >= min && values[field] <= max);
	}

	/** a SEG-Y scalar as a factor: positive multiplies, negative divides, 0 leaves the value */
	protected static double factor(double scalar)
	{
		// -100 gives 0.01 and 10 gives 10.
		return scalar > 0 ? scalar : scalar < 0 ? -1.0 / scalar : 1.0;
	}

	/** the positions: fields NAME X with NAME Y, and NAME elevation */
	protected void transform(double[] values, FieldSchema mapping)
	{
		int coordinate = mapping.indexOf(FieldSchema.COORDINATE_SCALAR);
		int elevation = mapping.indexOf(FieldSchema.ELEVATION_SCALAR);
		// A missing scalar field counts as 0, which leaves the values as they are.
		double xy = factor(coordinate < 0 ? 0 : values[coordinate]);
		double z = factor(elevation < 0 ? 0 : values[elevation]);
		double cos = Math.cos(Math.toRadians(rotation)), sin = Math.sin(Math.toRadians(rotation));
		for (int i = 0; i < values.length; i++)
		{
			String name = mapping.get(i).name;
			if (name.endsWith(" elevation"))
				values[i] = values[i] * z * scaleZ + offsetZ;
			// "Source X" looks for "Source Y". An X field without its Y partner is left
			// untransformed.
			int y = name.endsWith(" X") ? mapping.indexOf(name.substring(0, name.length() - 1) + "Y") : -1;
			if (y < 0)
				continue;
			// Both new coordinates come from x0 and y0, so X is not overwritten before Y uses it.
			// Scaling comes before the rotation and the offset after it. A 90 degree rotation
			// takes (1, 0) to (0, 1).
			double x0 = values[i] * xy * scaleX, y0 = values[y] * xy * scaleY;
			values[i] = x0 * cos - y0 * sin + offsetX;
			values[y] = x0 * sin + y0 * cos + offsetY;
		}
	}

	/** a last change to the line before it is saved */
	protected void complete(TraceLine line) throws Exception
	{
	}
}
