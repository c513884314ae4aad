import java.awt.Color;
import java.awt.Graphics2D;

public class ScaleOverlay implements RenderableLayer {
    public double offset = 0.0D;
    public double velocity;
    public double aspectRatio = 25.0D;

    @Override
    public boolean isDirty(int paramInt) {
        return false;
    }

    @Override
    public void expandBounds(Axis paramAxis1, Axis paramAxis2, int paramInt) {
    }

    @Override
    public void expandRange(Axis paramAxis, int paramInt) {
    }

    @Override
    public int getPriority(int paramInt) {
        return 1;
    }

    @Override
    public void draw(LinePainter paramLinePainter, int paramInt) {
        int i = PolygonShape.flag;
        try {
            if (paramLinePainter.pass != 1) return;
            if (this.velocity < 10.0D) return;
            if (this.offset < 10.0D) return;
            if (this.aspectRatio < 1.0D) return;
            double d1 = 1.0D + 0.01D * this.aspectRatio;
            double d2 = 0.001D * this.offset * this.velocity * Math.sqrt(d1 * d1 - 1.0D);
            int j = 100;
            double d3 = d2 / (j - 1);
            ColorScale localColorScale = paramLinePainter.model;
            ViewTransform2 localViewTransform2 = paramLinePainter.viewport;
            Graphics2D localGraphics2D = paramLinePainter.graphics;
            double d4 = localViewTransform2.scaleX();
            double d5 = localViewTransform2.offsetX();
            double d6 = localViewTransform2.scaleY();
            double d7 = localViewTransform2.offsetY();
            localGraphics2D.setColor(Color.green);
            localGraphics2D.setStroke(ColorUtil.stroke);

            for (int k = 1; k < j; k++) {
                double d8 = (k - 1) * d3;
                double d9 = k * d3;
                double d10 = 1000.0D * d8 / this.velocity;
                double d11 = 1000.0D * d9 / this.velocity;
                localGraphics2D.drawLine((int) (d8 * d4 + d5),
                        (int) (d6 * Math.sqrt(this.offset * this.offset + d10 * d10) + d7),
                        (int) (d9 * d4 + d5),
                        (int) (d6 * Math.sqrt(this.offset * this.offset + d11 * d11) + d7));
                if (i != 0)
                    break;
            }

        } catch (Exception localException) {
            ErrorLog.log(localException);
        }
    }
}
