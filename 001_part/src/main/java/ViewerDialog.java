import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The histogram viewer that the tools menu opens: it shows the histogram options with their map. */
public class ViewerDialog extends JPanel
{
	protected final HistogramOptionsPanel options = new HistogramOptionsPanel(this, false);

	public ViewerDialog()
	{
		super(new BorderLayout());
		add(options, BorderLayout.CENTER);
		options.populateValues();
	}
}
