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
		// A null layer is ignored and causes no repaint.
		if (layer == null) return;
		// Finds the first slot with a higher order, so a new layer goes after all layers of equal
		// or lower order. For example, orders [-9999, 0] plus a new -9999 give [-9999, -9999, 0].
		int i = 0;
		while (i < orders.size() && orders.get(i) <= order) i++;
		// Layers and orders are kept parallel; both must be changed at the same index.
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
		// Set before clear so that clearing does not repaint.
		updating = true;
		clear();
	}

	public void endUpdate()
	{
		// Redraws and fits even when no layer was added.
		updating = false;
		redraw();
	}

	/** fits the view to the layers and draws it again */
	public void redraw()
	{
		// Fitting happens on every redraw, so redraw also resets the zoom; refresh only repaints.
		view.fitToLayers();
		view.repaint();
	}

	public void fitToLayers() { redraw(); }

	public void refresh() { view.repaint(); }

	protected void changed()
	{
		// While updating, changes do not repaint; endUpdate repaints once.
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

	protected final ArrayList<Tool> tools = new ArrayList<Tool>();

	/** the view hands its mouse and key events to the tool, draws it over the layers and redraws when it fires */
	public synchronized void addTool(Tool tool)
	{
		// A tool is added once, so its repaint listener is attached only once.
		if (tool == null || tools.contains(tool)) return;
		tools.add(tool);
		tool.addListener((sender, arg) -> view.repaint());
	}

	public void addHandle(Tool tool) { addTool(tool); }

	public void attachHandle(Tool tool) { addTool(tool); }

	public synchronized List<Tool> getTools() { return new ArrayList<Tool>(tools); }

	/** hands the event to each tool and redraws the view while one shows something; true when a tool takes the drag */
	public boolean handleEvent(MouseEventInfo info)
	{
		boolean taken = false, changed = false;
		// Works on a copy, so tools added during handling are not visited in this pass.
		for (Tool tool : getTools()) {
			tool.handleEvent(info);
			// Every tool sees the event, even after another has taken it.
			taken |= tool.active || tool.busy || tool.dragging;
			changed |= tool.changed;
		}
		if (taken || changed) view.repaint();
		return taken;
	}

	/** shows or hides the session's view */
	public void setVisible(boolean visible) { view.setVisible(visible); }

	/** the map's settings (its basemap) and its viewport are the session's too */
	public AnalysisSession getMapSettings() { return this; }

	public AnalysisSession getViewPort() { return this; }

	/** fits the view to the layers again */
	public void resetZoom() { redraw(); }

	public void reset() { redraw(); }

	public void repaint() { refresh(); }

	/** the tool takes the view's mouse events */
	public void setTool(Tool tool) { addTool(tool); }

	public void activate() { refresh(); }

	// LwrsWidget's names: a new set of layers begins, and ends

	public void begin() { beginUpdate(); }

	public void prepare() { beginUpdate(); }

	public void start() { beginUpdate(); }

	public void close() { endUpdate(); }

	public AnalysisSession getLayers() { return this; }
}
