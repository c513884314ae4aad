/**
 * An import job for a marine 2D line. A streamer's receivers trail behind the source: a
 * trace whose header gives no receiver position gets the point at its offset behind the
 * source, along the line from the first source position to the last.
 */
public class MarineOwner extends Owner
{
	public MarineOwner()
	{
		typeName = "Marine 2D import";
	}

	@Override
	protected void complete(TraceLine line) throws Exception
	{
		DataTable table = line.headers;
		int rows = table.getRowCount();
		int sx = table.getColumnIndex("Source X"), sy = table.getColumnIndex("Source Y");
		int rx = table.getColumnIndex("Receiver X"), ry = table.getColumnIndex("Receiver Y");
		int offset = table.getColumnIndex("Offset");
		// With fewer than two rows or any column missing, nothing is filled.
		if (rows < 2 || sx < 0 || sy < 0 || rx < 0 || ry < 0 || offset < 0)
			return;
		double dx = table.getDouble(rows - 1, sx) - table.getDouble(0, sx);
		double dy = table.getDouble(rows - 1, sy) - table.getDouble(0, sy);
		double length = Math.hypot(dx, dy);
		// When the first and last sources coincide, there is no direction, so nothing is filled.
		if (length == 0.0)
			return;
		for (int row = 0; row < rows; row++)
		{
			// Only a receiver at exactly (0, 0) counts as missing.
			if (table.getDouble(row, rx) != 0.0 || table.getDouble(row, ry) != 0.0)
				continue;
			// The offset's sign is ignored. For example, with dx = 300, dy = 400 and offset −100,
			// the receiver sits at the source minus (60, 80).
			double behind = Math.abs(table.getDouble(row, offset));
			table.setDouble(row, rx, table.getDouble(row, sx) - behind * dx / length);
			table.setDouble(row, ry, table.getDouble(row, sy) - behind * dy / length);
		}
	}
}
