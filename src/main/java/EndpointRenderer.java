/*
 * Draws a single line segment between a start point and an end point as a chart layer, with an
 * optional marker shape at each end. Both points are in data coordinates. draw maps them to pixels
 * through the painter's viewport scale and offset, and expandBounds adds them to the axes so they
 * stay in view. The dirty flag is set at construction and cleared after a draw completes.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class EndpointRenderer implements RenderableLayer {
    public double startX;
    public double startY;
    public double endX;
    public double endY;
    public boolean visible;
    public boolean dirty;
    public MarkerShape startShape;
    public MarkerShape endShape;
    public int startSize;
    public int endSize;
    public Color startColor;
    public Color endColor;
    public Color lineColor;
    public int layer;
    public boolean showEnds;

    /**
     * Starts hidden and dirty on layer 0, with an 11-pixel blue X at the start, an 11-pixel green
     * hollow oval at the end, and a yellow line.
     */
    public EndpointRenderer() {
        visible = false;
        dirty = true;
        layer = 0;

        startShape = MarkerShape.X;
        startColor = Color.BLUE;
        startSize = 11;

        endShape = MarkerShape.HollowOval;
        endColor = Color.GREEN;
        endSize = 11;

        showEnds = true;

        lineColor = Color.YELLOW;
    }

    /**
     * A hidden layer never reports needing a redraw, whatever its dirty flag says.
     */
    @Override
    public boolean isDirty(int pass) {
        if(!visible) {
            return false;
        }
        return dirty;
    }

    @Override
    public int getPriority(int pass) {
        return layer;
    }

    @Override
    public void draw(LinePainter painter, int pass) {
        try {
            if(!visible) {
                return;
            }
            // Draws only when the painter's current pass equals this layer number; the pass
            // argument is not consulted here.
            if(painter.pass != layer) {
                return;
            }

            ColorScale colorScale = painter.model;
            ViewTransform2 transform = painter.viewport;
            Graphics2D g = painter.graphics;

            double scaleX = transform.getScaleX();
            double offsetX = transform.getOffsetX();
            double scaleY = transform.getScaleY();
            double offsetY = transform.getOffsetY();

            g.setStroke(ColorUtil.defaultStroke);

            // Pixel position is data value times scale plus offset, truncated to int; for example,
            // startX 10 with scale 2.5 and offset 4 gives 29.
            int x = (int)(startX * scaleX + offsetX);
            int y = (int)(startY * scaleY + offsetY);

            try {
                g.setColor(startColor);

                if(showEnds) drawShape(g, startShape, x, y, startSize);
            } catch (Exception ex) {
                throw ex;
            }

            x = (int)(endX * scaleX + offsetX);
            y = (int)(endY * scaleY + offsetY);
            try {
                g.setColor(endColor);
                if(showEnds) drawShape(g, endShape, x, y, endSize);
            } catch (Exception ex) {
                throw ex;
            }

            g.setColor(lineColor);
            g.drawLine((int)(startX * scaleX + offsetX),
                       (int)(startY * scaleY + offsetY),
                       (int)(endX * scaleX + offsetX),
                       (int)(endY * scaleY + offsetY));
            // Reached only when every step above finished without throwing.
            dirty = false;
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    /**
     * Centres a marker of the given size on x,y; half size uses integer division, so size 11 makes
     * the X span x-5 to x+5.
     */
    protected void drawShape(Graphics2D g, MarkerShape type, int x, int y, int size) {
        int state = PolygonShape.state;
        try {
            int halfSize = size / 2;
            if(type == MarkerShape.X) {
                g.drawLine(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
                g.drawLine(x - halfSize, y + halfSize, x + halfSize, y - halfSize);
                if(state == 0) return;
            }
            if(type == MarkerShape.HollowOval) {
                g.drawOval(x - halfSize, y - halfSize, size, size);
                if(state == 0) return;
            }
            g.fillRect(x - halfSize, y - halfSize, size, size);
        } catch (Exception ex2) {
            ErrorLog.log(ex2);
        }
    }

    @Override
    public void expandRange(Axis range, int pass) {
    }

    @Override
    public void expandBounds(Axis x, Axis y, int pass) {
        try {
            if(!visible) {
                return;
            }
            x.include(startX);
            y.include(startY);
            x.include(endX);
            y.include(endY);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }
}
