import javax.swing.JComponent;

/**
* Holds a component together with its label and tooltip text.
*/

public class LabeledComponent
{
	public JComponent component;
	public String        label;
	public String      tooltip;
	
	public LabeledComponent(JComponent component, String label, String tooltip)
	{
		this.component = component;
		this.label     = label;
		this.tooltip   = tooltip;
	}
}
