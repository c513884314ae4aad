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
			category = strings[16];
			
			saveable = true;
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	@Override
	public String getLabel() {
		return strings[0];
	}
	
	protected void saveSettings(boolean broadcast) {
		try {
			Settings.setDouble(strings[12], slider.getValue());
			Settings.setDouble(strings[5], FieldParser.parseDouble(gainField, 10, 0.01, 100));
			Settings.setBoolean(strings[11], firstEnabledBox.isSelected());
			Settings.setBoolean(strings[9], secondEnabledBox.isSelected());
			Settings.setDouble(strings[8], FieldParser.parseDouble(rangeField, 100, 10, 3000));

			if (broadcast) fireEvent(this, strings[13]);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	@Override
	public void actionPerformed(ActionEvent a) {
		try {
			saveSettings(true);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	public void onChange(Object source) {
		try {
			saveSettings(true);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	@Override
	public void saveSettings() {
		try {
			if (panel == null) return;
			
			saveSettings(false);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	@Override
	public boolean hasPanel() {
		return true;
	}
	
	@Override
	public JComponent getPanel() throws Exception {
		try {
			if (panel == null) {
				panel = new BoxPanel(Orientation.Vertical, 0, null); 
				
				double windowLength = Settings.getDouble(strings[12], 100);
				
				slider = new Slider(this, null, strings[6], 0, windowLength, 12.0, 2000);
				
				slider.setRealtime(false);
				ComponentFontScaler.scaleFontTree(slider, -1, null, true);
				panel.addComponent(slider, 0);
				
				BoxPanel bp = panel.addSection(0, strings[3], 0);
				
				boolean firstEnabled = Settings.getBoolean(strings[11], true);
				
				firstEnabledBox = new JCheckBox(strings[1]);
				firstEnabledBox.setSelected(firstEnabled);
				firstEnabledBox.addActionListener(this);
				bp.addComponent(firstEnabledBox, 0);
				
				gainField = bp.addTextField(strings[4], Double.toString(Settings.getDouble(strings[5], 20)), this);
				
				bp = panel.addSection(0, strings[10], 0);
				
				boolean secondEnabled = Settings.getBoolean(strings[9], true);
				
				secondEnabledBox = new JCheckBox(strings[2]);
				secondEnabledBox.setSelected(secondEnabled);
				secondEnabledBox.addActionListener(this);
				bp.addComponent(secondEnabledBox, 0);
				
				rangeField = bp.addTextField(strings[7], Double.toString(Settings.getDouble(strings[8], 150)), this);
				rangeField.addActionListener(this);
				
				panel.addGap(10);
			}
			
			return panel;
		} catch (Exception e) { ErrorLog.log(e); throw e; }
	}
	
	public void setSliderValue(double value) {
		try {
			Settings.setDouble(strings[12], value);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public void setGainValue(double value) {
		try {
			Settings.setDouble(strings[5], value);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public void setFirstEnabled(boolean enabled) {
		try {
			Settings.setBoolean(strings[11], enabled);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	public void setSecondEnabled(boolean enabled) {
		try {
			Settings.setBoolean(strings[9], enabled);
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	public static int flag = 0;
	
	protected void loadData(DataSet2 input) throws Exception {
		int startFlag = flag;
		try {
			this.input = input;
			
			// Params
			double windowLength = Settings.getDouble(strings[12], 100);
			double threshold = Settings.getDouble(strings[5], 10);
			boolean thresholdEnabled = Settings.getBoolean(strings[11], true);

			if (Math.abs(windowLength) < 4.0) {
				ok = false;
				errorMessage = strings[20];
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
					int windowSize = (int)(windowLength / signal.getStep());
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
			
			double trackerRange = Settings.getDouble(strings[8], 150);
			boolean trackerEnabled = Settings.getBoolean(strings[9], true);
			
			tracker.apply(input, trackerEnabled, trackerRange);
			
			if (!input.getHeader().hasColumn(strings[21], strings[19])) return;
			
			int index = input.getHeader().indexOf(strings[21], strings[19]);
				
			int j = 0;
			boolean flagged;
			
			while (j < input.size()) {
				record = input.getRecord(j);
				
				flagged = record.getValues().getBoolean(index);
				if (thresholdEnabled) flagged |= record.overThreshold;
				if (trackerEnabled) flagged |= record.trackerFlag;
				
				record.getValues().setBoolean(index, flagged);
				
				j++;
				
				if (startFlag != 0) break;
			}
			
			
		} catch (Exception e) { ErrorLog.log(e); ok = false; errorMessage = e.getMessage(); }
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
	public DataSet2 getOutput(int index) throws Exception {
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
        decoded[0] = decode("vD+\rR\u001aG1\u0009YI");
        decoded[1] = decode("|M<\u000f\u001eNS<\u000b[I\u00012\u001e[H\u0001)\u0000[\u001aU5\u001a[II2\u0004Z");
        decoded[2] = decode("|M<\u000f\u001eNS<\u000b[I\u0001)\u0000_N\u0001.\u001c_TE}\u0007KN\u0001;\u001aQW\u0001)\u0000[SS}\u0006[SF5\nQOS.");
        decoded[3] = decode("nI/\rMRN1\u000c");
        decoded[4] = decode("nI/\rMRN1\u000c\u001e\u0012\u0004t");
        decoded[5] = decode("\\M2\u001f\u0010VD+\rR\u0014U5\u001a[II2\u0004Z");
        decoded[6] = decode("mH3\u000cQM\u0001u\u0005M\u0013");
        decoded[7] = decode("h@3\u000f[\u001a\u0009xA");
        decoded[8] = decode("\\M2\u001f\u0010VD+\rR\u0014S<\u0006Y_");
        decoded[9] = decode("\\M2\u001f\u0010VD+\rR\u0014O8\u0001YRC2\u001dLI");
        decoded[10] = decode("tD4\u000fVXN(\u001aM");
        decoded[11] = decode("\\M2\u001f\u0010VD+\rR\u0014G1\u0009YuW8\u001a");
        decoded[12] = decode("\\M2\u001f\u0010VD+\rR\u0014V4\u0006ZUV");
        decoded[13] = decode("VD+\rR");
        decoded[14] = decode("vD+\rR\u001aG1\u0009YI");
        decoded[15] = decode("|M<\u000fM\u001aU/\u0009]_R}\nG\u001aU5\rWH\u00011\rH_M}\u0001P\u001a@}\u001fWTE2\u001f");
        decoded[16] = decode("kT<\u0004WNX}\u000bQTU/\u0007R");
        decoded[17] = decode("tN3\r");
        decoded[18] = decode("|M<\u000fY_E}\u001cL[B8\u001b");
        decoded[19] = decode("|M<\u000f");
        decoded[20] = decode("nI8HISO9\u0007I\u001aH.HJUN}\u001bVUS)");
        decoded[21] = decode("nS<\u000b[");
        decoded[22] = decode("vD+\rR");
        strings = decoded;
    }
}
