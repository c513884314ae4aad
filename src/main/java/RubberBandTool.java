/*
 * Tracks a rectangle that the user drags with one mouse button (the right button by default) and
 * paints it as a translucent fill. A press with that button sets the anchor in pixel and world
 * coordinates. Each drag moves the current corner and, if repaintOnDrag is set, notifies
 * listeners. Release ends the band, stores the end point, sets clickOnly and notifies listeners.
 * draw paints only while the band is pressed, and reset cancels it.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

public class RubberBandTool extends Tool {

	public boolean visible = false;

	public Color outlineColor = Color.BLUE;
	public Stroke outlineStroke = new BasicStroke(3.0f);

	public boolean fillEnabled = true;
	public Color fillColor = new Color(192, 192, 255, 128);

	public boolean pressed = false;
	public boolean repaintOnDrag = true;
	public int button = MouseEvent.BUTTON3;

	public int anchorX;
	public int anchorY;
	public int currentX;
	public int currentY;

	public double startWorldX;
	public double startWorldY;
	public double endWorldX;
	public double endWorldY;

	public boolean clickOnly = true;

	public boolean verticalBand = false;

	@Override
	public void handleEvent(MouseEventInfo event) {
		try {
			// While no band is active, every event clears clickOnly and dragging, so a clickOnly
			// set on release lasts only until the next event arrives.
			if(!pressed) {
				clickOnly = false;
				dragging = false;
				
				if(event.type != EventType2.MousePressed) return;
				if(event.mouseEvent.getButton() != button) return;

				anchorX = event.x;
				anchorY = event.y;
				startWorldX = event.view.toWorldX(anchorX);
				startWorldY = event.view.toWorldY(anchorY);

				currentY = event.y;
				currentX = event.x;
				endWorldX = event.view.toWorldX(currentX);
				endWorldY = event.view.toWorldY(currentY);

				pressed = true;
			} else if(event.type == EventType2.MouseDragged) {
				clickOnly = false;
				dragging = true;

				currentY = event.y;
				currentX = event.x;
				endWorldX = event.view.toWorldX(currentX);
				endWorldY = event.view.toWorldY(currentY);

				if(repaintOnDrag) {
					notifyListeners(this, null);
				}

			} else if(event.type == EventType2.MouseReleased) {
				dragging = false;

				pressed = false;

				currentY = event.y;
				currentX = event.x;
				endWorldX = event.view.toWorldX(currentX);
				endWorldY = event.view.toWorldY(currentY);

				// True if the vertical move is under 5 pixels, or, outside vertical mode, the
				// horizontal move is; e.g. anchor (10,10), release (100,12): dy=2, so clickOnly is
				// true.
				clickOnly = ((!verticalBand && Math.abs(currentX - anchorX) < 5) || Math.abs(currentY - anchorY) < 5);

				notifyListeners(this, null);
			}
		} catch (Exception e) {
			ErrorLog.log(e);

		}
	}

	@Override
	public void draw(LinePainter p) {
		try {
			// Once released, nothing is drawn even though the end coordinates remain.
			if(!pressed) return;

			Graphics2D g2 = p.graphics;
			
	      // The +1 makes a drag of zero pixels still fill a single pixel.
	      int fillWidth = Math.abs(anchorX - currentX) + 1;
	      int fillHeight = Math.abs(anchorY - currentY) + 1;
			
	      
	      // In vertical mode the strip spans the full plot width from x=0, and the horizontal drag
	      // is ignored.
	      if(verticalBand) {
	    		int width = p.plot.width();
	    		int fillX = 0;
	    		int fillY = Math.min(anchorY, currentY);
	    		
	    		if(fillEnabled) {
	    			g2.setColor(fillColor);
	    			g2.fillRect(fillX, fillY, width, fillHeight);
	    		}
	
	        return;
	    	}
	      
	      if(fillEnabled) {
	      	int fillX = Math.min(anchorX, currentX);
	      	int fillY = Math.min(anchorY, currentY);
	        
	        g2.setColor(fillColor);
	        g2.fillRect(fillX, fillY, fillWidth, fillHeight);
	      }
		} catch (Exception e) {
			ErrorLog.log(e);

		}
	}

	@Override
	public void reset() {
		try {
			pressed = false;
			dragging = false;
		} catch (Exception e) {
			ErrorLog.log(e);

		}
	}
}
