/**
 * Builds two grids that cover the axis ranges padded by radius on every side, with cell counts
 * truncated by the int cast. For each node it adds a kernel weight 1000·cell²/(cell²+d²) from
 * every point, where d is the point's distance from the node. A point on the node adds 1000, and
 * one a cell away adds 500. density stores the weight sum, and weighted stores the value-weighted
 * mean. The 1e-20 seed keeps that division finite. radius only sets the padding, not a cutoff.
 * Exceptions are logged and then rethrown.
 */
public class KernelGrid {
	public Flags density;
	public Flags weighted;

	public KernelGrid(DataTable pointTable, String lonName, String latName, String valueName,
			Axis xAxis, Axis yAxis, double cell, double radius) throws Exception {
		try {
			double xMin = xAxis.start();
			double yMin = yAxis.start();
			double xRange = xAxis.length();
			double yRange = yAxis.length();

			int cellsX = (int) ((2.0 * radius + xRange) / cell);
			int cellsY = (int) ((2.0 * radius + yRange) / cell);
			double originX = xMin - radius;
			double originY = yMin - radius;
			density = new Flags(originX, originY, cell, cell, cellsX, cellsY);
			weighted = new Flags(originX, originY, cell, cell, cellsX, cellsY);

			weighted.fill(0.0F);
			density.fill(0.0F);
			float[][] dens = density.toArray();
			float[][] wght = weighted.toArray();

			int cLon = pointTable.columnIndex(lonName);
			int cLat = pointTable.columnIndex(latName);
			int cVal = pointTable.columnIndex(valueName);

			for (int xi = 0; xi < cellsX; xi++) {
				double nodeX = originX + cell * xi;

				for (int yi = 0; yi < cellsY; yi++) {
					double nodeY = originY + cell * yi;
					double denSum = 1.0E-20D;
					double valSum = 0.0D;

					for (int r = 0; r < pointTable.rowCount(); r++) {
						double ln = pointTable.value(r, cLon);
						double lt = pointTable.value(r, cLat);
						double vl = pointTable.value(r, cVal);
						double dx = nodeX - ln;
						double dy = nodeY - lt;
						// weight falls off with the squared distance between point and grid node
						double kernelArg = 1000.0 * (cell * cell) / (cell * cell + (dx * dx + dy * dy));
						float kernelVal = (float) kernelArg;
						denSum += kernelVal;
						valSum += (float) (kernelArg * vl);
					}

					dens[xi][yi] = (float) denSum;
					wght[xi][yi] = (float) (valSum / denSum);
				}
			}

		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
}
