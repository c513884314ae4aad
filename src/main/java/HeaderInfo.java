import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The levels file of a cross-section: the time levels of its semblance (start, end and count, ms), its
 * velocities (from, to and count, m/s) and each point's semblance, a value for each level and velocity.
 * It is valid once it has been read whole or committed.
 */
public class HeaderInfo
{
	protected static final int SIGNATURE = 5777223;

	protected final String path;
	protected double start, end;
	protected int count;
	public double velocityStart, velocityEnd;
	public int velocityCount;
	protected float[][][] semblance = new float[0][0][0];
	protected boolean valid = false;

	public HeaderInfo(String path)
	{
		this.path = path;
		// With no file, semblance stays empty, the counts stay 0 and the object is not valid.
		if (!FileUtil.fileExists(path))
			return;
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path))))
		{
			if (in.readInt() != SIGNATURE)
				throw new IOException("Not a levels file: " + path);
			// Fields are read in the same order commit writes them. The last int is the point
			// count, which sizes semblance. setLevels clears valid, so it becomes true only after
			// every float is read.
			setLevels(in.readDouble(), in.readDouble(), in.readInt(), in.readDouble(), in.readDouble(), in.readInt(), in.readInt());
			for (float[][] point : semblance)
				for (float[] level : point)
					for (int v = 0; v < level.length; v++)
						level[v] = in.readFloat();
			valid = true;
		}
		catch (Exception e)
		{
			// A wrong signature or a short file is only logged. valid stays false and semblance
			// may be partly filled.
			ErrorLog.log(e);
		}
	}

	/** new levels and velocities for the points, each point's semblance 0 until set; not valid until committed */
	public void setLevels(double start, double end, int count, double velocityStart, double velocityEnd, int velocityCount, int points)
	{
		this.start = start;
		this.end = end;
		this.count = count;
		this.velocityStart = velocityStart;
		this.velocityEnd = velocityEnd;
		this.velocityCount = velocityCount;
		semblance = new float[points][count][velocityCount];
		valid = false;
	}

	public boolean isValid() { return valid; }

	public double getStart() { return start; }

	public double getEnd() { return end; }

	public int getCount() { return count; }

	/**
	 * Levels are evenly spaced with both ends included. For example, start 0, end 4000 and count 5
	 * give level 2 = 2000. When count is 1, every k gives start.
	 */
	public double getLevel(int k) { return count > 1 ? start + k * (end - start) / (count - 1) : start; }

	public double getVelocity(int m) { return velocityCount > 1 ? velocityStart + m * (velocityEnd - velocityStart) / (velocityCount - 1) : velocityStart; }

	/** the point's semblance [level][velocity], or null when the file has no such point */
	public float[][] getSemblance(int point) { return point >= 0 && point < semblance.length ? semblance[point] : null; }

	/**
	 * Reading the file back expects each point to hold count levels of velocityCount values, the
	 * shape setLevels allocates.
	 */
	public void setSemblance(int point, float[][] values) { semblance[point] = values; }

	public void commit() throws IOException
	{
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path))))
		{
			out.writeInt(SIGNATURE);
			out.writeDouble(start);
			out.writeDouble(end);
			out.writeInt(count);
			out.writeDouble(velocityStart);
			out.writeDouble(velocityEnd);
			out.writeInt(velocityCount);
			out.writeInt(semblance.length);
			for (float[][] point : semblance)
				for (float[] level : point)
					for (float value : level)
						out.writeFloat(value);
		}
		// Set only after the stream has closed without an exception.
		valid = true;
	}
}
