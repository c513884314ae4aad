/*
 * Layer that draws a green curve y = sqrt(offset² + t²) against distance x, where t =
 * 1000·x/velocity, on render pass 1 only. The curve runs for x from 0 up to a limit set by offset,
 * velocity and aspectRatio. The layer adds nothing to axis bounds or ranges and never reports
 * itself dirty.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class ScaleOverlay implements RenderableLayer {
    public double offset = 0.0D;
    public double velocity;
    public double aspectRatio = 25.0D;

    @Override
    public boolean isDirty(int pass) {
        return false;
    }

    @Override
    public void expandBounds(Axis x, Axis y, int pass) {
    }

    @Override
    public void expandRange(Axis range, int pass) {
    }

    @Override
    public int getPriority(int pass) {
        return 1;
    }

    @Override
    public void draw(LinePainter painter, int pass) {
        int i = PolygonShape.flag;
        try {
            if (painter.pass != 1) return;
            // Offset or velocity below 10, or aspectRatio below 1, disables drawing; the last
            // check keeps ratio at 1.01 or more, so the square root below stays positive.
            if (this.velocity < 10.0D) return;
            if (this.offset < 10.0D) return;
            if (this.aspectRatio < 1.0D) return;
            double ratio = 1.0D + 0.01D * this.aspectRatio;
            // Example: aspectRatio 25 gives ratio 1.25 and sqrt(1.5625 - 1) = 0.75, so offset 100
            // and velocity 2000 give maxDistance 0.001·100·2000·0.75 = 150.
            double maxDistance = 0.001D * this.offset * this.velocity * Math.sqrt(ratio * ratio - 1.0D);
            int j = 100;
            double step = maxDistance / (j - 1);
            ColorScale colorScale = painter.model;
            ViewTransform2 transform = painter.viewport;
            Graphics2D g = painter.graphics;
            double scaleX = transform.scaleX();
            double offsetX = transform.offsetX();
            double scaleY = transform.scaleY();
            double offsetY = transform.offsetY();
            g.setColor(Color.green);
            g.setStroke(ColorUtil.stroke);

            // 99 segments join 100 evenly spaced samples from 0 to maxDistance, each mapped to
            // pixels through the viewport's linear scale and offset.
            for (int k = 1; k < j; k++) {
                double x0 = (k - 1) * step;
                double x1 = k * step;
                double t0 = 1000.0D * x0 / this.velocity;
                double t1 = 1000.0D * x1 / this.velocity;
                g.drawLine((int) (x0 * scaleX + offsetX),
                        (int) (scaleY * Math.sqrt(this.offset * this.offset + t0 * t0) + offsetY),
                        (int) (x1 * scaleX + offsetX),
                        (int) (scaleY * Math.sqrt(this.offset * this.offset + t1 * t1) + offsetY));
                if (i != 0)
                    break;
            }

        } catch (Exception localException) {
            ErrorLog.log(localException);
        }
    }
}
