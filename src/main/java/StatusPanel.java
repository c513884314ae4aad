import javax.swing.JPanel;

/** A status panel of a trace view; its StatusEntries are the values it shows. */
public class StatusPanel extends JPanel
{
	public java.awt.Color foregroundColor = java.awt.Color.black;
	public java.awt.Color backgroundColor = java.awt.Color.white;
	protected DataSet2 data;

	/** the data set whose values the panel shows */
	public void setDrawContext(DataSet2 data)
	{
		this.data = data;
		// Repaints at once so the panel shows the new data set's values.
		repaint();
	}

	public void setDataSet(DataSet2 data) { setDrawContext(data); }
}
