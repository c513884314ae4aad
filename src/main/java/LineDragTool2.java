/*
 * Tracks a press, drag and release made with the configured mouse button, recording the start and
 * current points in pixel and world coordinates along with the drag's angle and length.
 * handleEvent cycles on dragging: a press starts a drag, each drag event updates it and notifies
 * when notifyOnDrag is set, and a release ends it and always notifies. Moves under 3 pixels on
 * both axes count as a click, with zero length and angle. draw shows the segment as a band of
 * parallel lines only while a non-click drag is in progress.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

public class LineDragTool2 extends Tool {
	public Color color = Color.magenta;
	public Stroke stroke = new BasicStroke(3.0F);
	public boolean notifyOnDrag = true;
	public int mouseButton = MouseEvent.BUTTON1;
	public int startPixelX;
	public int startPixelY;
	public int pixelX;
	public int pixelY;
	public double startWorldX;
	public double startWorldY;
	public double currentWorldX;
	public double currentWorldY;
	/**
	 * Starts true, so draw shows nothing until a drag first moves past the click threshold.
	 */
	public boolean isClick = true;
	public double angle = 0.0D;
	public double length;
	public int lineWidth = 3;
	/**
	 * World-unit spacing between the parallel copies in draw; copy j is shifted by j times extent
	 * along the segment's normal.
	 */
	public double extent = 5000.0D;

	@Override
	public void draw(LinePainter painter) {
		boolean flag = Tool.flag;
		try {
			if (!this.dragging)
				return;
			if (this.isClick) {
				return;
			}
			Graphics2D g = painter.graphics;
			g.setStroke(this.stroke);
			g.setColor(this.color);

			int halfWidth = this.lineWidth / 2;
			double dx = this.currentWorldX - this.startWorldX;
			double dy = this.currentWorldY - this.startWorldY;
			// Adding pi/2 turns the segment direction into its normal, so the copies sit beside
			// the line rather than along it.
			double normalAngle = Math.atan2(dy, dx) + 1.5707963267948966D;
			double stepX = this.extent * Math.cos(normalAngle);
			double stepY = this.extent * Math.sin(normalAngle);

			// With lineWidth 3, halfWidth is 1 and j runs from -1 to 1, giving the segment itself
			// plus one copy shifted extent world units to each side.
			for (int j = -halfWidth; j <= halfWidth; j++) {
				painter.drawLine(this.startWorldX + j * stepX, this.startWorldY + j * stepY, this.currentWorldX
						+ j * stepX, this.currentWorldY + j * stepY);
				if (flag)
					break;
			}
		} catch (Exception localException) {
			ErrorLog.log(localException);
		}
	}

	@Override
	public void handleEvent(MouseEventInfo info) {
		try {
			if (!this.dragging) {
				this.busy = false;
				// While idle, only a press with mouseButton starts a drag; any other event is
				// ignored.
				if (info.type != EventType2.MousePressed)
					return;
				MouseEvent event = info.event;
				if (event.getButton() != this.mouseButton)
					return;
				this.startPixelX = info.x;
				this.startPixelY = info.y;
				// Start and current both take the press point, so the state is consistent before
				// any drag event arrives.
				this.startWorldX = info.view.toWorldX(this.startPixelX);
				this.startWorldY = info.view.toWorldY(this.startPixelY);
				this.pixelY = info.y;
				this.pixelX = info.x;
				this.currentWorldX = info.view.toWorldX(this.pixelX);
				this.currentWorldY = info.view.toWorldY(this.pixelY);
				this.dragging = true;
			} else if (info.type == EventType2.MouseDragged) {
				this.busy = true;
				this.pixelY = info.y;
				this.pixelX = info.x;
				this.currentWorldX = info.view.toWorldX(this.pixelX);
				this.currentWorldY = info.view.toWorldY(this.pixelY);
				// Both pixel deltas must be under 3, so moving from (10,10) to (12,12) still
				// counts as a click.
				this.isClick = ((Math.abs(this.pixelX - this.startPixelX) < 3) && (Math.abs(this.pixelY
						- this.startPixelY) < 3));
				if (this.isClick) {
					this.length = 0.0D;
					this.angle = 0.0D;
				} else {
					double dx = this.currentWorldX - this.startWorldX;
					double dy = this.currentWorldY - this.startWorldY;
					// Angle comes from world coordinates, in radians between -pi and pi.
					this.angle = Math.atan2(dy, dx);
					this.length = Math.sqrt(dx * dx + dy * dy);
				}
				if (this.notifyOnDrag)
					fire(this, null);
			} else if (info.type == EventType2.MouseReleased) {
				this.busy = false;
				this.dragging = false;
				this.pixelY = info.y;
				this.pixelX = info.x;
				this.currentWorldX = info.view.toWorldX(this.pixelX);
				this.currentWorldY = info.view.toWorldY(this.pixelY);
				this.isClick = ((Math.abs(this.pixelX - this.startPixelX) < 3) && (Math.abs(this.pixelY
						- this.startPixelY) < 3));
				if (this.isClick) {
					this.length = 0.0D;
					this.angle = 0.0D;
				} else {
					double dx = this.currentWorldX - this.startWorldX;
					double dy = this.currentWorldY - this.startWorldY;
					this.angle = Math.atan2(dy, dx);
					this.length = Math.sqrt(dx * dx + dy * dy);
				}
				fire(this, null);
			}
		} catch (Exception localException) {
			ErrorLog.log(localException);
		}
	}

	@Override
	public void reset() {
		try {
			// Abandons a drag without notifying, and leaves the recorded points as they were.
			this.dragging = false;
			this.busy = false;
		} catch (Exception localException) {
			ErrorLog.log(localException);
		}
	}
}
