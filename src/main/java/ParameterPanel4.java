import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ParameterPanel4 extends Action
								  implements ActionListener {

	protected DataSet2 data = null;
	protected DataSet2 defaultData = new DataSet2();

	protected BoxPanel panel = null;

	protected JTextField firstCutoffField;
	protected JTextField secondCutoffField;
	protected JTextField thirdCutoffField;
	protected JTextField firstWidthField;
	protected JTextField fourthCutoffField;
	protected JTextField secondWidthField;
	protected JTextField fifthCutoffField;
	protected JTextField thirdWidthField;
	protected JTextField upperLimitField;
	protected JTextField lowerLimitField;

	protected double firstCutoff;
	protected double secondCutoff;
	protected double thirdCutoff;
	protected double firstWidth;
	protected double fourthCutoff;
	protected double secondWidth;
	protected double fifthCutoff;
	protected double thirdWidth;
	protected double upperLimit;
	protected double lowerLimit;

	public ParameterPanel4() {
		super();

		try {
			inputName = labels[4];
			outputName = labels[5];
			category = labels[3];
			interactive = false;
			resizable = false;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public String getLabel() {
		return labels[0];
	}

	public boolean isExpandable() {
		return false;
	}

	public double getExtraWidth() {
		return(0.0);
	}

	public DataSet2 getSelectedData() {
		return(null);
	}

	@Override
	public void saveSettings() {
		try {
			if(panel == null) return;

			firstCutoff = FieldParser.parseValue(firstCutoffField, 100.0, 10.0, 500.0);
			secondCutoff = FieldParser.parseValue(secondCutoffField, firstCutoff + 100.0, firstCutoff + 10.0, firstCutoff + 1000.0);
			Settings.putDouble(labels[29], firstCutoff);
			Settings.putDouble(labels[28], secondCutoff);
			thirdCutoff = FieldParser.parseValue(thirdCutoffField, 3000.0, 1000.0, 5000.0);
			Settings.putDouble(labels[23], thirdCutoff);
			fourthCutoff = FieldParser.parseValue(fourthCutoffField, thirdCutoff + 2000.0, thirdCutoff + 500.0, thirdCutoff + 5000.0);
			firstWidth = FieldParser.parseValue(firstWidthField, 200.0, 100.0, 3000.0);
			Settings.putDouble(labels[6], fourthCutoff);
			Settings.putDouble(labels[27], firstWidth);
			fifthCutoff = FieldParser.parseValue(fifthCutoffField, fourthCutoff + 2000.0, fourthCutoff + 500.0, fourthCutoff + 5000.0);
			secondWidth = FieldParser.parseValue(secondWidthField, 200.0, 100.0, 3000.0);
			Settings.putDouble(labels[26], fifthCutoff);
			Settings.putDouble(labels[21], secondWidth);
			thirdWidth = FieldParser.parseValue(thirdWidthField, fifthCutoff + 2000.0, fifthCutoff + 500.0, fifthCutoff + 5000.0);
			Settings.putDouble(labels[9], thirdWidth);
			lowerLimit = FieldParser.parseValue(lowerLimitField, 1000.0, 300.0, 2000.0);
			upperLimit = FieldParser.parseValue(upperLimitField, 3000.0, 2000.0, 5000.0);
			Settings.putDouble(labels[20], lowerLimit);
			Settings.putDouble(labels[13], upperLimit);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public JComponent getPanel() throws Exception {
		try {
			if(panel == null) {
				panel = BoxPanel.create(3, null);

				firstCutoffField = new JTextField(labels[22]);
				secondCutoffField = new JTextField(labels[8]);
				thirdCutoffField = new JTextField(labels[7]);
				firstWidthField = new JTextField(labels[19]);
				fourthCutoffField = new JTextField(labels[11]);
				secondWidthField = new JTextField(labels[19]);
				fifthCutoffField = new JTextField(labels[11]);
				thirdWidthField = new JTextField(labels[11]);
				upperLimitField = new JTextField(labels[11]);
				lowerLimitField = new JTextField(labels[11]);

				firstCutoffField.addActionListener(this);
				secondCutoffField.addActionListener(this);
				thirdCutoffField.addActionListener(this);
				firstWidthField.addActionListener(this);
				fourthCutoffField.addActionListener(this);
				secondWidthField.addActionListener(this);
				fifthCutoffField.addActionListener(this);
				thirdWidthField.addActionListener(this);
				upperLimitField.addActionListener(this);
				lowerLimitField.addActionListener(this);

				Settings.initField(firstCutoffField, labels[29], 100.0);
				Settings.initField(secondCutoffField, labels[28], 400.0);
				Settings.initField(upperLimitField, labels[13], 3000.0);
				Settings.initField(lowerLimitField, labels[20], 1500.0);
				Settings.initField(thirdCutoffField, labels[23], 3000.0);
				Settings.initField(fourthCutoffField, labels[6], 5000.0);
				Settings.initField(firstWidthField, labels[27], 500.0);
				Settings.initField(fifthCutoffField, labels[26], 7000.0);
				Settings.initField(secondWidthField, labels[21], 500.0);
				Settings.initField(thirdWidthField, labels[9], 10000.0);

				GridLayoutHelper table = panel.addGrid(3, 0);
				int y = 0;
				table.addRow(y++, new JLabel(labels[25]), firstCutoffField);
				table.addRow(y++, new JLabel(labels[30]), secondCutoffField);
				table.addRow(y++, new JLabel(labels[10]), thirdCutoffField);
				table.addRow(y++, new JLabel(labels[24]), firstWidthField);
				table.addRow(y++, new JLabel(labels[12]), fourthCutoffField);
				table.addRow(y++, new JLabel(labels[15]), secondWidthField);
				table.addRow(y++, new JLabel(labels[18]), fifthCutoffField);
				table.addRow(y++, new JLabel(labels[17]), thirdWidthField);
				table.addRow(y++, new JLabel(labels[14]), upperLimitField);
				table.addRow(y++, new JLabel(labels[16]), lowerLimitField);

				panel.addSpacer(10);

				saveSettings();
			}

			return(panel);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	protected void loadData(DataSet2 data) throws Exception {
		try {
			this.data = data;

			saveSettings();

			firstCutoff = Settings.getDouble(labels[29], 100.0);
			secondCutoff = Settings.getDouble(labels[28], 400.0);
			upperLimit = Settings.getDouble(labels[13], 3000.0);
			lowerLimit = Settings.getDouble(labels[20], 1500.0);
			thirdCutoff = Settings.getDouble(labels[23], 3000.0);
			fourthCutoff = Settings.getDouble(labels[6], 5000.0);
			firstWidth = Settings.getDouble(labels[27], 500.0);
			fifthCutoff = Settings.getDouble(labels[26], 7000.0);
			secondWidth = Settings.getDouble(labels[21], 500.0);
			thirdWidth = Settings.getDouble(labels[9], 10000.0);

			double sampleRate = 4.0;
			float[] signal = new float[(int)(0.5+(upperLimit/sampleRate))];

			int xt = data.getColumns().indexOf(labels[36], labels[34]);
			int yt = data.getColumns().indexOf(labels[36], labels[32]);
			int omegaZero = data.getColumns().indexOf(labels[36], labels[33]);
			int xtPlusDt = data.getColumns().indexOf(labels[35], labels[34]);
			int ytPlusDt = data.getColumns().indexOf(labels[35], labels[32]);
			int omegaZeroPlusDt = data.getColumns().indexOf(labels[35], labels[33]);

			for(int i=0; i<data.size(); i++) {
				Record record = data.getRecord(i);

				int j;
				for(j = 0; j < signal.length; j++) {
					signal[j] = 0.0f;
				}

				double xCoordinate = record.getValues().getValue(xt);
				double yCoordinate = record.getValues().getValue(yt);
				double xCoordinatePlusDt = record.getValues().getValue(xtPlusDt);
				double yCoordinatePlusDt = record.getValues().getValue(ytPlusDt);

				double dx = xCoordinatePlusDt - xCoordinate;
				double dy = yCoordinatePlusDt - yCoordinate;
				double r_Al = Math.sqrt((dx*dx) + (dy*dy));

				double omegaZeroValue = modulatedEnvelope(xCoordinate, yCoordinate);
				double omegaZeroValuePlusdt = modulatedEnvelope(xCoordinatePlusDt, yCoordinatePlusDt);

				record.getValues().setValue(omegaZero, 5000.0 + omegaZeroValue);
				record.getValues().setValue(omegaZeroPlusDt, 5000.0 + omegaZeroValuePlusdt);

				addDampedCosine(signal, (float)sampleRate, (float)(1000.0*r_Al/thirdCutoff), 100.0f);

				addDampedCosine(signal, (float)sampleRate, (float)(secondTerm(omegaZeroValue) + secondTerm(omegaZeroValuePlusdt) +  1000.0*r_Al/fourthCutoff), 100.0f);

				addDampedCosine(signal, (float)sampleRate, (float)(thirdTerm(omegaZeroValue) + thirdTerm(omegaZeroValuePlusdt) +  1000.0*r_Al/fifthCutoff), 100.0f);

				addDampedCosine(signal, (float)sampleRate, (float)(fourthTerm(omegaZeroValue) + fourthTerm(omegaZeroValuePlusdt) +  1000.0*r_Al/thirdWidth), 100.0f);

				record.getTrace().setSamples(signal, signal.length);
				record.getTrace().setStartTime((float)0.0);
				record.getTrace().setSampleInterval((float)sampleRate);

			}

		} catch(Exception e) {
			ErrorLog.log(e);

			ok = false;
			errorMessage = e.getMessage();
		}
	}

	protected void addDampedCosine(float[] signal, float sampleRate, float omega, float gp) {
		try {
			float s = 0.007f;
			float g = 0.012f;

			for(int i = 0; i < signal.length; i++) {
				float omegaT = (float)Math.abs(0.001*(omega - i*sampleRate));
				signal[i] += gp * (float)(Math.cos(omegaT/s) * Math.exp(- omegaT/g));
			}
		} catch (Exception f) {
			ErrorLog.log(f);
		}
	}

	protected double modulatedEnvelope(double x, double y) {
		try {
			double A = 0.5*(secondCutoff - firstCutoff);
			double B = 0.5*(secondCutoff + firstCutoff);
			double alpha = 2500.0;

			return(B + (A * Math.sin(2*Math.PI*y/alpha)));
		} catch (Exception f) {
			ErrorLog.log(f);
			return(400.0);
		}
	}

	protected double ratioSum(double B) {
		try {
			return(1000.0*((B/thirdCutoff) + (firstWidth/fourthCutoff) + (secondWidth/fifthCutoff)));
		} catch (Exception f) {
			ErrorLog.log(f);
			return(0.0);
		}
	}

	protected double secondTerm(double B) {
		try {
			return(1000.0*B*Math.sqrt((fourthCutoff*fourthCutoff) - (thirdCutoff*thirdCutoff))/(fourthCutoff*thirdCutoff));
		} catch (Exception f) {
			ErrorLog.log(f);
			return(20.0);
		}
	}

	protected double thirdTerm(double B) {
		try {
			return((1000.0*B*Math.sqrt((fifthCutoff*fifthCutoff) - (thirdCutoff*thirdCutoff))/(fifthCutoff*thirdCutoff)) +
			       (1000.0*firstWidth*Math.sqrt((fifthCutoff*fifthCutoff) - (fourthCutoff*fourthCutoff))/(fifthCutoff*fourthCutoff)));
		} catch (Exception f) {
			ErrorLog.log(f);
			return(20.0);
		}
	}

	protected double fourthTerm(double B) {
		try {
			return((1000.0*B*Math.sqrt((thirdWidth*thirdWidth) - (thirdCutoff*thirdCutoff))/(thirdWidth*thirdCutoff)) +
			       (1000.0*firstWidth*Math.sqrt((thirdWidth*thirdWidth) - (fourthCutoff*fourthCutoff))/(thirdWidth*fourthCutoff)) +
						 (1000.0*secondWidth*Math.sqrt((thirdWidth*thirdWidth) - (fifthCutoff*fifthCutoff))/(thirdWidth*fifthCutoff)));
		} catch (Exception f) {
			ErrorLog.log(f);
			return(20.0);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			saveSettings();
			notifyListeners(this, labels[31]);

		} catch (Exception f) {
			ErrorLog.log(f);

		}

	}

	private static final String[] labels = decode(
		//0
		"HtX$\u000baq\u0001,\u0016`pM",
		//1
		"JzO$",
		//2
		"IzE$\u0015$aS \u001aaf",
		//3
		"WlO5\u0011aaH\"",
		//4
		"Pg@\"\u001cw",
		//5
		"IzE$\u0015$aS \u001aaf",
		//6
		"byN6WizE$\u0015*cD-\u0016g|U8K",
		//7
		"7%\u0011q",
		//8
		"0%\u0011",
		//9
		"byN6WizE$\u0015*cD-\u0016g|U8M",
		//10
		"HtX$\u000b$$\u00017\u001chzB(\r}5\u0009,Vw<",
		//11
		"1%\u0011q",
		//12
		"HtX$\u000b$'\u00017\u001chzB(\r}5\u0009,Vw<",
		//13
		"byN6WizE$\u0015*gD\"\u0016vqm$\u0017caI",
		//14
		"VpB.\u000b`5M$\u0017caIaQif\u0008",
		//15
		"HtX$\u000b$&\u00015\u0011mvJ/\u001cwf\u0001i\u0014-",
		//16
		"W}N3\rafUa\u000bavN3\u001d$=L2P",
		//17
		"HtX$\u000b$!\u00017\u001chzB(\r}5\u0009,Vw<",
		//18
		"HtX$\u000b$&\u00017\u001chzB(\r}5\u0009,Vw<",
		//19
		"1%\u0011",
		//20
		"byN6WizE$\u0015*fI.\u000bppR5",
		//21
		"byN6WizE$\u0015*aI(\u001ao{D2\n7",
		//22
		"5%\u0011",
		//23
		"byN6WizE$\u0015*cD-\u0016g|U8H",
		//24
		"HtX$\u000b$'\u00015\u0011mvJ/\u001cwf\u0001i\u0014-",
		//25
		"HtX$\u000b$$\u00015\u0011mvJ/\u001cwf\ra\u0015atR5Y,x\u0008",
		//26
		"byN6WizE$\u0015*cD-\u0016g|U8J",
		//27
		"byN6WizE$\u0015*aI(\u001ao{D2\n6",
		//28
		"byN6WizE$\u0015*aI(\u001ao{D2\nIzR5",
		//29
		"byN6WizE$\u0015*aI(\u001ao{D2\nHp@2\r",
		//30
		"HtX$\u000b$$\u00015\u0011mvJ/\u001cwf\ra\u0014kfUaQi<",
		//31
		"izE$\u0015",
		//32
		"]",
		//33
		"ayD7\u0018p|N/",
		//34
		"\\",
		//35
		"VpB$\u0010rpS",
		//36
		"WzT3\u001aa");

	// XORs each character with a key that repeats every five positions
	private static String[] decode(String... encoded) {
		String[] decoded = new String[encoded.length];
		for(int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for(int i = 0; i < chars.length; i++) {
				int key;
				switch(i % 5) {
				case 0:
					key = 4;
					break;
				case 1:
					key = 21;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 121;
					break;
				}
				chars[i] = (char)(chars[i] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	public int getColumnCount() {
		return(1);
	}

	public boolean hasData(int i) throws Exception {
		try {
			switch(i) {
			case 0:
				return(data != null);

			default:
				return(false);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public String getLabel(int i) throws Exception {
		try {
			switch(i) {
			case 0:
				return(labels[2]);

			default:
				return(labels[1]);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public DataSet2 getOutput(int i) throws Exception {
		try {
			switch(i) {
			case 0:
				return(data);

			default:
				return(null);
			}
		} catch (Exception e) {
			throw e;
		}
	}

}
