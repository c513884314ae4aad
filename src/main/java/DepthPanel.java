import javax.swing.JComboBox;

/** The elevation model wizard's page of the averaging: none, to a zero mean, or tied to the mean of another column. */
public class DepthPanel extends BoxPanel implements ProcessStep
{
	protected final ElevationProfile model;
	protected final JComboBox<String> modeCombo, tieCombo;

	public DepthPanel(ElevationProfile model)
	{
		super(Orientation.Vertical, 3, null);
		this.model = model;
		modeCombo = addComboBox("Averaging", null);
		for (AveragingMode mode : AveragingMode.values())
			modeCombo.addItem(mode.Description);
		// The items follow AveragingMode.values() in order, so an item's index is the mode's
		// ordinal; initialize maps the index back the same way.
		modeCombo.setSelectedIndex(model.averagingMode.ordinal());
		tieCombo = addComboBox("Tie to the mean of", null);
		addFiller(10);
	}

	/** offers the model's columns to tie to */
	@Override
	public void refresh()
	{
		tieCombo.removeAllItems();
		for (String column : model.getModel().getExtraRasters())
			tieCombo.addItem(column);
	}

	@Override
	public void initialize()
	{
		model.averagingMode = AveragingMode.values()[modeCombo.getSelectedIndex()];
		// An empty name stands for no tie column, as when the model offers no extra rasters.
		model.tieLayer = tieCombo.getSelectedItem() == null ? "" : (String) tieCombo.getSelectedItem();
	}

	@Override
	public void shutdown() { }

	@Override
	public boolean isReady() { return modeCombo.getSelectedIndex() != AveragingMode.TieToAnother.ordinal() || tieCombo.getItemCount() > 0; }

	@Override
	public ChangeNotifier getState() { return null; }
}
