import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The panel of a flow's selected step (Synthetic2DFrame, LwrsWidget's sequence tab): shown when another step is selected. */
public class StepPanel extends JPanel implements Listener
{
	protected final ActionContext context;
	protected Action shown;

	public StepPanel(ActionContext context)
	{
		super(new BorderLayout());
		this.context = context;
		context.addListener(this);
	}

	@Override
	public void onSelectionChanged(Object sender, Object arg)
	{
		Action selected = context.getSelected();
		// Selecting the shown step again does nothing.
		if (selected == shown)
			return;
		shown = selected;
		removeAll();
		try
		{
			if (selected != null && selected.hasPanel() && selected.getPanel() != null)
				add(selected.getPanel(), BorderLayout.NORTH);
		}
		catch (Exception e)
		{
			// A failing panel leaves this empty; shown is already set, so it is not retried.
			ErrorLog.log(e);
		}
		revalidate();
		repaint();
	}
}
