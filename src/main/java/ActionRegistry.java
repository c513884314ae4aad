/*
 * Keeps one instance of each step kind, built once in a fixed order behind a lazily made single
 * registry; getCategories derives the distinct categories from that list and getActions picks the
 * steps of one category, both keeping the list's order.
 */
import java.util.ArrayList;

/** One step of each kind that a flow can hold, listed by category (ItemPopupButton's menus). */
public class ActionRegistry
{
	/**
	 * Made on the first getInstance call; the synchronized method keeps two threads from each
	 * building a registry.
	 */
	private static ActionRegistry instance;

	/**
	 * The order of the adds below sets the order of the categories and of each category's steps.
	 */
	protected final ArrayList<Action> actions = new ArrayList<Action>();

	protected ActionRegistry()
	{
		actions.add(new BatchImporter());
		actions.add(new ScanTask());
		actions.add(new SweepTestPanel());
		actions.add(new WaveformView());
		actions.add(new MultiTabView());
		actions.add(new SettingsPanel3());
		actions.add(new FloatInputPanel());
		actions.add(new DataPanel());
		actions.add(new AngleSettingsPanel());
		actions.add(new PhaseCalibrator());
		actions.add(new ParameterPanel());
		actions.add(new ValueEditor());
		actions.add(new OptionsPanel2());
		actions.add(new ParameterAction());
		actions.add(new OscillatorFitPanel());
		actions.add(new ParameterPanel4());
		actions.add(new DataExporter());
		actions.add(new ParameterPanel2());
		actions.add(new SpectralNoiseEffect());
		actions.add(new SpectrumSmoother());
		actions.add(new SpectrumPanel());
		actions.add(new SweepParamTask());
	}

	public static synchronized ActionRegistry getInstance()
	{
		if (instance == null)
			instance = new ActionRegistry();
		return instance;
	}

	/** the categories, in the order their first steps stand; without showAll only those of enabled steps */
	public ArrayList<String> getCategories(boolean showAll, int type)
	{
		ArrayList<String> categories = new ArrayList<String>();
		// Steps with categories A, B, A give [A, B]; without showAll, a category whose steps are
		// all disabled is left out.
		for (Action action : actions)
			if ((showAll || action.isEnabled()) && !categories.contains(action.category))
				categories.add(action.category);
		return categories;
	}

	public ArrayList<Action> getActions(String category)
	{
		ArrayList<Action> list = new ArrayList<Action>();
		// Matches by equals, so a null category throws.
		for (Action action : actions)
			if (action.category.equals(category))
				list.add(action);
		return list;
	}
}
