import java.util.ArrayList;

/**
 * A flow: a sequence of steps (Actions) of one type, one of them selected. Its listeners hear
 * when a step is added or selected, or changes its parameters; between begin and end they hear
 * nothing. commit saves every step's settings; process runs a data set through the steps.
 */
public class ActionContext implements Listener
{
	protected final ArrayList<Action> actions = new ArrayList<Action>();
	protected final ChangeNotifier notifier = new ChangeNotifier();
	protected final int type;
	protected int selected = -1;
	/**
	 * Depth of nested begin calls; listeners hear changes only while it is 0.
	 */
	protected int updating = 0;

	public ActionContext(int type)
	{
		this.type = type;
	}

	/** the kind of flow, which ActionRegistry's categories are offered for */
	public int getType() { return type; }

	public int getCount() { return actions.size(); }

	public Action getAction(int index) { return actions.get(index); }

	/** appends the step and selects it */
	public void add(Action action)
	{
		actions.add(action);
		action.addListener(this);
		// Adding selects the new step, so listeners hear of each add unless it falls between begin
		// and end.
		select(actions.size() - 1);
	}

	public void select(int index)
	{
		// The index is not checked; getSelected gives null for one outside the list.
		selected = index;
		onSelectionChanged(this, getSelected());
	}

	/** the selected step, or null */
	public Action getSelected() { return selected >= 0 && selected < actions.size() ? actions.get(selected) : null; }

	public void addListener(Listener listener) { notifier.addListener(listener); }

	public void begin() { updating++; }

	public void end(int change)
	{
		// Each begin needs one end. Only the outermost end notifies, once, with change as the
		// argument.
		if (--updating == 0)
			onSelectionChanged(this, change);
	}

	/** saves the settings of every step */
	public void commit()
	{
		for (Action action : actions)
			action.saveSettings();
	}

	/** hands the data set to each step in turn; the last step's output */
	public DataSet2 process(DataSet2 data) throws Exception
	{
		for (Action action : actions)
		{
			action.setInput(data);
			// Each step gets the previous step's output. With no steps the data set comes back
			// unchanged.
			data = action.getOutput(0);
		}
		return data;
	}

	/** a step changed, or the flow did: tells the listeners */
	@Override
	public void onSelectionChanged(Object sender, Object arg)
	{
		// Changes during begin/end are dropped, not queued.
		if (updating == 0)
			notifier.fire(sender, arg);
	}

	/** HvaComputeTask's name: the data set through the steps */
	public DataSet2 convert(DataSet2 data) throws Exception { return process(data); }
}
