import java.awt.Graphics2D;

/** Paints lines into a Graphics2D, converting coordinates to pixel
 * locations through the viewport. */
public class LinePainter {
	public ColorScale model = null;
	public ViewTransform2 viewport = null;
	public Graphics2D graphics = null;
	public LabelPlacer style = new LabelPlacer();
	public int pass = 1;

	/**
	 * Each end is scaled, offset and truncated toward zero: scale 2, offset 10, x 3.6 gives 17.
	 * Any failure, such as an unset viewport, is logged and nothing is drawn.
	 */
	public void drawLine(double x1, double y1, double x2, double y2){
		try{
		// apply zoom factors and so forth in order to get pixel locations
		int px1 = (int)(x1*viewport.getScaleX()+viewport.getOffsetX());
		int py1 = (int)(y1*viewport.getScaleY()+viewport.getOffsetY());
		int px2 = (int)(x2*viewport.getScaleX()+viewport.getOffsetX());
		int py2 = (int)(y2*viewport.getScaleY()+viewport.getOffsetY());
		graphics.drawLine(px1,py1,px2,py2);
		} catch(Exception e){ ErrorLog.log(e); }
	} /// drawLine
	 

	/** the pass being drawn: 0 fills, 1 lines and markers */
	public int phase = 0;
	/** the view drawn into (its transform, its width) */
	public ViewTransform2 plot = null;
}
