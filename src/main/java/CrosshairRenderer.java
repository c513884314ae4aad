/*
 * Draws a translucent crosshair over a chart on painter pass 1 only: lines through the point
 * (xScale, yScale) mapped into view pixels, plus a filled round marker there. It adds nothing to
 * axis bounds or ranges and never reports itself dirty.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class CrosshairRenderer implements RenderableLayer
{
  protected CrosshairRenderer(ScaleHost s)
  {
    owner=s;
    // Alpha 0x80 makes the light grey half transparent.
    crosshairColor=new Color(192, 192, 192, 0x80);
    drawMarker=true;
    drawLines=true;
  }

  @Override
  public void expandBounds(Axis x, Axis y, int command)
  {
  }

  @Override
  public void expandRange(Axis zValues, int command)
  {
  }

  @Override
  public boolean isDirty(int command)
  {
    return false;
  }

  @Override
  public void draw(LinePainter painter, int commandCode)
  {
    try
    {
      if(painter.pass!=1) return;

      ViewTransform2 vt=painter.viewport;
      Graphics2D g=painter.graphics;

      // Data coordinates map linearly to pixels, e.g. scale 2, offset 10 and xScale 5 give 20.
      double xp=vt.getScaleX()*xScale+vt.getOffsetX();
      double yp=vt.getScaleY()*yScale+vt.getOffsetY();

      int x=(int)xp;
      int y=(int)yp;
      final int MARKER_SIZE=13;
      // Integer halving: 13/2 is 6, so the marker spans x-6 to x+6.
      final int HALF_MARKER=MARKER_SIZE/2;

      try
      {
        g.setColor(crosshairColor);
        if(drawLines)
        {
          g.drawLine(x, 0, x, vt.getViewHeight());
          g.drawLine(0, y, vt.getViewWidth(), y);
        }
      }
      catch(Exception xx) {throw xx;}

      try
      {
        if(drawMarker) g.fillOval(x-HALF_MARKER, y-HALF_MARKER,
            MARKER_SIZE, MARKER_SIZE);
      }
      catch(Exception xx) {throw xx;}
    }
    catch(Exception x) {ErrorLog.log(x);}
  }

  @Override
  public int getPriority(int command) {return 1;}

  final ScaleHost owner;
  public Color crosshairColor;
  public boolean drawMarker;
  public boolean drawLines;
  public double xScale, yScale;
}
