/*
 * Renders a marker layer from a ViewTransform model during phase 0 of a LinePainter pass, choosing
 * a vertical or a horizontal case from the model's rotation. The layer never reports itself dirty,
 * adds nothing to bounds or ranges and has priority 0. drawMarker draws a single marker around a
 * centre point.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class MarkerRenderer implements RenderableLayer {
	public ViewTransform model;

	@Override
	public boolean isDirty(int pass) {
		return false;
	}

	@Override
	public void expandBounds(Axis xAxis, Axis yAxis, int pass) {
	}

	@Override
	public void expandRange(Axis bounds, int pass) {
	}

	@Override
	public int getPriority(int pass) {
		return 0;
	}

	@Override
	public void draw(LinePainter painter, int pass) {
		try {
			// Nothing is drawn without a model or outside phase 0.
			if (this.model == null)
				return;
			if (painter.phase != 0)
				return;
			ColorScale colorScale = painter.model;
			ViewTransform2 viewport = painter.viewport;
			Graphics2D g2d = painter.graphics;

			viewport.getX1();
			viewport.getY1();
			viewport.getX2();
			viewport.getY2();

			g2d.setStroke(ColorUtil.defaultStroke);
			g2d.setColor(Color.BLACK);

			viewport.getOffsetX();
			viewport.getOffsetY();
			Math.min(viewport.getRangeStart(), viewport.getRangeEnd());
			Math.max(viewport.getRangeStart(), viewport.getRangeEnd());

			this.model.getOrigin();
			this.model.getSpacing();
			this.model.getStep();
			double rotation = this.model.getRotation();

			double cos = Math.cos(rotation);
			double sin = Math.sin(rotation);

			// A cosine within 1e-05 of zero means the rotation is a right angle, so the vertical
			// case handles it; a sine that small means zero or half a turn. Any other angle falls
			// through both checks and draws nothing.
			if (Math.abs(cos) < 1e-05) {
				this.drawVerticalTick(painter);
				return;
			}
			if (Math.abs(sin) < 1e-05) {
				this.drawHorizontalTick(painter);
				return;
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	/**
	 * Handles a rotation of a right angle.
	 *
	 * @param painter
	 */
	protected void drawVerticalTick(LinePainter painter) {
		try {
			ColorScale colorScale = painter.model;
			ViewTransform2 viewport = painter.viewport;
			Graphics2D g2d = painter.graphics;

			viewport.getX1();
			viewport.getY1();
			viewport.getX2();
			viewport.getY2();

			g2d.setStroke(ColorUtil.defaultStroke);
			g2d.setColor(Color.BLACK);

			viewport.getOffsetX();
			viewport.getOffsetY();
			Math.min(viewport.getRangeStart(), viewport.getRangeEnd());
			Math.max(viewport.getRangeStart(), viewport.getRangeEnd());

			this.model.getOrigin();
			this.model.getSpacing();
			this.model.getStep();
			double rotation = this.model.getRotation();

			Math.cos(rotation);
			Math.sin(rotation);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	/**
	 * Handles a rotation of zero or half a turn.
	 *
	 * @param painter
	 */
	protected void drawHorizontalTick(LinePainter painter) {
		try {
			ColorScale colorScale = painter.model;
			ViewTransform2 viewport = painter.viewport;
			Graphics2D g2d = painter.graphics;

			viewport.getX1();
			viewport.getY1();
			viewport.getX2();
			viewport.getY2();

			g2d.setStroke(ColorUtil.defaultStroke);
			g2d.setColor(Color.BLACK);

			viewport.getOffsetX();
			viewport.getOffsetY();
			Math.min(viewport.getRangeStart(), viewport.getRangeEnd());
			Math.max(viewport.getRangeStart(), viewport.getRangeEnd());

			this.model.getOrigin();
			this.model.getSpacing();
			this.model.getStep();
			double rotation = this.model.getRotation();

			Math.cos(rotation);
			Math.sin(rotation);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	protected void drawMarker(Graphics2D g2d, MarkerShape shape, int cx, int cy, int size) {
		// When PolygonShape.flag is 0, the X and hollow oval shapes return after their outline.
		// Otherwise they fall through and a filled square is drawn over them as well. Any other
		// shape gets only the filled square.
		int flag = PolygonShape.flag;
		try {
			// Integer halving: size 7 gives half 3, so the X runs from cx-3 to cx+3 and the oval
			// and square start at cx-3 with width 7. An even size 6 also gives half 3, which makes
			// the X one pixel wider than the oval.
			int half = size / 2;
			try {
				if (shape == MarkerShape.X) {
					g2d.drawLine(cx - half, cy - half, cx + half, cy + half);
					g2d.drawLine(cx - half, cy + half, cx + half, cy - half);
					if (flag == 0)
						return;
				}
			} catch (Exception ex1) {
				throw ex1;
			}
			try {
				if (shape == MarkerShape.HollowOval) {
					g2d.drawOval(cx - half, cy - half, size, size);
					if (flag == 0)
						return;
				}
			} catch (Exception ex1) {
				throw ex1;
			}
			// Draw Filled Rect
			g2d.fillRect(cx - half, cy - half, size, size);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
}
