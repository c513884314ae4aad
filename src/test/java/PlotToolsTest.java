/*
 * Drives mouse tools as a user would. map() builds a painted MapView whose viewport is fitted to
 * the world box 0..100, and px/py turn world points into pixels of that viewport. mouse, drag and
 * click dispatch real MouseEvents to the map. Tools are added to the map's session, so every tool
 * there sees the same events, and counter counts each tool's notifications. Tolerances of 0.6
 * world units allow for the rounding of world points to whole pixels.
 */
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/** The mouse tools on a map view: real mouse and key events dispatched to a MapView that shows two points. */
public class PlotToolsTest
{
	/** a map of the world box 0..100 x 0..100, drag to pan, fitted as it is painted */
	static MapView map() throws Exception
	{
		// The two corner points give the map its 0..100 extent in both axes.
		Layer points = new Layer();
		points.setData(MapViewTest.table("points", new String[] { "X", "Y" }, new double[][] { { 0, 0 }, { 100, 100 } }));
		MapView map = new MapView(true);
		// The tests rely on this navigation setting for button-3 drags to pan the map.
		map.setNavigationOptions(true, true);
		map.getLayers().addLayer(points, 0);
		// Painting fits the viewport, and px/py before this would convert with an unfitted
		// viewport.
		MapViewTest.paint(map);
		return map;
	}

	static int px(MapView map, double x) { return (int)Math.round(map.viewport.toPixelX(x)); }

	static int py(MapView map, double y) { return (int)Math.round(map.viewport.toPixelY(y)); }

	static void mouse(MapView map, int id, double x, double y, int button, int clicks, int modifiers)
	{
		// Each event is sourced at the map, timed now, and placed at the rounded pixel of the
		// world point.
		map.dispatchEvent(new MouseEvent(map, id, System.currentTimeMillis(), modifiers, px(map, x), py(map, y), clicks, false, button));
	}

	/** a drag with the button from world (x0, y0) to (x1, y1) */
	static void drag(MapView map, int button, double x0, double y0, double x1, double y1)
	{
		// Button 1 gets the button-1 down mask and any other button gets the button-3 mask, so
		// drag suits only buttons 1 and 3.
		int down = button == BUTTON1 ? BUTTON1_DOWN_MASK : BUTTON3_DOWN_MASK;
		mouse(map, MOUSE_PRESSED, x0, y0, button, 1, down);
		// A drag sends four events: a press, moves to the midpoint and the end with no button
		// named, and a release with no modifiers.
		mouse(map, MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, NOBUTTON, 0, down);
		mouse(map, MOUSE_DRAGGED, x1, y1, NOBUTTON, 0, down);
		mouse(map, MOUSE_RELEASED, x1, y1, button, 1, 0);
	}

	static void click(MapView map, double x, double y, int clicks)
	{
		// The click count goes to both the press and the release, so clicks = 2 makes a double
		// click.
		mouse(map, MOUSE_PRESSED, x, y, BUTTON1, clicks, BUTTON1_DOWN_MASK);
		mouse(map, MOUSE_RELEASED, x, y, BUTTON1, clicks, 0);
	}

	static int[] counter(Tool tool)
	{
		// A one-element array, so the listener lambda can increment it.
		int[] fired = { 0 };
		tool.addListener((sender, arg) -> fired[0]++);
		return fired;
	}

	@Test
	void dragALineGivesItsWorldEndsAngleAndLengthWithoutPanning() throws Exception
	{
		MapView map = map();
		LineDragTool line = new LineDragTool();
		LineDragTool2 line2 = new LineDragTool2();
		int[] fired = counter(line);
		map.getSession().addTool(line);
		map.getSession().addTool(line2);
		// The offset is kept to show that a left drag does not pan.
		double offset = map.viewport.getOffsetX();

		// A drag from (10, 20) to (60, 70) gives an angle of π/4 and a length of 50·√2 ≈ 70.7.
		// LineDragTool2 must agree on the length, and the four events of one drag give three
		// notifications.
		drag(map, BUTTON1, 10, 20, 60, 70);
		assertEquals(offset, map.viewport.getOffsetX());
		assertFalse(line.dragging);
		assertEquals(10, line.startXValue, 0.6);
		assertEquals(70, line.endYValue, 0.6);
		assertEquals(Math.PI / 4, line.angle, 0.02);
		assertEquals(50 * Math.sqrt(2), line.length, 1.0);
		assertEquals(line.length, line2.length, 1e-9);
		assertEquals(3, fired[0]);

		mouse(map, MOUSE_PRESSED, 10, 20, BUTTON1, 1, BUTTON1_DOWN_MASK);
		// A release 2 pixels right of and 2 above the press counts as a click, which resets length
		// and angle to 0 and notifies once more.
		map.dispatchEvent(new MouseEvent(map, MOUSE_RELEASED, 0, 0, px(map, 10) + 2, py(map, 20) - 2, 1, false, BUTTON1));
		assertTrue(line.isClick);
		assertEquals(0, line.length);
		assertEquals(0, line.angle);
		assertEquals(4, fired[0]);

		// A right drag notifies the line tool of nothing and pans the map.
		drag(map, BUTTON3, 10, 20, 60, 70);
		assertEquals(4, fired[0]);
		assertNotEquals(offset, map.viewport.getOffsetX());
	}

	@Test
	void clickAndTrackToolsReadPositionModifiersAndKeys() throws Exception
	{
		MapView map = map();
		Handle handle = new Handle(BUTTON1);
		MouseMoveTool move = new MouseMoveTool();
		InputState input = new InputState();
		MouseDragHandler dragger = new MouseDragHandler();
		int[] fired = counter(handle);
		// All four tools share one session and so see every event below.
		for (Tool tool : new Tool[] { handle, move, input, dragger }) map.getSession().addTool(tool);

		// A move with Ctrl down gives world and pixel positions and the Ctrl state to the move and
		// input tools.
		mouse(map, MOUSE_MOVED, 30, 40, NOBUTTON, 0, InputEvent.CTRL_DOWN_MASK);
		assertEquals(30, move.worldX, 0.6);
		assertEquals(40, input.worldY, 0.6);
		assertEquals(px(map, 30), input.mouseX);
		assertTrue(input.ctrlDown);

		// A left press with Shift notifies the handle once and records its pixel x, world y and
		// modifier states.
		mouse(map, MOUSE_PRESSED, 50, 60, BUTTON1, 1, BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertEquals(1, fired[0]);
		assertEquals(px(map, 50), handle.mouseX);
		assertEquals(60, handle.worldY, 0.6);
		assertTrue(handle.shiftDown);
		assertFalse(handle.ctrlDown);
		// Dragging with Shift held sets extendSelection on the dragger, and the release ends its
		// drag.
		mouse(map, MOUSE_DRAGGED, 80, 90, NOBUTTON, 0, BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertEquals(80, dragger.dataX, 0.6);
		assertTrue(dragger.extendSelection);
		mouse(map, MOUSE_RELEASED, 80, 90, BUTTON1, 1, 0);
		assertFalse(dragger.dragging);

		// A right press is ignored by the button-1 handle: no notification, and mouseX keeps the
		// pixel of x = 50.
		mouse(map, MOUSE_PRESSED, 10, 10, BUTTON3, 1, BUTTON3_DOWN_MASK);
		assertEquals(1, fired[0]);
		assertEquals(px(map, 50), handle.mouseX);

		int[] keys = counter(input);
		// Key events go straight to each key listener of the map. The final count of 2 needs input
		// to be told once per key press across all listeners.
		for (KeyListener listener : map.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(map, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
			assertEquals('a', input.typedChar);
			assertFalse(input.escapePressed);
			listener.keyPressed(new KeyEvent(map, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, (char)27));
			assertTrue(input.escapePressed);
		}
		assertEquals(2, keys[0]);
	}

	@Test
	void polygonAndRubberBandGiveWorldShapes() throws Exception
	{
		MapView map = map();
		ItemTree polygon = new ItemTree();
		RubberBandTool band = new RubberBandTool();
		int[] closed = counter(polygon), bands = counter(band);
		map.getSession().addTool(polygon);
		map.getSession().addTool(band);

		// The first click comes while the polygon is not enabled and adds no point.
		click(map, 10, 10, 1);
		assertEquals(0, polygon.getPointCount());
		polygon.enabled = true;
		click(map, 10, 10, 1);
		click(map, 90, 10, 1);
		click(map, 50, 80, 1);
		assertTrue(polygon.editing);
		// The double click on the third vertex closes the polygon without adding a fourth point
		// and notifies once.
		click(map, 50, 80, 2);
		assertEquals(1, closed[0]);
		assertTrue(polygon.complete);
		assertFalse(polygon.editing);
		assertEquals(3, polygon.getPointCount());
		assertEquals(90, polygon.getX(1), 0.6);
		assertEquals(80, polygon.getY(2), 0.6);

		// A right drag from (20, 30) to (70, 90) gives the band's world ends with three
		// notifications. A drag moving 1 in x and 30 in y counts as a click only on this band.
		drag(map, BUTTON3, 20, 30, 70, 90);
		assertFalse(band.clickOnly);
		assertEquals(20, band.startWorldX, 0.6);
		assertEquals(90, band.endWorldY, 0.6);
		assertEquals(3, bands[0]);
		drag(map, BUTTON3, 20, 30, 21, 60);
		assertTrue(band.clickOnly);
	}

	@Test
	void aVerticalBandDraggedStraightDownIsNoClick() throws Exception
	{
		MapView map = map();
		RubberBandTool band = new RubberBandTool();
		// The same short drag as above is not a click once verticalBand is set.
		band.verticalBand = true;
		map.getSession().addTool(band);
		drag(map, BUTTON3, 20, 30, 21, 60);
		assertFalse(band.clickOnly);
	}

	@Test
	void polylineCommitsOnDoubleClickAndRefusesPointsTooCloseInX() throws Exception
	{
		MapView map = map();
		PolylineDrawer polyline = new PolylineDrawer();
		int[] fired = counter(polyline);
		map.getSession().addTool(polyline);

		// Two clicks and a double click on the second point commit two points, the second at (70,
		// 40).
		click(map, 10, 20, 1);
		click(map, 70, 40, 1);
		click(map, 70, 40, 2);
		assertEquals(1, fired[0]);
		assertEquals(2, polyline.committedCount);
		assertEquals(70, polyline.scaledX[1], 0.6);
		assertEquals(40, polyline.scaledY[1], 0.6);

		// Points 20 apart in x are refused. The refusal opens a message dialog, so the double
		// click runs in the background until OK is clicked on the event thread. Nothing is then
		// committed and nothing is notified.
		click(map, 10, 20, 1);
		click(map, 30, 40, 1);
		var commit = GuiTestHelper.background(() -> { click(map, 30, 40, 2); return true; });
		JDialog message = GuiTestHelper.waitForWindow(JDialog.class);
		GuiTestHelper.onEdt(() -> GuiTestHelper.button(message, "OK").doClick());
		commit.get();
		assertEquals(0, polyline.committedCount);
		assertEquals(1, fired[0]);
	}

	@Test
	void rangeToolDrawsFromItsLoadedRangeAndIgnoresWhatItCannotLoad() throws Exception
	{
		MapView map = map();
		RangeSelector range = new RangeSelector();
		int[] fired = counter(range);
		map.getSession().addTool(range);
		DataSet2 set = new DataSet2();
		set.getSchema().add("Offset start", 181, ColumnType.Int);
		set.getSchema().add("Offset end", 185, ColumnType.Int);
		Record trace = set.newRecord();
		// The record holds 15 and 85 under the fields "Offset start" and "Offset end".
		trace.values[set.getSchema().indexOf("Offset start")] = 15;
		trace.values[set.getSchema().indexOf("Offset end")] = 85;

		// With the key "CDP", or with a set that has no fields, nothing loads and left drags
		// notify nothing. With "Offset", the tool reads 15 and 85 from the two fields, and then a
		// drag notifies three times.
		range.loadRange(set, "CDP");
		drag(map, BUTTON1, 10, 10, 50, 50);
		assertEquals(0, fired[0]);
		range.loadRange(new DataSet2(), "Offset");
		drag(map, BUTTON1, 10, 10, 50, 50);
		assertEquals(0, fired[0]);

		range.loadRange(set, "Offset");
		assertEquals(15, range.startValue);
		assertEquals(85, range.endValue);
		drag(map, BUTTON1, 10, 10, 50, 60);
		assertEquals(3, fired[0]);
		assertTrue(range.released);
		assertEquals(60, range.mouseY, 0.6);
	}
}
