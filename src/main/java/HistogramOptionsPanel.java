import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class HistogramOptionsPanel extends BoxPanel implements ActionListener, ItemListener 
{
	public MapView layers;
	public JComboBox<String> typeBox = new JComboBox<>();
	public JComboBox<String> valueBox = new JComboBox<>();
	public JTextField valueField = new JTextField("");
	public JCheckBox boundsBox = new JCheckBox(labels[4]);
	public JCheckBox labelBox = new JCheckBox(labels[3]); // default seems false
	public JButton applyButton;
	public boolean suppressEvents = false;
	final ViewerDialog owner;
	
	public HistogramOptionsPanel(ViewerDialog _owner, boolean horizontal) 
	{ super(Orientation.Vertical, 0, null);
		
		owner = _owner;
		try {
			BoxPanel histogramBox = addSubPanel(0, null, 0);
				histogramBox.addComponent(typeBox, 0);
					histogramBox.addComponent(new JLabel(labels[2]), 0);
						histogramBox.addComponent(valueBox, 2);
							histogramBox.addComponent(new JLabel(labels[10]), 0);
								histogramBox.addComponent(valueField, 2);
				typeBox.addItem(labels[9]);
					typeBox.addItem(labels[7]);
						typeBox.addItem(labels[8]);
							typeBox.addItem(labels[5]);
							typeBox.setSelectedIndex(0);
				typeBox.addItemListener(this);
				valueBox.addItemListener(this);
			valueField.addActionListener(this);
		
		valueField.setEnabled(typeBox.getSelectedIndex() == 3);
		valueBox.setEnabled(typeBox.getSelectedIndex()==1 || typeBox.getSelectedIndex()==2);
		
		BoxPanel optionsBox = addSubPanel(0, null, 0);
			optionsBox.addComponent(labelBox, 0);
				labelBox.addActionListener(this);
			optionsBox.addComponent(boundsBox, 0);
				boundsBox.addActionListener(this);
		applyButton = optionsBox.addButton(labels[6], this, 0);
		optionsBox.addSpacing(10);

		ComponentFontScaler.scaleFontTree(histogramBox, -2, null, true);
		ComponentFontScaler.scaleFontTree(optionsBox, -2, null, true);
		
		// Map display
		layers = new MapView(true);
			layers.setNavigationOptions(true, true);
				layers.setDisplayOptions(true, true);
					addComponent(layers, 10);
		} catch (Exception e) { ErrorLog.report(e); }
	}

public void populateValues()
{
	try {
	BinnedData counts = AppContext3.getInstance().getBinnedData();
	valueBox.removeAllItems();
	if (counts == null) return;
	for (int i=0; i<counts.getBinCount(); i++) {
		double value = counts.getFirstValue() + i*counts.getBinWidth();
		valueBox.addItem( Double.toString(value) );
	}
	valueBox.setSelectedIndex(0);
	} catch (Exception e) { ErrorLog.report(e); }
}

 public void applySettings() 
 {
	try {
	BinnedData counts = AppContext3.getInstance().getBinnedData();
	AnalysisSession layerGroup = layers.getLayerGroup();
	layerGroup.beginUpdate();
	if (counts == null) {
		layerGroup.endUpdate();
		return;
	}
	try {
	Flags layer = null;
	if (typeBox.getSelectedIndex() == 0) {
		layer = counts.createAllLayer();
	}
	if (typeBox.getSelectedIndex() == 1) {
		layer = counts.createBinLayer(valueBox.getSelectedIndex());
	}
	if (typeBox.getSelectedIndex() == 2) {
		layer = counts.createRangeLayer(valueBox.getSelectedIndex());
	}
	if (typeBox.getSelectedIndex() == 3) {
		layer = counts.createValueLayer((float)FieldParser.parseDouble(valueField, 0.0, 0.0, 100000.0));
	}
	if (layer != null)
	{
		layer.derived = true;
			layerGroup.addLayer(layer, 0);
	}
	if (boundsBox.isSelected()) {
		try {
			layerGroup.addLayer(LayerFactory.load(labels[1]), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	if (labelBox.isSelected()) {
		try {
			layerGroup.addLayer(LayerFactory.load(labels[0]), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	layerGroup.getDisplay().setBasemap(BasemapType.Basemap);
	} finally {
	layerGroup.endUpdate();
	}
	} catch (Exception e) { ErrorLog.report(e); }
}

@Override
public void itemStateChanged(ItemEvent ev)
{
	try {
	if (suppressEvents) return;
	valueField.setEnabled(typeBox.getSelectedIndex() == 3);
	valueBox.setEnabled(typeBox.getSelectedIndex()==1 || typeBox.getSelectedIndex()==2);
	if (ev.getSource() == typeBox) applySettings();
	if (ev.getSource() == valueBox) applySettings();
	} catch (Exception e) { ErrorLog.report(e); }
}

@Override
public void actionPerformed(ActionEvent ev)
{
	try {
	applySettings();
	} catch (Exception e) { ErrorLog.report(e); }
}

	private static final String[] labels;
	static {
		String[] encoded = { "sR\u0008\rFl", "}\\\u001f\u0006Nl", "]Z\u0004R", "SR\u0008\rFl", "]\\\u001f\u0006Nl", "IR\u0006\u001dO", "^C\u001a\u0004S", "]Z\u0004", "MR\u0004\u000fO", "^_\u0006", "IR\u0006\u001dO%" };
		labels = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			labels[i] = decode(encoded[i]);
	}
	
	// Each character is XOR-ed with a key cycling over five values
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 31; break;
				case 1: key = 51; break;
				case 2: key = 106; break;
				case 3: key = 104; break;
				default: key = 42; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
