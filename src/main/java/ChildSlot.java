import java.awt.BorderLayout;

import javax.swing.JPanel;

/** A place in its owner panel that holds one child panel. */
public class ChildSlot extends JPanel
{
	/**
	 * The panel this slot sits in; set once when the slot is built.
	 */
	final BoxPanel owner;

	public ChildSlot(BoxPanel owner)
	{
		super(new BorderLayout());
		this.owner = owner;
	}
}
