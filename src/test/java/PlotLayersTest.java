/*
 * Draws plot layers into images and reads them back pixel by pixel, and checks the coordinate
 * objects behind them. MapViewTest.paint renders a MapView, and PlotToolsTest.px/py turn world
 * points into pixels of that render, so every colour check comes after painting. ViewTransform and
 * Cursor2 are checked by round trips from index or cell to world and back, and from save to load.
 * The grid tests first point AppContext at a fresh temporary project, because GridLines reads the
 * project's station tables and cursor scale.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The plot layers: a segment with its ends, the rotated line transform and the project's grid of cells. */
public class PlotLayersTest
{
	/**
	 * Counts the pixels of exactly the given colour in the 15×15 square centred on (cx, cy). There
	 * are no bounds checks, so the centre must lie at least 7 pixels inside the image.
	 */
	static int count(BufferedImage image, int cx, int cy, Color color)
	{
		int n = 0;
		for (int x = cx - 7; x <= cx + 7; x++)
			for (int y = cy - 7; y <= cy + 7; y++)
				if (image.getRGB(x, y) == color.getRGB()) n++;
		return n;
	}

	@Test
	void laneStackSharesItsHeightAmongTheVisibleViews() throws Exception
	{
		// There are four panels over a height of 400. With two visible, each gets 200, so panel 1
		// starts at y = 200 and panel 2 is hidden. A visible count of 0 is raised to 1, and that
		// panel takes the full 400.
		ChannelGridPanel lanes = new ChannelGridPanel(4);
		lanes.setSize(300, 400);
		lanes.setVisibleCount(2);
		assertEquals(200, lanes.panels.get(1).getBounds().y);
		assertEquals(200, lanes.panels.get(1).getHeight());
		assertTrue(lanes.panels.get(1).isVisible());
		assertFalse(lanes.panels.get(2).isVisible());
		lanes.setVisibleCount(0);
		assertEquals(1, lanes.visibleCount);
		assertEquals(400, lanes.panels.get(0).getHeight());
		lanes.setAllActive(true);
		for (AxisState state : lanes.states)
			assertTrue(state.active);
	}

	@Test
	void endpointRendererDrawsItsSegmentAndEnds() throws Exception
	{
		EndpointRenderer segment = new EndpointRenderer();
		segment.visible = true;
		segment.startX = 0;
		segment.startY = 0;
		segment.endX = 100;
		segment.endY = 50;
		// The segment runs from (0, 0) to (100, 50). Its midpoint (50, 25) must be yellow. The
		// start must have at least 8 blue pixels nearby, and the end at least 16 green and no blue
		// ones, so the two ends are told apart by colour.
		MapView map = new MapView(true);
		map.getLayers().addLayer(segment, 0);
		BufferedImage image = MapViewTest.paint(map);
		int x0 = PlotToolsTest.px(map, 0), y0 = PlotToolsTest.py(map, 0), x1 = PlotToolsTest.px(map, 100), y1 = PlotToolsTest.py(map, 50);
		assertEquals(Color.yellow.getRGB(), image.getRGB(PlotToolsTest.px(map, 50), PlotToolsTest.py(map, 25)));
		assertTrue(count(image, x0, y0, Color.blue) >= 8);
		assertTrue(count(image, x1, y1, Color.green) >= 16);
		assertEquals(0, count(image, x1, y1, Color.blue));
	}

	@Test
	void viewTransformGivesGridIndicesAndSavesAndLoads() throws Exception
	{
		// With origin (1000, 2000), rotation π/6 and scale 50, index 3 lies 150 units along the
		// rotated axis. That gives x = 1000 + 150·cos 30° ≈ 1129.9 and y = 2000 + 75 = 2075.
		ViewTransform line = new ViewTransform();
		line.setOrigin(1000, 2000);
		line.setRotation(Math.PI / 6);
		line.setScale(50);
		assertEquals(1000 + 150 * Math.cos(Math.PI / 6), line.toX(3), 1e-9);
		assertEquals(2000 + 150 * Math.sin(Math.PI / 6), line.getY(3), 1e-9);
		// A point shifted by (+10, −5) from index 3 still falls in grid index 3.
		assertEquals(3, line.gridIndex(line.toX(3) + 10, line.toY(3) - 5));
		// A scale of 4 reads back as 10, so this scale is raised to 10.
		line.setScale(4);
		assertEquals(10, line.getScale());

		File file = new File(Files.createTempDirectory("plot").toFile(), "line.xml");
		// The saved XML is read twice: raw through ConfigSource by its keys, and as a new
		// ViewTransform that must place indexes 7 and −2 where the original does.
		line.setScale(75);
		line.save(file.getPath());
		ConfigSource saved = new ConfigSource();
		saved.load(file.getPath());
		assertEquals(75, saved.getDouble(ViewTransform.scaleKey, 0));
		assertEquals(2000, saved.getDouble(ViewTransform.originYKey, 0));
		ViewTransform loaded = new ViewTransform();
		loaded.load(file.getPath());
		assertEquals(line.toX(7), loaded.toX(7), 1e-9);
		assertEquals(line.toY(-2), loaded.toY(-2), 1e-9);
	}

	@Test
	void cursorTakesAWorldPointToItsCellAndTheCellBack() throws Exception
	{
		// Cell (4, −2) is placed at a world point. Moving (+5, −6) from that point stays in the
		// same cell, and getViewX/getViewY give the cell's point back.
		Cursor2 cursor = new Cursor2();
		cursor.setScale(25, 40);
		cursor.setRotation(0.3);
		cursor.setOffset(500, 700);
		cursor.moveTo(4, -2);
		double x = cursor.x, y = cursor.y;
		cursor.moveTo(x + 5.0, y - 6.0);
		assertEquals(4, cursor.column);
		assertEquals(-2, cursor.row);
		assertEquals(x, cursor.getViewX(cursor.column, cursor.row), 1e-9);
		assertEquals(y, cursor.getViewY(4, -2), 1e-9);

		// After a save and load, the loaded cursor must put cell (4, −2) at the same world point.
		File file = new File(Files.createTempDirectory("plot").toFile(), "cursor");
		cursor.save(file.getPath());
		Cursor2 loaded = new Cursor2();
		loaded.loadFromFile(file.getPath());
		loaded.moveTo(4, -2);
		assertEquals(x, loaded.x, 1e-9);
		assertEquals(y, loaded.y, 1e-9);
	}

	@Test
	void gridLinesDrawTheProjectCellsOverTheStationTables() throws Exception
	{
		AppContext.getInstance().setProjectPath(Files.createTempDirectory("work").toString());
		AppContext3 app = AppContext3.getInstance();
		app.setProject("grid");
		app.getDataStore().execute("INSERT INTO Sources (Station, X, Y, Elevation) VALUES (1, 0, 0, 0), (2, 400, 0, 0)");
		app.getDataStore().execute("INSERT INTO Receivers (Station, X, Y, Elevation) VALUES (3, 0, 200, 0), (4, 400, 200, 0)");
		app.getCursor().setScale(100, 100);
		GridLines grid = new GridLines(2, 1);
		assertEquals(2, grid.horizontalLines.size());
		assertEquals(2, grid.verticalLines.size());
		HorizontalLine row = grid.horizontalLines.get(1);
		assertEquals(100, row.y1, 1e-9);
		assertEquals(400, row.x2, 1e-9);
		assertEquals(200, grid.verticalLines.get(1).x1, 1e-9);

		// The points layer spans the station box so the map fits it. (300, 100) lies on the
		// horizontal line and (200, 150) on the vertical one, both red, while (300, 150) lies on
		// neither and stays white.
		Layer points = new Layer();
		points.setData(MapViewTest.table("points", new String[] { "X", "Y" }, new double[][] { { 0, 0 }, { 400, 200 } }));
		MapView map = new MapView(true);
		map.getLayers().addLayer(points, 0);
		map.getLayers().addLayer(grid, 1);
		BufferedImage image = MapViewTest.paint(map);
		assertEquals(Color.red.getRGB(), image.getRGB(PlotToolsTest.px(map, 300), PlotToolsTest.py(map, 100)));
		assertEquals(Color.red.getRGB(), image.getRGB(PlotToolsTest.px(map, 200), PlotToolsTest.py(map, 150)));
		assertEquals(Color.white.getRGB(), image.getRGB(PlotToolsTest.px(map, 300), PlotToolsTest.py(map, 150)));
	}

	@Test
	void gridLinesOverStationTablesWithoutRowsAreNone() throws Exception
	{
		AppContext.getInstance().setProjectPath(Files.createTempDirectory("work").toString());
		AppContext3.getInstance().setProject("empty");
		// Over station tables without rows, both line lists must be empty. The preemptive timeout
		// fails the test if the constructor runs past 20 seconds.
		GridLines grid = assertTimeoutPreemptively(java.time.Duration.ofSeconds(20), () -> new GridLines(2, 2));
		assertTrue(grid.horizontalLines.isEmpty());
		assertTrue(grid.verticalLines.isEmpty());
	}
}
