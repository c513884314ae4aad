/*
 * Holds a Swing component with its scale, minimum size and mode for the chart panel that owns it.
 */
import javax.swing.JComponent;

public class PanelEntry
{
	public JComponent component;
	public double scale;
	public int minWidth;
	public int minHeight;
	public int mode;

	final ChartPanel owner;

	public PanelEntry( ChartPanel owner, JComponent component, double scale )
  {


	  this.owner = owner;
	  this.component = null;
	  this.scale = 100.0;
	  // The scale has a floor of 2.0, so a requested 0.5 becomes 2.0, and the 100.0 set above
	  // never survives.
	  this.scale = Math.max( scale, 2.0 );
	  this.component = component;

  }



}
