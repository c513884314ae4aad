/*
 * Tests the gridding code, with each class built directly and checked on a few points. The classes
 * covered are the kernel grid's density and weighted surfaces, the market grid with its mean
 * removed, the polar bins, the point-set cache, the cell regressions of GridBase2, and the
 * interpolated layer with its file and the columns it fills.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

/** The gridding: kernel surfaces, the table's grid with its mean removed, cell regressions, the cache of a point set, polar bins, interpolated points. */
public class GridGriddingTest extends GridTestSupport
{
	@Test
	void kernelMarketAndPolarGridsAndTheCache() throws Exception
	{
		ColumnTable points = new ColumnTable();
		// The two points are (0, 0) with value 10 and (100, 0) with value 30.
		int lon = points.addColumn("Lon", ColumnType.Double), lat = points.addColumn("Lat", ColumnType.Double), v = points.addColumn("V", ColumnType.Double);
		for (double[] p : new double[][] { { 0, 0, 10 }, { 100, 0, 30 } })
		{
			int row = points.addRow();
			points.setDouble(row, lon, p[0]);
			points.setDouble(row, lat, p[1]);
			points.setDouble(row, v, p[2]);
		}
		Axis x = new Axis(), y = new Axis();
		x.include(0);
		x.include(100);
		y.include(0);
		KernelGrid kernel = new KernelGrid(points, "Lon", "Lat", "V", x, y, 10, 20);
		// The point 100 away weighs 1000 × 100 / (100 + 100²) ≈ 9.90 at (0, 0).
		double far = 1000 * 100 / (100 + 100.0 * 100);
		// The density at (0, 0) is the own point's 1000 plus 9.90.
		assertEquals(1000 + far, kernel.density.valueAt(0, 0), 0.01);
		// The weighted surface at (0, 0) is the weighted mean (10000 + 297) / 1009.9 ≈ 10.20.
		assertEquals((1000 * 10 + far * 30) / (1000 + far), kernel.weighted.valueAt(0, 0), 0.01);

		samplesTable();
		Flags market = MarketGridCalc.buildGrid("Samples", "X", "Y", "Z", 100);
		assertEquals(100, market.getSizeX(), "over the stations, 100 cells along x");
		double sum = 0;
		// The sum runs over every cell of the market grid.
		for (float[] column : market.getCells())
			for (float value : column)
				sum += value;
		assertEquals(0, sum, 1e-2, "the mean is removed");

		PolarGrid polar = new PolarGrid(new Placeholder(), 500, 50, 12);
		// A sample of value 7 with weight 1 lands in bin [0][2].
		polar.accumulate(120, 0.2, 7, 1);
		assertEquals(7, polar.cells[0][2].sumWy / polar.cells[0][2].sumW, 1e-9);
		// Bin [11][4] takes a share of the sample while bin [6][2] stays empty.
		assertTrue(polar.cells[11][4].sumW > 0 && polar.cells[6][2].sumW == 0, "the bins beside it take a share, the far ones none");

		Project2 project = new Project2();
		project.add(0, 0, 0, 5);
		project.add(300, 0, 10, 9);
		GridCache cache = new GridCache(project, 100, 0, 10, 3);
		// With a cell size of 100, the points (130, 40) and (90, 20) fall in the same cell.
		float[] values = cache.sample(130, 40);
		// The second call returns the very same array, so the cell is computed only once.
		assertSame(values, cache.sample(90, 20), "one cell, computed once");
		// Element 1 of the cached array is the project's interpolation at (100, 0, 10).
		assertEquals((float) project.interpolate(100, 0, 10), values[1]);
	}

	@Test
	void cellRegressionsFillTheEmptyCellsAndAGridOfNoCellsIsRefused() throws Exception
	{
		// This makes a 30 × 30 area in 3 × 3 cells of 10.
		GridBase2 grid = new GridBase2(0, 0, 30, 30, 3, 3, 0);
		for (int f = 1; f <= 6; f++)
			grid.addSample(5, 25, f, 2 + 3 * f);
		// A single sample cannot fit a line, so cell [2][0] is filled from its neighbours.
		grid.addSample(25, 5, 1, 1);
		grid.interpolate();
		assertEquals(3, grid.estX[0][2], 1e-4);
		assertEquals(2, grid.estY[0][2], 1e-4);
		assertTrue(grid.filled[2][0], "a cell of one sample is filled from its neighbours");
		assertEquals(3, grid.estX[2][0], 1e-4);
		// Zero cells along x is refused with this message.
		Exception refused = assertThrows(Exception.class, () -> new GridBase2(0, 0, 1, 1, 0, 5, 0));
		assertEquals("The grid has no cells", refused.getMessage());
	}

	@Test
	void interpolatedPointsFillAColumnAndGoThroughTheirFile() throws Exception
	{
		File file = new File(work, "points.xml");
		InterpolatedLayer layer = new InterpolatedLayer();
		layer.setFilePath(file.getPath());
		// A layer with no points returns the default value of 1000 everywhere.
		assertEquals(1000, layer.interpolateValue(5, 5), "no points: the default value");
		layer.addPoint(0, 0, 50, 20);
		layer.getSelected().step = 2000;
		// The second point takes the value that is interpolated at its own position.
		layer.addPoint(100, 0, 50, 20);
		assertEquals(2000, layer.getSelected().step, 1e-9, "a new point takes the value there");
		layer.getSelected().step = 4000;
		layer.saveFile();

		InterpolatedLayer read = new InterpolatedLayer();
		read.setFilePath(file.getPath());
		assertEquals(2, read.getPointCount());
		// The file read back holds both points. Halfway between 2000 and 4000 the value is 3000.
		assertEquals(3000, read.interpolateValue(50, 0), 1e-6);
		assertEquals(200, read.getGrid().getRowCount(), "the first point's section");
		DataTable stations = app.getPrimaryTable();
		// Fills a column named "Interpolated" in the primary table with the layer's values at each
		// station.
		read.fillGridValues(stations, "Interpolated");
		assertEquals(read.interpolateValue(1000, 500), stations.getDouble(0, stations.getColumnIndex("Interpolated")), 1e-9);
	}

	@Test
	void boundaryPointsPutTheLinkedLayerBesideThisOne() throws Exception
	{
		InterpolatedLayer layer = new InterpolatedLayer();
		layer.addPoint(0, 0, 50, 20);
		layer.getSelected().step = 4000;
		// Boundary points write this layer's value into Interpolated and the linked layer's
		// default into Interpolated1.
		layer.addBoundaryPoints();
		DataTable stations = app.getSecondaryTable();
		assertEquals(4000, stations.getDouble(0, stations.getColumnIndex("Interpolated")), 1e-9);
		assertEquals(app.getLinkedLayer().defaultValue, stations.getDouble(0, stations.getColumnIndex("Interpolated1")), 1e-9);
	}
}
