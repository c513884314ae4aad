import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * An off-screen chart: its layers drawn through a view transform into an image, in two passes, as
 * MapView.paintMap draws a map. prepare() finds the layers' bottom (x) and left (y) axes and their
 * colour range; redraw() draws them while active.
 */
public class RenderLayer
{
	public boolean active = false;
	protected final ViewTransform2 view;
	protected final ColorScale scale;
	protected final ArrayList<RenderableLayer> layers = new ArrayList<RenderableLayer>();
	protected final Axis left = new Axis(), bottom = new Axis();
	protected BufferedImage image;

	public RenderLayer(ViewTransform2 view, ColorScale scale)
	{
		this.view = view;
		this.scale = scale;
	}

	public void addLayer(RenderableLayer layer) { layers.add(layer); }

	public void prepare()
	{
		left.reset();
		bottom.reset();
		Axis values = new Axis();
		for (RenderableLayer layer : layers) {
			// Only dirty layers count, so with none the axes stay empty and the scale keeps its
			// old range.
			if (!layer.isDirty(0)) continue;
			layer.expandBounds(bottom, left, 0);
			layer.expandRange(values, 0);
		}
		if (!values.isEmpty()) scale.setRange(values.getMin(), values.getMax());
	}

	public Axis getLeftAxis() { return left; }

	public Axis getBottomAxis() { return bottom; }

	public BufferedImage getImage() { return image; }

	public void redraw()
	{
		// While inactive, the previous image is kept.
		if (!active) return;
		// At least 1x1, as BufferedImage rejects a zero width or height.
		image = new BufferedImage(Math.max(1, view.width()), Math.max(1, view.getViewHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// The background follows the basemap type: black when inverted, white otherwise.
		g.setColor(view.getBasemapType() == BasemapType.Inverted ? Color.black : Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		LinePainter painter = new LinePainter();
		painter.model = scale;
		painter.viewport = painter.plot = view;
		painter.graphics = g;
		// Every layer draws pass 0 before any draws pass 1, so pass 1 lies on top of all of pass
		// 0.
		for (int pass = 0; pass < 2; pass++) {
			painter.pass = painter.phase = pass;
			for (RenderableLayer layer : layers) layer.draw(painter, pass);
		}
		g.dispose();
	}
}
