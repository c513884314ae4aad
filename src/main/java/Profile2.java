import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * The picks of a point of a cross-section (ChartSeries holds one a point), in time order: each a time
 * (its value, ms) and a velocity (its index, m/s). getValues gives the velocity at each level that
 * configure sets, linear in time between the picks and held beyond the first and the last.
 */
public class Profile2
{
	public double x, y;
	/** where the map last drew the point, in pixels */
	public int screenX;
	protected final ArrayList<SampleValue> picks = new ArrayList<SampleValue>();
	protected float offset, spacing;
	protected float[] values = new float[0];

	public int count() { return picks.size(); }

	public int getSize() { return count(); }

	public SampleValue getSample(int j) { return picks.get(j); }

	public void add(double time, int velocity)
	{
		SampleValue pick = new SampleValue();
		pick.value = time;
		pick.index = velocity;
		int j = 0;
		// Strict < puts a new pick before any pick of the same time, so the list stays in time
		// order.
		while (j < picks.size() && picks.get(j).value < time)
			j++;
		picks.add(j, pick);
	}

	/** the levels: the first at offset, then one every spacing, count of them */
	public void configure(float offset, float spacing, int count)
	{
		this.offset = offset;
		this.spacing = spacing;
		values = new float[count];
	}

	public float[] getValues()
	{
		// With no picks the values stay as they were: zeros after configure.
		for (int k = 0; k < values.length && !picks.isEmpty(); k++)
		{
			double time = offset + k * spacing;
			int j = 0;
			while (j < picks.size() && picks.get(j).value < time)
				j++;
			// j is the first pick at or after the level; clamping makes before and after the same
			// pick past either end. Picks (100 ms, 1500) and (300 ms, 2500) give 2000 at 200 ms.
			SampleValue before = picks.get(Math.max(0, j - 1)), after = picks.get(Math.min(picks.size() - 1, j));
			double span = after.value - before.value;
			// A zero span (same pick, or equal times) takes before's velocity.
			double w = span > 0 ? (time - before.value) / span : 0;
			values[k] = (float) (before.index + w * (after.index - before.index));
		}
		// The same array is filled again on each call.
		return values;
	}

	public void read(RandomAccessFile file) throws IOException
	{
		picks.clear();
		// Same layout as write: a count, then a double time and an int velocity for each pick; add
		// sorts them again.
		int n = file.readInt();
		for (int j = 0; j < n; j++)
			add(file.readDouble(), file.readInt());
	}

	public void write(RandomAccessFile file) throws IOException
	{
		file.writeInt(picks.size());
		for (SampleValue pick : picks)
		{
			file.writeDouble(pick.value);
			file.writeInt(pick.index);
		}
	}
}
