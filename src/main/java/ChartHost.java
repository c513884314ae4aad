/**
 * Hosts a chart. The constructor clamps the requested width and height to 300–2000 pixels, sizes
 * the view, and builds the render layer over that view and a 30-step color scale. refresh()
 * activates and prepares the layer, positions both axes, copies their ranges into the view and
 * redraws. Failures are only logged, so refresh() fails if construction did.
 */
public class ChartHost {

	public ChartHost(int width, int height) {
		
		try {
			width = Math.max(300, Math.min(width, 2000));
			height = Math.max(300, Math.min(height, 2000));
			view.setSize(width, height);
			chart = new RenderLayer(view, data);
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}

	public RenderLayer chart;
	public ViewTransform2 view = new ViewTransform2();
	public LinePainter context = new LinePainter();
	public ColorScale data = new ColorScale(30);
	
	public void refresh() {
		try {
			chart.active = true;
			chart.prepare();
			Axis left = chart.getLeftAxis();
			Axis bottom = chart.getBottomAxis();
			left.setPosition(1.0);
			bottom.setPosition(2.0);
			view.setBasemapType(BasemapType.Inverted);
			view.setLeftRange(left.getMin(), left.getMax());
			view.setBottomRange(bottom.getMin(), bottom.getMax());
			view.update();
			chart.redraw();
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}
	}
