/*
 * Tracks a press-drag-release gesture made with one chosen mouse button, keeping its endpoints
 * both in pixels and in view values from pixelToX/pixelToY. handleEvent starts the gesture on a
 * press, updates the end point on each drag and fires a tool event on release, and on drags too
 * when notifyOnDrag is set. Angle and length come from the difference in values, not pixels. draw
 * paints the line only while dragging, and reset clears the shared dragging and active flags.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

public class LineDragTool extends Tool {
	public boolean enabled = false;
	
	public Color color = Color.MAGENTA;
	public Stroke stroke = new BasicStroke(3);

	public boolean hideLine = false;
	
	public boolean notifyOnDrag = true;
	
	public int button = MouseEvent.BUTTON1;
	
	// Pixel integer coordinates
	public int startX;
	public int startY;
	
	public int endX;
	public int endY;

	// Actual values
	public double startXValue;
	public double startYValue;

	public double endXValue;
	public double endYValue;
	
	public boolean isClick = true;
	
	public double angle = 0;
	public double length;
	
	@Override
	public void handleEvent(MouseEventInfo info) {
		// The static flag is read once, so one event sees a single value even if it changes.
		boolean passThrough = Tool.passThrough;
		try {
			if (!dragging) {
				active = false;
				
				// While idle, only a press starts a gesture; every other event is ignored with
				// active cleared.
				if (info.type != EventType2.MousePressed) return;
				if (info.event.getButton() != button) return;
				
				startX = info.x;
				startY = info.y;
				startXValue = info.view.pixelToX(startX);
				startYValue = info.view.pixelToY(startY);

				endX = info.x;
				endY = info.y;
				endXValue = info.view.pixelToX(endX);
				endYValue = info.view.pixelToY(endY);
				
				dragging = true;
				
				return;
			} else {
				if (info.type != EventType2.MouseDragged) {
					if (info.type == EventType2.MouseReleased) {
						active = false;
						dragging = false;
						
						endX = info.x;
						endY = info.y;
						endXValue = info.view.pixelToX(endX);
						endYValue = info.view.pixelToY(endY);
						
						// A move under 3 pixels on both axes counts as a click: start (10,10), end
						// (12,8) is a click, so angle and length become 0 unless passThrough is
						// set.
						isClick = (Math.abs(endX - startX) < 3 && Math.abs(endY - startY) < 3);
						
						if (isClick) {
							length = 0;
							angle = 0;
						}
						if (!isClick || passThrough) {
							// Compute angle
							
							double dx = endXValue - startXValue;
							double dy = endYValue - startYValue;
							
							angle = Math.atan2(dy, dx);
							length = Math.sqrt((dx * dx) + (dy * dy));
						}
						
						fireToolEvent(this, null);
					}
					
					return;
				}
			}
			
			// Reached only for a MouseDragged event while dragging.
			active = true;
			
			endX = info.x;
			endY = info.y;
			endXValue = info.view.pixelToX(endX);
			endYValue = info.view.pixelToY(endY);
			
			isClick = (Math.abs(endX - startX) < 3 && Math.abs(endY - startY) < 3);
			
			if (isClick) {
				length = 0;
				angle = 0;
			}
			if (!isClick || passThrough) {
				// Compute angle
				
				double dx = endXValue - startXValue;
				double dy = endYValue - startYValue;
				
				angle = Math.atan2(dy, dx);
				length = Math.sqrt((dx * dx) + (dy * dy));
			}
			
			if (notifyOnDrag) fireToolEvent(this, null);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	@Override
	public void draw(LinePainter p) {
		try {
			if (!dragging) return;
			
			Graphics2D g = p.graphics;
			g.setStroke(stroke);
			g.setColor(color);
			
			if (!hideLine) {
				g.drawLine(startX, startY, endX, endY);
				if (!Tool.passThrough) return;
			}
			
			int dx = endX - startX; 
			int dy = endY - startY; 
			
			// Mirrors the end point through the start point: start (50,50), end (60,55) draws from
			// (40,45) to (60,55).
			g.drawLine(startX - dx, startY - dy, startX + dx, startY + dy);

		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	@Override
	public void reset() {
		try {
			// The stored coordinates, angle and length are kept and stay readable.
			dragging = false;
			active = false;
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
