import javax.swing.JComponent;

/**
 * A step of a processing flow (ActionContext). A step keeps its parameters in Settings under its
 * own keys, shows them in its panel (getPanel, when hasPanel) and saves them (saveSettings); it is
 * handed a data set of trace records (setInput, which calls loadData), changes it and hands it on
 * (getOutput). A source step (hasInput) reads the flow's data itself: open, then readNext for each
 * block, current the block read, getProgress in percent. TrackScanner runs a flow as a job; the
 * flow window (Synthetic2DFrame) shows it. ActionRegistry lists one step of each kind, and
 * ItemPopupButton makes a new one by the no-argument constructor.
 */
public abstract class Action
{
	/** names that the steps give themselves */
	public String name = "", title = "", caption = "", label = "", displayName = "", description = "", tooltip = "", command = "",
		inputName = "", outputName = "", settingName = "", settingLabel = "", settings = "", dirty = "", helpText = "";
	/** the menu that ActionRegistry lists the step under */
	public String category = "";
	/** false when the step failed on the data it was handed; errorMessage tells why */
	public boolean ok = true;
	/**
	 * Only meaningful while ok is false; setInput empties it for each new data set.
	 */
	public String errorMessage = "";
	/** what TrackScanner shows as the job's warning while this source step reads */
	public String warning = "";
	/** a source step reads its own data; requiresData false says the same */
	public boolean isSource = false, requiresData = true;
	public boolean enabled, editable, visible, configurable, hasOptions, requiresSelection, saveable, interactive, resizable, writesOutput,
		autoApply, autoStart, modal, showProgress, selected, busy, legacyMode, hasSettings, listed, hasOutput;
	/** the run that the step takes part in (TrackScanner sets it) */
	public TrackContext context;

	/**
	 * One notifier per step; ActionContext.add puts the flow on it as a listener.
	 */
	protected final ChangeNotifier notifier = new ChangeNotifier();

	public String getLabel() { return title; }

	/**
	 * The class's full name, so all steps of one class share one key.
	 */
	public String getKey() { return getClass().getName(); }

	public boolean isEnabled() { return enabled; }

	/** keeps the values of the step's panel under its keys */
	public void saveSettings() { }

	public boolean hasPanel() { return true; }

	public JComponent getPanel() throws Exception { return null; }

	/** takes the data set that the step works on */
	protected void loadData(DataSet2 data) throws Exception { }

	/** the data set that the step hands on (index 0), or null */
	public DataSet2 getOutput(int index) throws Exception { return null; }

	/** readies the step for a new run */
	public void reset() { }

	/** a source: finds its data; false when there is none */
	public boolean open() { return false; }

	/** a source: reads the next block into current(); false when there is no more */
	public boolean readNext() { return false; }

	/** a source: how much it has read, in percent */
	public double getProgress() { return 0; }

	/** a source: the block that readNext read */
	public DataSet2 current() { return null; }

	/**
	 * True for a source step or one that needs no handed data; such a step fills its blocks
	 * through open and readNext.
	 */
	public boolean hasInput() { return isSource || !requiresData; }

	/**
	 * Asking whether the step is configured opens it. The default open returns false, so a step
	 * that does not override open never counts as configured.
	 */
	public boolean isConfigured() { return open(); }

	/** a source: reads the next block, unless it has read all (100 %), so that the last block stays */
	public boolean hasNext() { return getProgress() < 100 && readNext(); }

	/** a source: takes the block read and hands it on */
	public DataSet2 next() throws Exception
	{
		setInput(current());
		// Only output 0 is handed on.
		return getOutput(0);
	}

	public void setInput(DataSet2 data) throws Exception
	{
		// Clears the failure left by the previous data set before loadData runs; loadData sets ok
		// false again if it fails on this one.
		ok = true;
		errorMessage = "";
		loadData(data);
	}

	/** what the step tells of its work: why it failed, else its name and progress */
	public String getMessage()
	{
		// Progress is rounded to whole percent, e.g. 42.6 shows as "name: 43 %".
		return ok ? String.format("%s: %.0f %%", getLabel(), getProgress()) : errorMessage;
	}

	public void addListener(Listener listener) { notifier.addListener(listener); }

	/** tells the listeners (the flow) that the step's parameters changed */
	public void fire(Object sender, Object arg) { notifier.fire(sender, arg); }

	/**
	 * These names all reach fire, so listeners hear the same sender and argument whichever name is
	 * called.
	 */
	public void broadcast(Object sender, Object arg) { fire(sender, arg); }

	public void fireChange(Object sender, Object arg) { fire(sender, arg); }

	public void fireChanged(Object sender, Object arg) { fire(sender, arg); }

	public void fireAction(Object sender, Object arg) { fire(sender, arg); }

	public void fireEvent(Object sender, Object arg) { fire(sender, arg); }

	public void notifyListeners(Object sender, Object arg) { fire(sender, arg); }

	public void notifyChange(Object sender, Object arg) { fire(sender, arg); }

	public void startAction(Object sender, Object arg) { fire(sender, arg); }

	/** runs the step on the data set (ComparePane's name for setInput) */
	public void process(DataSet2 data) throws Exception { setInput(data); }

	/** the data set the step hands on (ComparePane's name for getOutput) */
	public DataSet2 getSeries(int index) throws Exception { return getOutput(index); }
}
