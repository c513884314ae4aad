import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * A layered model: its layers from the top down (a name, a velocity in m/s and a thickness in m; the last is a half-space)
 * and the picks it was made from (x, y and a time in ms). Its file is text, a line an item: a name and two numbers is a layer,
 * three numbers a pick. Its listeners hear each change.
 */
public class LayeredModel
{
	/**
	 * names and layers run in step: names.get(i) is the name of layers.get(i), a {velocity,
	 * thickness} pair. Only addLayer should grow them, so both stay the same length.
	 */
	public ArrayList<String> names = new ArrayList<String>();
	public ArrayList<double[]> layers = new ArrayList<double[]>();
	/**
	 * Each point is {x, y, time}.
	 */
	public ArrayList<double[]> points = new ArrayList<double[]>();
	/** why the model is not valid */
	public String errorMessage = "";
	/** what evaluate found: the elevations of the layer's top and base */
	public double startValue, endValue;
	protected final ChangeNotifier notifier = new ChangeNotifier();
	protected DatabaseConnection database;

	public void addListener(Listener listener) { notifier.addListener(listener); }

	/** tells the listeners that the model changed */
	public void changed() { notifier.fire(this, null); }

	/** reads the model's file (nothing where there is none) */
	public void load(String path) throws Exception
	{
		names.clear();
		layers.clear();
		points.clear();
		// A missing file leaves the model empty, yet listeners still hear a change.
		read(path, true);
		changed();
	}

	/** takes the layers of another model's file in place of its own */
	public void importFile(String path) throws Exception
	{
		names.clear();
		layers.clear();
		// Points are kept. With withPoints false, read skips pick lines.
		read(path, false);
		changed();
	}

	protected void read(String path, boolean withPoints) throws Exception
	{
		if (!FileUtil.fileExists(path))
			return;
		for (String line : Files.readAllLines(new File(path).toPath()))
		{
			ArrayList<String> words = StringUtil.split(line);
			// The first word decides the kind of line: numeric means a pick, anything else a
			// layer. Lines without three words are skipped.
			if (words.size() == 3 && StringUtil.isNumeric(words.get(0)) && withPoints)
				points.add(new double[] { Double.parseDouble(words.get(0)), Double.parseDouble(words.get(1)), Double.parseDouble(words.get(2)) });
			else if (words.size() == 3 && !StringUtil.isNumeric(words.get(0)))
				addLayer(words.get(0), Double.parseDouble(words.get(1)), Double.parseDouble(words.get(2)));
		}
	}

	public void save(String path) throws Exception
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < layers.size(); i++)
			text.append(names.get(i)).append(' ').append(layers.get(i)[0]).append(' ').append(layers.get(i)[1]).append('\n');
		for (double[] point : points)
			text.append(point[0]).append(' ').append(point[1]).append(' ').append(point[2]).append('\n');
		// Layers are written before picks. Order does not matter to read, since each line's kind
		// comes from its first word.
		Files.write(new File(path).toPath(), text.toString().getBytes());
	}

	public void addLayer(String name, double velocity, double thickness)
	{
		names.add(name);
		layers.add(new double[] { velocity, thickness });
	}

	public int getLayerCount() { return layers.size(); }

	public int getPointCount() { return points.size(); }

	/** whether it has layer i (from 1) */
	public boolean hasLayer(int i) { return i >= 1 && i <= layers.size(); }

	/** whether layer i (from 1), which has one below it, has a velocity and a thickness */
	public boolean isLayerValid(int i) { return hasLayer(i) && layers.get(i - 1)[0] > 0 && layers.get(i - 1)[1] > 0; }

	/** whether it has layers, each faster than the one above; errorMessage says why not */
	public boolean isValid()
	{
		errorMessage = layers.isEmpty() ? "The model has no layers" : "";
		// Stops at the first failing layer. For velocities 500, 1500, 1500 the message names layer
		// 3.
		for (int i = 1; i <= layers.size() && errorMessage.isEmpty(); i++)
			if (layers.get(i - 1)[0] <= 0 || (i > 1 && layers.get(i - 1)[0] <= layers.get(i - 2)[0]))
				errorMessage = "Layer " + i + " is not faster than the one above";
		return errorMessage.isEmpty();
	}

	/** the elevations of the top and base of layer i (from 1) under a surface at that elevation (the last value is the caller's); false where there is no such layer */
	public boolean evaluate(int i, double surface, double value)
	{
		if (!hasLayer(i))
			return false;
		startValue = surface;
		// Subtracts the thicknesses of the layers above. For surface 100, thicknesses 5 and 10,
		// and i = 2: top 95, base 85.
		for (int k = 0; k < i - 1; k++)
			startValue -= layers.get(k)[1];
		endValue = startValue - layers.get(i - 1)[1];
		return true;
	}

	public void setDatabase(DatabaseConnection database) { this.database = database; }

	/**
	 * gives each record, in the trace field of the name, the layer (from 1) whose head wave arrives first at the record's Offset:
	 * the direct wave of the first layer, or the refraction at the top of a faster layer below
	 */
	public void assignLayers(DataSet2 set, String column)
	{
		FieldSchema schema = set.getSchema();
		// The column is added before refreshRecords, so the records are refreshed with it in the
		// schema.
		int layer = schema.addColumn(FieldSchema.TRACE, column, ColumnType.Int), offset = schema.indexOf(FieldSchema.TRACE, "Offset");
		set.refreshRecords();
		for (int r = 0; r < set.getCount(); r++)
		{
			double x = Math.abs(set.getRecord(r).getDouble(offset)), best = Double.MAX_VALUE;
			for (int i = 0; i < layers.size(); i++)
			{
				// Head-wave time in s: x/v plus 2·h·sqrt(1/vk² − 1/v²) for each layer above. With
				// x 100, v1 500 the direct wave takes 0.2. A second layer at 1000 under 10 m takes
				// 0.1 + 0.035 = 0.135, so layer 2 wins. Math.max keeps the root real when an upper
				// layer is faster.
				double v = layers.get(i)[0], t = x / v;
				for (int k = 0; k < i; k++)
					t += 2 * layers.get(k)[1] * Math.sqrt(Math.max(0, 1 / (layers.get(k)[0] * layers.get(k)[0]) - 1 / (v * v)));
				// A strict < keeps the shallower layer on ties. A record that no layer wins keeps
				// its field unset.
				if (t < best && (i == 0 || v > layers.get(i - 1)[0]))
				{
					best = t;
					set.getRecord(r).setDouble(layer, i + 1);
				}
			}
		}
	}
}
