import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

// This action smooths each record by averaging it with its neighbouring records
public class SpectrumPanel extends Action implements ActionSource, ActionListener, ItemListener {

	// This little class helps us apply normalization
	Normalizer normalizer = new Normalizer();

	// This little class measures each signal so it can be weighted
	protected SampleBuffer analyzer = new SampleBuffer();

	// This is where we store the spectra that were last computed
	protected ArrayList<FrameData> frames = new ArrayList<FrameData>();

	// This is the last data set we looked at
	protected DataSet2 input = null;

	// Spectral weights (not currently filled in)
	protected float[] weights = null;

	// These are the controls on our panel
	protected JTabbedPane tabs;
	protected JTextField rangeField;
	protected JTextField spanField;
	protected JCheckBox alignCheck;
	protected JComboBox<String> sizeCombo;
	protected JCheckBox smoothCheck;
	protected JTextField binsField;
	protected JTextField ratioField;
	protected JCheckBox normalizeCheck;

	// These are the parameter that define how spectra are computed
	protected float stepSize = 4.0f;
	protected float maxOffset = 200.0f;
	protected float span = 60.0f;

	// This indicates whether each record should be aligned to 
	// other nearby records before they are averaged
	protected boolean alignEnabled = false;

	// This is only used as a scratch buffer
	protected float[] workBuffer = new float[20];

	public SpectrumPanel() {
		try {
			listed = true;
			category = strings[36];
			description = strings[37];
			title = strings[35];
			enabled = true;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	// This is the name of the action
	@Override
	public String getLabel() {
		return strings[0];
	}

	// When we've been triggered again, then we do a fresh analysis
	public void onChange(Object actor) {
		try {
			applySettings(true);
		} catch (Exception e) {
			ErrorLog.log(e);
		}

	}

	// When asked, we store the new settings if there's a panel
	@Override
	public void saveSettings() {
		try {
			if (tabs != null)
				applySettings(false);
		} catch (Exception e) {
			ErrorLog.log(e);
		}

	}

	// This returns true, indicating that we can be configured
	public boolean isConfigurable() {
		return true;
	}

	// When you ask for our panel, we give you a GUI
	@Override
	public JComponent getPanel() throws Exception {
		boolean quit = FrameData.abort;
		try {
			if (tabs == null) {
				tabs = new JTabbedPane();
				AppContext3.getInstance().getStyle();

				// Create a top portion of the panel
				BoxPanel col1 = BoxPanel.create(0, null);
				// Add a label that explains what this panel does
				JLabel label1 = new JLabel(strings[26]);
				label1.setForeground(Color.blue);
				label1.setBorder(BorderFactory.createRaisedBevelBorder());
				col1.add(label1, 0);

				// Add the smoothing controls in to add them to the panel
				BoxPanel box = col1.addGroup(Orientation.Vertical, 0, strings[31], 0);
				int defaultIndex =  Settings.get(strings[7],
							3) / 2 - 1;
				sizeCombo = new JComboBox<String>();
				for (int i = 1; i <= 10; i++) {
					String label = String.format(strings[33], 1 + 2 * i, i);
					sizeCombo.addItem(label);
					if (quit) break;
				}
				sizeCombo.setSelectedIndex(defaultIndex);
				sizeCombo.addItemListener(this);
				box.add(sizeCombo, 0);
				col1.addPadding(10);
				tabs.addTab(strings[23], col1);

				// Create the algorithm fields so the user sets these manually
				BoxPanel col3 = BoxPanel.create(0, null);
				box = col3.addGroup(Orientation.Vertical, 0, strings[22], 0);
				double ratio = Settings.get(strings[1], 0.03);
				ratio = Math.min(1.0, Math.max(0.01, ratio));
				ratioField = new JTextField(Double.toString(ratio));
				ratioField.addActionListener(this);
				int bins = Settings.get(strings[3], 20);
				bins = Math.min(500, Math.max(5, bins));
				binsField = new JTextField(Integer.toString(bins));
				binsField.addActionListener(this);
				smoothCheck = new JCheckBox(strings[32]);
				smoothCheck.addActionListener(this);
				smoothCheck.setSelected(Settings
							.get(strings[4], false));
				box.add(smoothCheck, 0);
				box.addSpacing(10);
				box.add(new JLabel(strings[30]), 0);
				box.add(binsField, 0);
				box.addSpacing(10);
				box.add(new JLabel(strings[34]), 0);
				box.add(ratioField, 0);
				box = col3.addGroup(Orientation.Vertical, 0, strings[20], 0);
				normalizeCheck = new JCheckBox(strings[21]);
				normalizeCheck.addActionListener(this);
				normalizeCheck.setSelected(Settings
							.get(strings[2], false));
				box.add(normalizeCheck, 0);
				col3.addPadding(10);
				tabs.addTab(strings[4], col3);

				// Create edit fields for the user to configure little details
				double span = Settings.get(strings[9],60.0);
				double range = Settings.get(strings[10],300.0);
				spanField = new JTextField(Double.toString(span));
				spanField.addActionListener(this);
				rangeField = new JTextField(Double.toString(range));
				rangeField.addActionListener(this);

				// Add our advanced controls to the control panel
				BoxPanel col2 = BoxPanel.create(0, null);
				JLabel warning = new JLabel(strings[28]);
				warning.setForeground(Color.red);
				warning.setBorder(BorderFactory.createRaisedBevelBorder());
				col2.add(warning, 0);
				alignCheck = new JCheckBox(strings[24]);
				alignCheck.addActionListener(this);
				alignCheck.setSelected(Settings.get(strings[8],false));
				col2.add(alignCheck, 0);
				GridLayoutHelper grid = col2.addGrid(3, 0);
				grid.addRow(0, new JLabel(strings[29]), rangeField);
				grid.addRow(1, new JLabel(strings[27]), spanField);
				col2.addPadding(10);
				tabs.addTab(strings[25], col2);

				// Scale all the text
				ComponentFontScaler.scaleFontTree(tabs, -2, null, true);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
		return tabs;
	}

	// This copies the settings from the GUI into the settings object so the 
	// next analyze space starts out with the right settings
	protected void applySettings(boolean triggerChange) {
		try {
			int size = 3 + 2 * sizeCombo.getSelectedIndex();
			Settings.set(strings[7], size);
			boolean smooth = smoothCheck.isSelected();
			Settings.set(strings[4], smooth);
			double ratio = FieldParser.parse(ratioField, 0.03, 0.01, 1.0);
			Settings.set(strings[1], ratio);
			int bins = FieldParser.parse(binsField, 20, 10, 1000);
			Settings.set(strings[3], bins);
			boolean normalize = normalizeCheck.isSelected();
			Settings.set(strings[2], normalize);
			double range = FieldParser.parse(rangeField, 300.0, 50, 500);
			Settings.set(strings[10], range);
			double span = FieldParser.parse(spanField, 50.0, 20, 500);
			try {
				Settings.set(strings[9], span);
				Settings.set(strings[8],alignCheck.isSelected());
				if (triggerChange)
					this.fireChanged(this,strings[11]);
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// This returns help text for this action
	public String getHelpText() {
		try {
			String status = Settings.get(strings[18], "");
			return strings[19] + status;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return "";
	}

	// If the user changes the combo box, then we apply the new settings
	@Override
	public void itemStateChanged(ItemEvent e) {
		try {
			applySettings(true);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	// If they hit enter or tab out a field, we use this to apply the changes immediately
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			applySettings(true);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	// This method computes the best shift between two spectra
	protected float findBestShift(FrameData data1, FrameData data2) {
		boolean quit = FrameData.abort;
		try {
			if (!data1.curve.isValid())
				return 0;
			if (!data2.curve.isValid())
				return 0;
			float bestScore = 0;
			float bestShift = 0;
			for (float testSpan = -span; testSpan <= span; testSpan++) {
				float score = 0;
				for (float testOffset = -maxOffset; testOffset < maxOffset; testOffset += 4) {
					score += data1.curve.valueAt(testOffset)
								* data2.curve.valueAt(testOffset + testSpan);
					if (quit) break;
				}
				if (score > bestScore) {
					bestScore = score;
					bestShift = testSpan;
				}
				if (quit) break;
			}
			return bestShift;
		} catch (Exception e) {
			ErrorLog.log(e);
			return 0;
		}
	}

	// This method looks up the frame of each record (it computes nothing)
	protected void collectFrames(DataSet2 set) {
		boolean quit = FrameData.abort;
		try {
			for (int r = 0; r < set.size(); r++) {
				Record record = set.get(r);
				FrameData frame = frames.get(r);
				if (quit) break;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// This method computes the spectra for the entire data set
	protected void computeSpectra(DataSet2 set) {
		boolean quit = FrameData.abort;
		try {
			boolean normalize = Settings.get(strings[2],false);
			int paramIndex = -9999;
			if (normalize) {
				normalizer.normalize(set);
				paramIndex = set.getColumns().findColumn(strings[6],strings[5]);
			}
			boolean smooth = Settings.get(strings[4],false);
			double ratio = Math.min(1.0, Math.max(0.01, Settings
						.get(strings[1],0.03)));
			int bins = Math.min(500, Math.max(5, Settings
						.get(strings[3],20)));
			int size = 1 + 2 * (int) (maxOffset / stepSize);
			while (frames.size() < set.size()) {
				frames.add(new FrameData(this));
				if (quit) break;
			}
			for (int r = 0; r < set.size(); r++) {
				Record record = set.get(r);
				FrameData data = frames.get(r);
				SignalBuffer signal = record.getSignal();
				try {
					data.valid = false;
					data.step = signal.getStep();
					data.start = signal.getStart();
					data.noise = 1;
					data.noiseWeight = 1;
					data.normWeight = 1;
					data.weight = 1;
					if (data.values == null)
						data.values = new float[size];
				} catch (Exception e) {
					throw e;
				}
				try {
					if (data.values.length != size)
						data.values = new float[size];
				} catch (Exception e) {
					throw e;
				}
				try {
					if (signal.getLength() > 10)
						if (record.isEnabled()) {
							data.valid = true;
							if (workBuffer.length <= signal.getLength())
								workBuffer = new float[100 + signal.getLength()];
							signal.copyTo(workBuffer);
							java.util.Arrays.fill(workBuffer, signal.getLength(), workBuffer.length, 0);
							data.noise = 100 * analyzer.measureNoise(
									workBuffer, bins);
							data.noiseWeight = 100 / ((float) ratio + data.noise);
							if (normalize) {
								float normal = record.getValues().getValue(
										paramIndex);
								data.normWeight = 1 / (0.0001f + normal * normal);
								data.weight *= data.normWeight;
							}
							try {
								if (smooth)
									data.weight = data.weight * data.noiseWeight;
							} catch (Exception e) {
								throw e;
							}
							for (int i = 0; i < workBuffer.length; i++) {
								workBuffer[i] *= data.weight;
								if (quit) break;
							}
							data.curve.set(workBuffer,data.start,data.step);
							for (int windowPos = 0; windowPos < size; windowPos++) {
								float testOffset = -maxOffset + windowPos * stepSize;
								data.values[windowPos] = data.curve.valueAt(testOffset);
								if (quit) break;
							}
						}
				} catch (Exception e) {
					throw e;
				}
				if (quit) break;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// This method smooths each record by averaging it with its neighbours (optionally aligned)
	protected void smoothSpectra(DataSet2 set) {
		boolean quit = FrameData.abort;
		try {
			int size = Math.min(10, Math.max(1, Settings.get(strings[7],3) / 2));
			float[] addedY = new float[10];
			for (int r1 = 0; r1 < set.size(); r1++) {
				FrameData data = frames.get(r1);
				Record record = set.get(r1);
				SignalBuffer signal = record.getSignal();
				if (data.curve.isValid() && signal.getLength() > 10) {
					if (addedY.length != signal.getLength())
						addedY = new float[signal.getLength()];
					for (int i = 0; i < addedY.length; i++) {
						addedY[i] = 0;
						if (quit) break;
					}
					float x0 = signal.getStart();
					float step = signal.getStep();
					int samples = 0;
					float weightSum = 0;
					for (int r2 = r1 - size; r2 <= r1 + size; r2++) {
						if (r2 >= 0 && r2 < set.size()) {
							FrameData data2 = frames.get(r2);
							if (data2.valid && data2.curve.isValid()) {
								samples++;
								weightSum += data2.weight;
								float span = 0;
								if (alignEnabled)
									span = findBestShift(data, data2);
								float x = x0;
								for (int i = 0; i < addedY.length; i++) {
									float y = data2.curve.valueAt(x + span);
									addedY[i] += y;
									x += step;
									if (quit) break;
								}
							}
						}
						if (quit) break;
					}
					// Only replace the signal when at least two records were averaged
					if (samples >= 2) {
						float multiplier = 1.0f / weightSum;
						for (int i = 0; i < addedY.length; i++) {
							addedY[i] *= multiplier;
							if (quit) break;
						}
						signal.setValues(addedY, addedY.length);
					}
				}
				if (quit) break;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// This does actual work when we've been triggered
	protected void loadData(DataSet2 set) throws Exception {
		boolean quit = FrameData.abort;
		try {
			input = set;
			int size = Settings.get(strings[7],3);
			alignEnabled = Settings.get(strings[8],false);
			maxOffset = (float) Settings.get(strings[10],300.0);
			span = (float) Settings.get(strings[9],50.0);
			ItemList2 list = new ItemList2();
			list.setData(input);
			list.groupBy(strings[15],strings[14]);
			for (int g = 0; g < list.groups.size(); g++) {
				ListItem item = list.groups.get(g);
				DataSet2 group = item.data;
				try {
					group.sort(0, strings[15],strings[13], strings[15],strings[12]);
					if (group.size() >= 5) {
						computeSpectra(group);
						smoothSpectra(group);
					}
				} catch (Exception e) {
					throw e;
				}
				if (quit) break;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			ok = false;
			errorMessage = e.getMessage();
		}
	}

	// We only require one DataSet to be provided for us
	public int getInputCount() {
		return 1;
	}

	// We're ready if we have a data set to return
	public boolean isOutputReady(int index) throws Exception {
		try {
			if (index == 0 && input != null)
				return true;
		} catch (Exception e) {
			throw e;
		}
		return false;
	}

	// These are the names for our outputs
	public String getOutputName(int index) throws Exception {
		try {
			if (index == 0)
				return strings[16];
		} catch (Exception e) {
			throw e;
		}
		return strings[17];
	}

	// In our case, the output is just our input data set
	@Override
	public DataSet2 getOutput(int index) throws Exception {
		try {
			if (index == 0)
				return input;
		} catch (Exception e) {
			throw e;
		}
		return null;
	}

	private static final String[] strings;
	static {
		String[] encoded = {
			"u[)\u007f\u0004YQ5jLZH%j\r\\[", "]R/oBU[)\u007f\u0004YQ5j\u001f\u0015L!l\u0005T", "]R/oBU[)\u007f\u0004YQ5j\u001f\u0015P/j\u0001ZR)b\u0009", "]R/oBU[)\u007f\u0004YQ5j\u001f\u0015\\)v\u001f", "l[)\u007f\u0004OM", "is\u0013", "oL!{\u0009", "]R/oBU[)\u007f\u0004YQ5j\u001f\u0015M)b\u0009", "]R/oBU[)\u007f\u0004YQ5j\u001f\u0015_,q\u000bU", "]R/oBU[)\u007f\u0004YQ5j\u001f\u0015M0y\u0002",
			"]R/oBU[)\u007f\u0004YQ5j\u001f\u0015L!v\u000b^", "U[)\u007f\u0004YQ5j\u001f", "oL!{\u0009", "tX&k\u0009O", "}x\u0009\\", "oL!{\u0009", "zH%j\r\\[$8\u0018I_#}\u001f", "uQ.}", "]R/oBU[)\u007f\u0004YQ5j\u001f\u0015M4y\u0018NM", "~_#pLOL!{\u0009\u001b\\%{\u0003V[38\u0018S[`u\u0009ZP`w\n\u001bW4k\u0009WX`y\u0002_\u001e)l\u001f\u001bP%q\u000bS\\/m\u001eH\u001e)vLRJ38*}w\u00048\u000bZJ(}\u001e\u0015\u001e",
			"uQ2u\rWW:}", "l[)\u007f\u0004O\u001e%y\u000fS\u001e4j\rX[`z\u0015\u001b\u000f`7LRJ38>vm`y\u0001KR)l\u0019_[`k\u001dN_2}\u0008", "uQ)k\u0009", "u[)\u007f\u0004YQ5j\u001f", "zR)\u007f\u0002\u001b[!{\u0004\u001bP%q\u000bS\\/m\u001e\u001b\\%~\u0003I[`q\u0018\u001bW38\r_Z%|", "zR)\u007f\u0002V[.l", "~_#pLOL!{\u0009\u001b\\%{\u0003V[38\u0018S[`u\u0009ZP`w\n\u001bW4k\u0009WX`y\u0002_\u001e)l\u001f\u001bP%q\u000bS\\/m\u001eH\u001e)vLRJ38*}w\u00048\u000bZJ(}\u001e", "w_2\u007f\u0009HJ`k\u0004RX48DVMi", "zR)\u007f\u0002RP'8\u0018ZU%kLZ\u001e#w\u001eI[,y\u0018RQ.8\nTL`}\rXV`k\u0004RX4", "xQ2j\u0009W_4q\u0003U\u001e2y\u0002\\[`0\u0001H\u0017",
			"uQ)k\u0009\u001bI)v\u0008TI3", "oL!{\u0009H\u001e)vLOV%8\u0001^_.", "l[)\u007f\u0004O\u001e%y\u000fS\u001e4j\rX[`z\u0015\u001bW4kLUQ)k\u0009", "\u001eZ`l\u001eZ]%kL\u0013\u001b$8\u0003U\u001e%y\u000fS\u001e3q\u0008^\u0017", "uQ)k\u0009\u001bL!l\u0005T", "u[)\u007f\u0004YQ5jLZH%j\r\\[", "}W,l\u0009I", "|L/m\u001cH\u001e/~L\u000e\u001e4j\rX[38\u0003I\u001e-w\u001e^\u0004`}\rXV`l\u001eZ]%8\u0018S[`u\u0009ZP`w\n\u001bW4k\u0009WX`y\u0002_\u001e)l\u001f\u001bP%q\u000bS\\/m\u001eH\u0012`k\u0003IJ%|LYG`w\n]M%l@\u001bI%q\u000bSJ%|LZP$8\rWW'v\u0009_\u001e!kLXV/k\u0009U"
		};
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] key = encoded[index].toCharArray();
			for (int j = 0; j < key.length; j++) {
				// Each character is XOR-ed with a repeating five character pattern
				int block;
				switch (j % 5) {
				case 0:
					block = 59;
					break;
				case 1:
					block = 62;
					break;
				case 2:
					block = 64;
					break;
				case 3:
					block = 24;
					break;
				default:
					block = 108;
				}
				key[j] = (char) (key[j] ^ block);
			}
			strings[index] = new String(key).intern();
		}
	}
}
