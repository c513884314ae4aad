/*
 * Shows an ElevationProfile's top settings as a vertical form, filled from the model when built.
 * initialize writes the widgets back into the model, and shutdown and refresh do nothing. The
 * combo's items follow ElevationMode.values(), so the selected index and the mode's ordinal map
 * onto each other both ways.
 */
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/** The elevation model wizard's page of the top: its kind (ElevationMode) and the values each kind reads. */
public class SurfacePanel extends BoxPanel implements ProcessStep
{
	protected final ElevationProfile model;
	protected final JComboBox<String> modeCombo;
	protected final JTextField elevationField, depthField, layerField, topField, offsetField;
	protected final JCheckBox rangeCheck = new JCheckBox("Limit a layer's top");

	public SurfacePanel(ElevationProfile model)
	{
		super(Orientation.Vertical, 3, null);
		this.model = model;
		modeCombo = addComboBox("Top", null);
		for (ElevationMode mode : ElevationMode.values())
			modeCombo.addItem(mode.Description);
		// This index matches because the items were added in values() order just above.
		modeCombo.setSelectedIndex(model.elevationMode.ordinal());
		elevationField = addTextField("Fixed elevation", Double.toString(model.fixedElevation), null);
		depthField = addTextField("Fixed depth", Double.toString(model.fixedDepth), null);
		layerField = addTextField("Layer (its top)", Integer.toString(model.layerIndex), null);
		rangeCheck.setSelected(model.hasRange);
		addComponent(rangeCheck, 0);
		topField = addTextField("Top at most (limited layer top, surface)", Double.toString(model.topLimit), null);
		offsetField = addTextField("Below it by (layer top, surface)", Double.toString(model.surfaceOffset), null);
		addFiller(10);
	}

	@Override
	public void initialize()
	{
		// This reads the mode back by the same index order that filled the combo.
		model.elevationMode = ElevationMode.values()[modeCombo.getSelectedIndex()];
		model.fixedElevation = FieldParser.parseDouble(elevationField, 0.0, -99999.0, 99999.0);
		model.fixedDepth = FieldParser.parseDouble(depthField, 0.0, 0.0, 99999.0);
		// The top bound passed is the last layer's index, held at 0 or more, so a model without
		// layers gets 0.
		model.layerIndex = FieldParser.parseInt(layerField, 0, 0, Math.max(0, model.getModel().layerCount() - 1));
		// One field sets both topLimit and surfaceTop to the same number.
		model.topLimit = model.surfaceTop = FieldParser.parseDouble(topField, 2000.0, -99999.0, 99999.0);
		// Likewise, surfaceOffset and topOffset both take this field's value.
		model.topOffset = model.surfaceOffset = FieldParser.parseDouble(offsetField, 0.0, -99999.0, 99999.0);
		model.hasRange = rangeCheck.isSelected();
	}

	@Override
	public void shutdown() { }

	/**
	 * The page never holds the wizard back.
	 */
	@Override
	public boolean isReady() { return true; }

	@Override
	public void refresh() { }

	@Override
	public ChangeNotifier getState() { return null; }
}
