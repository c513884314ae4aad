import org.javaseis.grid.GridDefinition;
import org.javaseis.io.Seisio;
import org.javaseis.properties.AxisDefinition;

/**
 * The coordinates of the traces of one frame of a JavaSeis dataset: a row for each trace of the
 * frame, with the logical and the physical coordinate of every axis above the samples' (trace,
 * frame, volume, hypercube).
 */
public class CoordinateCalculator
{
	/**
	 * Null until load finds a dataset, and again after any failure.
	 */
	protected GridDefinition grid;
	/** the chosen index along each axis above the traces' */
	protected final int[] selected = new int[5];

	/** reads the grid of the dataset at the path (folder or properties file); none when it is no dataset */
	public void load(String path)
	{
		grid = null;
		try
		{
			if (!Seisio.isJavaSeis(path))
				return;
			Seisio seisio = new Seisio(path);
			seisio.open("r");
			grid = seisio.getGridDefinition();
			seisio.close();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public boolean isLoaded() { return grid != null; }

	public int getDimensionCount() { return grid == null ? 0 : grid.getNumDimensions(); }

	/** chooses the frame: its index along the hypercube, volume and frame axes */
	public void select(int hypercube, int volume, int frame)
	{
		selected[4] = hypercube;
		selected[3] = volume;
		selected[2] = frame;
	}

	public DataTable getTable() throws Exception
	{
		ColumnTable table = new ColumnTable();
		int n = getDimensionCount();
		// Axis 0 (samples) is skipped. Axis k fills column 2k-2 (logical) and 2k-1 (physical), so
		// axis 2 uses columns 2 and 3.
		for (int axis = 1; axis < n; axis++)
		{
			table.addColumn(grid.getAxisLabelString(axis) + " logical", ColumnType.Int);
			table.addColumn(grid.getAxisLabelString(axis) + " physical", ColumnType.Double);
		}
		// No rows when nothing is loaded or only the sample axis exists.
		for (int trace = 0; n > 1 && trace < grid.getAxisLength(1); trace++)
		{
			int row = table.addRow();
			for (int axis = 1; axis < n; axis++)
			{
				AxisDefinition definition = grid.getAxis(axis);
				// Axis 1 walks the traces; higher axes use the chosen index, with negatives taken
				// as 0.
				long index = axis == 1 ? trace : Math.max(selected[axis], 0);
				// For example, a logical origin of 1 and delta of 2 at index 3 gives 7.
				table.setInt(row, 2 * axis - 2, (int) (definition.getLogicalOrigin() + index * definition.getLogicalDelta()));
				table.setDouble(row, 2 * axis - 1, definition.getPhysicalOrigin() + index * definition.getPhysicalDelta());
			}
		}
		return table;
	}
}
