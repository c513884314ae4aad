import java.awt.BorderLayout;

/** The histogram viewer that the tools menu opens: it shows the histogram options with their map over the histogram. */
public class ViewerDialog extends PickHistogramWidget
{
	/**
	 * Field initializers run after super(), so the superclass constructor never sees this panel.
	 */
	protected final HistogramOptionsPanel options = new HistogramOptionsPanel(this, false);

	public ViewerDialog()
	{
		super();
		add(options, BorderLayout.CENTER);
		options.populateValues();
	}
}
