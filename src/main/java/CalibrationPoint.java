/** A time-velocity pair of a PointTableModel: x the time (ms), y the RMS velocity, intervalVelocity the Dix interval velocity down to it. */
public class CalibrationPoint
{
	protected final PointTableModel owner;
	/**
	 * intervalVelocity starts at -9999.0; x and y start at 0.
	 */
	public double x, y, intervalVelocity = -9999.0;

	public CalibrationPoint(PointTableModel owner)
	{
		this.owner = owner;
	}
}
