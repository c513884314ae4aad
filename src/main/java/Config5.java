import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The sequence tab of LwrsWidget: the flow that each point's gather goes through (createController gives
 * it): the add-step button, the steps, and the selected step's panel below them.
 */
public class Config5 extends JPanel implements ActionHandler
{
	/** debug counter read by FlagLabel; nothing sets it */
	public static int counter;

	/**
	 * The one context that the add-step button, the step list and the step panel are all built on,
	 * and that createController hands out.
	 */
	protected final ActionContext context = new ActionContext(0);
	protected final StepPanel stepPanel = new StepPanel(context);

	public Config5(String title, RunMode mode)
	{
		super(new BorderLayout());
		setName(title);
		add(new ItemPopupButton(context, false, this), BorderLayout.NORTH);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new ScrollPanel(context), new JScrollPane(stepPanel));
		// Extra height on resizing is split evenly between the step list and the step panel.
		split.setResizeWeight(0.5);
		add(split, BorderLayout.CENTER);
	}

	public ActionContext createController() { return context; }

	/**
	 * Each action handed in is appended to the shared context.
	 */
	@Override
	public void handleAction(Action action) { context.add(action); }

}
