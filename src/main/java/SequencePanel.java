/*
 * Shows the gather of one chosen point of a cross-section after it has run through the flow. The
 * gather is drawn as a grid with one column per trace and one row per sample. setSection fills the
 * point box with indices 0 to count - 1 and redraws, and a change of the box also redraws through
 * actionPerformed. The point's traces are loaded into the shared settings buffer, which the flow's
 * process call then reads.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * LwrsWidget's gather tab: the gather of the chosen point of the cross-section (read into the shared
 * buffer) after the Sequence flow, a column of colours a trace, time up. Its listener hears of a change.
 */
public class SequencePanel extends BoxPanel implements ActionListener
{
	protected final SharedState settings;
	protected final ActionContext controller;
	protected final ChangeNotifier notifier = new ChangeNotifier();
	protected final JComboBox<Integer> pointBox = new JComboBox<Integer>();
	protected final MapView view = new MapView(false);
	protected CrossSection section;

	public SequencePanel(SharedState settings, Listener listener, ActionContext controller)
	{
		super(Orientation.Vertical, 3, null);
		this.settings = settings;
		this.controller = controller;
		notifier.addListener(listener);
		BoxPanel bar = addBox(Orientation.Horizontal, 3, null, 0);
		bar.addComponent(new JLabel("Point"), 0);
		bar.addComponent(pointBox, 0);
		bar.addFiller(10);
		addComponent(view, 10);
		pointBox.addActionListener(this);
	}

	public void setSection(CrossSection section)
	{
		this.section = section;
		pointBox.removeAllItems();
		// A null section leaves the box empty, so getPoint returns -1 and refresh adds no layers.
		for (int i = 0; section != null && i < section.getPointCount(); i++)
			pointBox.addItem(i);
		refresh();
	}

	public int getPoint() { return pointBox.getSelectedIndex(); }

	@Override
	public void actionPerformed(ActionEvent e) { refresh(); }

	/** shows the chosen point again */
	public void refresh()
	{
		AnalysisSession session = view.getLayers();
		session.beginUpdate();
		// Errors are logged rather than thrown, so endUpdate still runs after beginUpdate.
		try
		{
			if (section != null && getPoint() >= 0)
				addLayers(session, getPoint());
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		session.endUpdate();
	}

	protected void addLayers(AnalysisSession session, int point) throws Exception
	{
		section.loadPoint(point, settings.buffer);
		DataSet2 gather = controller.process(settings.buffer);
		// Traces may differ in length, so the grid takes the longest; shorter traces fill only
		// their first cells.
		int samples = 0;
		for (int i = 0; i < gather.size(); i++)
			samples = Math.max(samples, gather.get(i).getSignal().size());
		// An empty gather, or one with no samples, adds no layer.
		if (gather.size() < 1 || samples < 1)
			return;
		// For 48 traces of at most 1000 samples the grid is 48 by 1000, with trace i in column i
		// and sample k in row k.
		Grid grid = new Grid(gather.size(), samples);
		for (int i = 0; i < gather.size(); i++)
		{
			float[] values = new float[gather.get(i).getSignal().size()];
			gather.get(i).getSignal().copyTo(values);
			for (int k = 0; k < values.length; k++)
				grid.set(i, k, values[k]);
		}
		// The first trace's sample step is set on axis 0 for the whole grid.
		grid.setAxis(0, gather.get(0).getSignal().getStep());
		session.addLayer(grid, 0);
	}
}
