/*
 * Checks ViewTransform2 and Axis on their own, with no window: fitting a world box to pixels,
 * zooming, and the running range of an Axis.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The rules the map draws by: world to pixel, y up, and the range of included values. */
public class MapRulesTest
{
	@Test
	void fitMapsTheWorldBoxIntoTheViewWithYUp()
	{
		ViewTransform2 t = new ViewTransform2();
		t.setSize(220, 120);
		// 220 by 120 less a margin of 10 on each side leaves 200 by 100; a world box of 100 by 50
		// gives 2 pixels a unit both ways, so x 0 goes to 10, x 100 to 210, y 0 to 110 and y 50 to
		// 10.
		t.fit(0, 100, 0, 50, 10, true);
		assertEquals(10, t.toPixelX(0), 1e-9);
		assertEquals(110, t.toPixelY(0), 1e-9);
		assertEquals(210, t.toPixelX(100), 1e-9);
		assertEquals(10, t.toPixelY(50), 1e-9);
		assertEquals(t.getScaleX(), -t.getScaleY(), 1e-9);

		// Zooming about pixel (60, 40) keeps the world point under it: (60 - 10) / 2 = 25 and (110
		// - 40) / 2 = 35.
		t.zoom(2.0, 60, 40);
		assertEquals(60, t.toPixelX(t.toWorldX(60)), 1e-9);
		assertEquals(25, t.toWorldX(60), 1e-9);
		assertEquals(35, t.toWorldY(40), 1e-9);
	}

	@Test
	void stretchedFitFillsBothDirections()
	{
		ViewTransform2 t = new ViewTransform2();
		t.setSize(220, 120);
		// Without the square fit each direction fills on its own: 200 / 100 = 2 across and 100 /
		// 100 = 1 up, negative because y grows upward.
		t.fit(0, 100, 0, 100, 10, false);
		assertEquals(2.0, t.getScaleX(), 1e-9);
		assertEquals(-1.0, t.getScaleY(), 1e-9);
	}

	@Test
	void axisHoldsTheRangeOfIncludedValues()
	{
		Axis a = new Axis();
		assertTrue(a.isEmpty());
		a.include(3.0);
		// NaN is not counted; merging in 7 makes the range -2 to 7, a length of 9.
		a.include(Double.NaN);
		a.include(-2f);
		assertEquals(-2, a.getMin());
		assertEquals(3, a.getMax());
		Axis b = new Axis();
		b.include(7);
		a.merge(b);
		assertEquals(9, a.length(), 1e-12);
		a.reset();
		assertTrue(a.isEmpty());
	}
}
