import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class ParameterPanel extends Action implements ActionSource, ActionListener {
	protected SampleBuffer averager = new SampleBuffer();
	protected DataSet2 input = null;
	
	protected float[] buffer = null;

	protected BoxPanel panel;
	protected Slider slider;
	
	protected JCheckBox firstEnabledBox;
	protected JTextField gainField;

	protected JCheckBox secondEnabledBox;
	protected JTextField rangeField;
	
	protected Balancer tracker = new Balancer();
	
	public ParameterPanel() {
		try {
			settingName = strings[14];
			settingLabel = strings[15];
			settingGroup = strings[16];
			
			saveable = true;
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	@Override
	public String getTitle() {
		return strings[0];
	}
	
	protected void saveSettings(boolean broadcast) {
		try {
			Settings4.setDouble(strings[12], slider.getValue());
			Settings4.setDouble(strings[5], FieldParser.parseDouble(gainField, 10, 0.01, 100));
			Settings4.setBoolean(strings[11], firstEnabledBox.isSelected());
			Settings4.setBoolean(strings[9], secondEnabledBox.isSelected());
			Settings4.setDouble(strings[8], FieldParser.parseDouble(rangeField, 100, 10, 3000));

			if (broadcast) fireEvent(this, strings[13]);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	@Override
	public void actionPerformed(ActionEvent a) {
		try {
			saveSettings(true);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	public void onUpdate(Object source) {
		try {
			saveSettings(true);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	@Override
	public void refresh() {
		try {
			if (panel == null) return;
			
			saveSettings(false);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	@Override
	public boolean isSaveable() {
		return true;
	}
	
	@Override
	public JComponent getSettingsPanel() throws Exception {
		try {
			if (panel == null) {
				panel = new BoxPanel(Orientation.Vertical, 0, null); 
				
				double sval = Settings4.getDouble(strings[12], 100);
				
				slider = new Slider(this, null, strings[6], 0, sval, 12.0, 2000);
				
				slider.setRealtime(false);
				ComponentFontScaler.scaleFontTree(slider, -1, null, true);
				panel.addComponent(slider, 0);
				
				BoxPanel bp = panel.addSection(0, strings[3], 0);
				
				boolean fval = Settings4.getBoolean(strings[11], true);
				
				firstEnabledBox = new JCheckBox(strings[1]);
				firstEnabledBox.setSelected(fval);
				firstEnabledBox.addActionListener(this);
				bp.addComponent(firstEnabledBox, 0);
				
				double gval = Settings4.getDouble(strings[5], 20);
				gainField = bp.addTextField(strings[4], Double.toString(gval), this);
				
				bp = panel.addSection(0, strings[10], 0);
				
				boolean eval = Settings4.getBoolean(strings[9], true);
				
				secondEnabledBox = new JCheckBox(strings[2]);
				secondEnabledBox.setSelected(eval);
				secondEnabledBox.addActionListener(this);
				bp.addComponent(secondEnabledBox, 0);
				
				double rval = Settings4.getDouble(strings[8], 150);
				rangeField = bp.addTextField(strings[7], Double.toString(rval), this);
				rangeField.addActionListener(this);
				
				panel.addGap(10);
			}
			
			return panel;
		} catch (Exception e) { ErrorLog.log(e); throw e; }
	}
	
	public void setSliderValue(double value) {
		try {
			Settings4.setDouble(strings[12], value);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public void setGainValue(double value) {
		try {
			Settings4.setDouble(strings[5], value);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public void setFirstEnabled(boolean enabled) {
		try {
			Settings4.setBoolean(strings[11], enabled);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	public void setSecondEnabled(boolean enabled) {
		try {
			Settings4.setBoolean(strings[9], enabled);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	public static int flag = 0;
	
	protected void process(DataSet2 input) throws Exception {
		int startFlag = flag;
		try {
			this.input = input;
			
			// Params
			double sval = Settings4.getDouble(strings[12], 100);
			double threshold = Settings4.getDouble(strings[5], 10);
			boolean thresholdEnabled = Settings4.getBoolean(strings[11], true);

			if (Math.abs(sval) < 4.0) {
				valid = false;
				message = strings[20];
				return;
			}
			
			int levelColumn = input.getHeader().addColumn(strings[21], strings[22], ColumnType.Double);
			
			int i = 0;
			Record record;
			
			while (i < input.size()) {
				record = input.getRecord(i);
				
				if (record.hasSignal()) {
					SignalBuffer signal = record.getSignal();
					
					if (buffer == null) buffer = new float[signal.getLength()];
					if (buffer.length != signal.getLength()) buffer = new float[signal.getLength()];
					
					signal.copyTo(buffer);
					int windowSize = (int)(sval / signal.getStep());
					float level = 100 * averager.average(buffer, windowSize);
					
					record.getValues().setDouble(levelColumn, level);
					record.overThreshold = false;
					if (thresholdEnabled && level > threshold) record.overThreshold = true;
				}
				
				i++;
				
				// a set flag stops after the first record and is counted
				if (startFlag != 0) {
					AppContext3.flagCount++;
					break;
				}
			}
			
			double dval = Settings4.getDouble(strings[8], 150);
			boolean bval = Settings4.getBoolean(strings[9], true);
			
			tracker.apply(input, bval, dval);
			
			if (!input.getHeader().hasColumn(strings[21], strings[19])) return;
			
			int index = input.getHeader().indexOf(strings[21], strings[19]);
				
			int j = 0;
			boolean flagged;
			
			while (j < input.size()) {
				record = input.getRecord(j);
				
				flagged = record.getValues().getBoolean(index);
				if (thresholdEnabled) flagged |= record.overThreshold;
				if (bval) flagged |= record.trackerFlag;
				
				record.getValues().setBoolean(index, flagged);
				
				j++;
				
				if (startFlag != 0) break;
			}
			
			
		} catch (Exception e) { ErrorLog.log(e); valid = false; message = e.getMessage(); }
	}

	public int getChannelCount() {
		return 1;
	}

	public boolean hasInput(int index) throws Exception {
		if (index != 0) return false;
		
		return (input != null);
	}

	public String getLabel(int index) throws Exception {
		if (index == 0) return strings[18];
		
		return strings[17];
	}
	
	@Override
	public DataSet2 getInput(int index) throws Exception {
		if (index == 0) return input;
		
		return null;
	}

    private static final String[] strings;

    // XOR with a repeating five-value key; the first character is always processed
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        String[] decoded = new String[23];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        decoded[9] = decode("");
        decoded[10] = decode("");
        decoded[11] = decode("");
        decoded[12] = decode("");
        decoded[13] = decode("");
        decoded[14] = decode("");
        decoded[15] = decode("");
        decoded[16] = decode("");
        decoded[17] = decode("");
        decoded[18] = decode("");
        decoded[19] = decode("");
        decoded[20] = decode("");
        decoded[21] = decode("");
        decoded[22] = decode("");
        strings = decoded;
    }
}
