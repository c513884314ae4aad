import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The histogram viewer: a PickHistogramCanvas of the per-bin totals of the project's binned data, and the bin under the mouse. */
public class PickHistogramWidget extends JPanel implements Listener
{
	protected final PickHistogramCanvas canvas = new PickHistogramCanvas(this);
	protected final JLabel binLabel = new JLabel(" ");
	protected BinnedData data;

	public PickHistogramWidget()
	{
		super(new BorderLayout());
		canvas.background = Color.white;
		canvas.setPreferredSize(new Dimension(400, 180));
		// Mouse moves over the canvas reach onSelectionChanged through this listener.
		canvas.dispatcher.addListener(this);
		JPanel histogram = new JPanel(new BorderLayout());
		histogram.add(canvas, BorderLayout.CENTER);
		histogram.add(binLabel, BorderLayout.SOUTH);
		add(histogram, BorderLayout.SOUTH);
		refreshHistogram();
	}

	/** shows the totals of the project's binned data, none when it has none */
	public void refreshHistogram()
	{
		data = AppContext3.getInstance().getBinnedData();
		// No binned data gives the canvas null, and it paints only its background.
		canvas.data = data == null ? null : data.getTotals();
		canvas.repaint();
	}

	/** the bin under the mouse: its values and its total */
	@Override
	public void onSelectionChanged(Object sender, Object arg)
	{
		// refreshHistogram can swap in fewer bins than the last hover index assumed.
		if (data == null || canvas.data == null || canvas.hoverIndex >= canvas.data.values.length)
			return;
		int k = canvas.hoverIndex;
		// Bin k starts k bin widths after the first value. For example, first 0, width 5 and k 2
		// give 10 to 15, shown as Bin 3.
		double from = data.getFirstValue() + k * data.getBinWidth();
		binLabel.setText("Bin " + (k + 1) + ": " + from + " to " + (from + data.getBinWidth()) + ", " + canvas.data.values[k] + " counts");
	}
}
