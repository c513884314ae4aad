import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

public class LineDragTool2 extends Tool {
	public Color color = Color.magenta;
	public Stroke stroke = new BasicStroke(3.0F);
	public boolean finishOnRelease = true;
	public int mouseButton = MouseEvent.BUTTON1;
	public int startPixelX;
	public int startPixelY;
	public int pixelX;
	public int pixelY;
	public double startWorldX;
	public double startWorldY;
	public double currentWorldX;
	public double currentWorldY;
	public boolean isClick = true;
	public double angle = 0.0D;
	public double length;
	public int lineWidth = 3;
	public double extent = 5000.0D;

	@Override
	public void draw(LinePainter paramLinePainter) {
		boolean flag = Tool.flag;
		try {
			if (!this.dragging)
				return;
			if (this.isClick) {
				return;
			}
			Graphics2D localGraphics2D = paramLinePainter.graphics;
			localGraphics2D.setStroke(this.stroke);
			localGraphics2D.setColor(this.color);

			int i = this.lineWidth / 2;
			double d1 = this.currentWorldX - this.startWorldX;
			double d2 = this.currentWorldY - this.startWorldY;
			double d3 = Math.atan2(d2, d1) + 1.5707963267948966D;
			double d4 = this.extent * Math.cos(d3);
			double d5 = this.extent * Math.sin(d3);

			for (int j = -i; j <= i; j++) {
				paramLinePainter.drawLine(this.startWorldX + j * d4, this.startWorldY + j * d5, this.currentWorldX
						+ j * d4, this.currentWorldY + j * d5);
				if (flag)
					break;
			}
		} catch (Exception localException) {
			ErrorLog.log(localException);
		}
	}

	@Override
	public void handleEvent(MouseEventInfo paramMouseEventInfo) {
		try {
			if (!this.dragging) {
				this.busy = false;
				if (paramMouseEventInfo.type != EventType2.MousePressed)
					return;
				MouseEvent localMouseEvent = paramMouseEventInfo.event;
				if (localMouseEvent.getButton() != this.mouseButton)
					return;
				this.startPixelX = paramMouseEventInfo.x;
				this.startPixelY = paramMouseEventInfo.y;
				this.startWorldX = paramMouseEventInfo.view.toWorldX(this.startPixelX);
				this.startWorldY = paramMouseEventInfo.view.toWorldY(this.startPixelY);
				this.pixelY = paramMouseEventInfo.y;
				this.pixelX = paramMouseEventInfo.x;
				this.currentWorldX = paramMouseEventInfo.view.toWorldX(this.pixelX);
				this.currentWorldY = paramMouseEventInfo.view.toWorldY(this.pixelY);
				this.dragging = true;
			} else if (paramMouseEventInfo.type == EventType2.MouseDragged) {
				this.busy = true;
				this.pixelY = paramMouseEventInfo.y;
				this.pixelX = paramMouseEventInfo.x;
				this.currentWorldX = paramMouseEventInfo.view.toWorldX(this.pixelX);
				this.currentWorldY = paramMouseEventInfo.view.toWorldY(this.pixelY);
				this.isClick = ((Math.abs(this.pixelX - this.startPixelX) < 3) && (Math.abs(this.pixelY
						- this.startPixelY) < 3));
				if (this.isClick) {
					this.length = 0.0D;
					this.angle = 0.0D;
				} else {
					double d1 = this.currentWorldX - this.startWorldX;
					double d2 = this.currentWorldY - this.startWorldY;
					this.angle = Math.atan2(d2, d1);
					this.length = Math.sqrt(d1 * d1 + d2 * d2);
				}
				if (this.finishOnRelease)
					fire(this, null);
			} else if (paramMouseEventInfo.type == EventType2.MouseReleased) {
				this.busy = false;
				this.dragging = false;
				this.pixelY = paramMouseEventInfo.y;
				this.pixelX = paramMouseEventInfo.x;
				this.currentWorldX = paramMouseEventInfo.view.toWorldX(this.pixelX);
				this.currentWorldY = paramMouseEventInfo.view.toWorldY(this.pixelY);
				this.isClick = ((Math.abs(this.pixelX - this.startPixelX) < 3) && (Math.abs(this.pixelY
						- this.startPixelY) < 3));
				if (this.isClick) {
					this.length = 0.0D;
					this.angle = 0.0D;
				} else {
					double d3 = this.currentWorldX - this.startWorldX;
					double d4 = this.currentWorldY - this.startWorldY;
					this.angle = Math.atan2(d4, d3);
					this.length = Math.sqrt(d3 * d3 + d4 * d4);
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
			this.dragging = false;
			this.busy = false;
		} catch (Exception localException) {
			ErrorLog.log(localException);
		}
	}
}
