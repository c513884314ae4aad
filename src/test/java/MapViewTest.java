/*
 * Paints a MapView off screen into a 240 by 240 image and checks the colors of single pixels
 * against the view's color scale. It also builds a ViewerDialog from binned data set in
 * AppContext3 and checks the layers that its options panel builds as the boxes change.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A map draws grid cells shaded by value and table points where their coordinates fall; the histogram viewer fills one. */
public class MapViewTest
{
	/**
	 * The size is set before painting because the view fits its data to its own size; paint is
	 * called on the calling thread, and other tests reuse this to lay out a view before sending
	 * mouse events.
	 */
	static BufferedImage paint(MapView map)
	{
		map.setSize(240, 240);
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		map.paint(g);
		g.dispose();
		return image;
	}

	/**
	 * Every column is typed Double, and values are set by column position in the order the names
	 * are given.
	 */
	static ColumnTable table(String name, String[] columns, double[][] rows) throws Exception
	{
		ColumnTable table = new ColumnTable();
		table.setTitle(name);
		for (String column : columns) table.addColumn(column, ValueType.Double);
		for (double[] row : rows) {
			int r = table.addRow();
			for (int c = 0; c < row.length; c++) table.setDouble(r, c, row[c]);
		}
		return table;
	}

	@Test
	void paintsPointsAndGridCellsFittedToTheData() throws Exception
	{
		Flags grid = new Flags(0, 0, 10, 10, 2, 2);
		grid.set(0, 0, 1f);
		grid.set(1, 1, 4f);
		Layer points = new Layer();
		points.setData(table("shots", new String[] { "X", "Y", "V" }, new double[][] { { 0, 10, 0 }, { 10, 0, 10 } }));
		points.setValueColumn("V");
		MapView map = new MapView(true);
		map.setTitle("Shots");
		map.getLayers().addLayer(points, -9999);
		map.getLayers().addLayer(grid, 0);
		BufferedImage image = paint(map);
		// x and y from -5 to 15 in 192 pixels: 9.6 pixels a unit, y up; values from 0 to 10
		ColorScale colors = map.getColorScale();
		// With a margin of 24 pixels, point (0, 10) falls at x (0 + 5) * 9.6 + 24 = 72 and y (15 -
		// 10) * 9.6 + 24 = 72, and point (10, 0) falls at 168, 168.
		assertEquals(colors.getColor(0).getRGB(), image.getRGB(72, 72));
		assertEquals(colors.getColor(10).getRGB(), image.getRGB(168, 168));
		assertEquals(colors.getColor(1).getRGB(), image.getRGB(72, 168));
		// Pixel (148, 92) is world (148 - 24) / 9.6 - 5 ≈ 7.9 across and 15 - (92 - 24) / 9.6 ≈
		// 7.9 up, inside the cell that was set to 4.
		assertEquals(colors.getColor(4).getRGB(), image.getRGB(168 - 20, 72 + 20));
		// World point (about 2.1, 7.9) has no value set and no point, so the white background
		// shows.
		assertEquals(0xffffffff, image.getRGB(72 + 20, 72 + 20));
	}

	@Test
	void histogramViewerShowsTheChosenBinsOfTheBinnedData() throws Exception
	{
		BinnedData data = new BinnedData(0, 0, 10, 3, 2, 100, 50, 4);
		data.add(0, 0, 120);
		data.add(2, -3, 130);
		data.add(10, 0, 170);
		data.add(20, 10, 260);
		AppContext3.getInstance().setBinnedData(data);
		// The bounds table is saved under the project path set here; the dialog later shows it as
		// a layer named "bounds".
		AppContext.getInstance().setProjectPath(Files.createTempDirectory("work").toString());
		AppContext3.getInstance().setProject("map");
		table("bounds", new String[] { "X", "Y" }, new double[][] { { -5, -5 }, { 25, -5 }, { 25, 15 } })
			.save(AppContext3.getInstance().getProjectPath());

		ViewerDialog[] viewer = new ViewerDialog[1];
		// The dialog is built on the event thread with invokeAndWait, so its fields can be read as
		// soon as the call returns.
		SwingUtilities.invokeAndWait(() -> viewer[0] = new ViewerDialog());
		HistogramOptionsPanel panel = viewer[0].options;
		assertEquals(4, panel.valueBox.getItemCount());
		assertEquals("150.0", panel.valueBox.getItemAt(1));
		// Changing the type and value boxes rebuilds the map without Apply, leaving one derived
		// Flags layer.
		SwingUtilities.invokeAndWait(() -> {
			panel.typeBox.setSelectedIndex(1);
			panel.valueBox.setSelectedIndex(0);
		});
		List<RenderableLayer> layers = panel.layers.getLayerGroup().getLayerList();
		assertEquals(1, layers.size());
		Flags bin = (Flags)layers.get(0);
		assertTrue(bin.derived);
		assertEquals(2f, bin.getValues()[0][0]);
		assertTrue(Float.isNaN(bin.getValues()[1][0]));

		// With type 0 and bounds chosen, Apply builds two layers: the grid first and the saved
		// "bounds" table second.
		SwingUtilities.invokeAndWait(() -> {
			panel.typeBox.setSelectedIndex(0);
			panel.boundsBox.setSelected(true);
			panel.applyButton.doClick();
		});
		layers = panel.layers.getLayerGroup().getLayerList();
		assertEquals(2, layers.size());
		float[][] all = ((Flags)layers.get(0)).getValues();
		assertEquals(1f, all[1][0]);
		assertEquals(1f, all[2][1]);
		assertEquals("bounds", ((Layer)layers.get(1)).getName());
		BufferedImage image = paint(panel.layers);
		// The centre pixel is only required to be not white, that is, something was drawn there.
		assertNotEquals(0xffffffff, image.getRGB(120, 120));
	}
}
