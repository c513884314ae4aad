import java.util.ArrayList;
import java.util.List;

/**
 * The layers a MapView shows, in drawing order, and its basemap. Layers of a lower order draw first;
 * layers of one order draw in the order they were added. Between beginUpdate and endUpdate the view
 * is not redrawn; beginUpdate starts a new set of layers and endUpdate fits the view to them.
 */
public class AnalysisSession
{
	protected final MapView view;
	protected final ArrayList<RenderableLayer> layers = new ArrayList<RenderableLayer>();
	protected final ArrayList<Integer> orders = new ArrayList<Integer>();
	protected BasemapType basemap = BasemapType.Normal;
	protected boolean updating = false;

	public AnalysisSession(MapView view)
	{
		this.view = view;
	}

	public synchronized void addLayer(RenderableLayer layer, int order)
	{
		if (layer == null) return;
		int i = 0;
		while (i < orders.size() && orders.get(i) <= order) i++;
		layers.add(i, layer);
		orders.add(i, order);
		changed();
	}

	public void addItem(RenderableLayer layer, int order) { addLayer(layer, order); }

	public synchronized void clear()
	{
		layers.clear();
		orders.clear();
		changed();
	}

	public void clearLayers() { clear(); }

	public void removeLayers() { clear(); }

	/** the layers in drawing order */
	public synchronized List<RenderableLayer> getLayerList() { return new ArrayList<RenderableLayer>(layers); }

	public void beginUpdate()
	{
		updating = true;
		clear();
	}

	public void endUpdate()
	{
		updating = false;
		redraw();
	}

	/** fits the view to the layers and draws it again */
	public void redraw()
	{
		view.fitToLayers();
		view.repaint();
	}

	public void fitToLayers() { redraw(); }

	public void refresh() { view.repaint(); }

	protected void changed()
	{
		if (!updating) view.repaint();
	}

	public void setBasemap(BasemapType type)
	{
		basemap = type;
		changed();
	}

	public void setType(BasemapType type) { setBasemap(type); }

	public void setBasemapType(BasemapType type) { setBasemap(type); }

	public BasemapType getBasemapType() { return basemap; }

	/** the session holds the display settings (the basemap) too */
	public AnalysisSession getDisplay() { return this; }

	public AnalysisSession getBasemap() { return this; }
}
