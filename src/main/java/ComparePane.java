import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ComparePane
extends JSplitPane
implements Describable, ActionListener, ItemListener, Listener, ModelListener {
    // Indexes of the two compared panes
    public static final int LEFT_INDEX = 0;
    public static final int RIGHT_INDEX = 1;

	protected DiffView diffView;
	
	protected JButton reloadButton;
	
	protected ListSelector leftList = new ListSelector();
	protected ListSelector rightList = new ListSelector();
	
	protected JLabel titleLabel = new JLabel(strings[4], SwingConstants.CENTER);
	
	protected RangeInputPanel rangeSelector;

	protected JCheckBox smoothCheck;
	protected JTextField bandwidthField;
	protected SmoothingPanel smoother = new SmoothingPanel();
	
	protected JRadioButton toggleRadio = new JRadioButton(strings[1]);
	protected JRadioButton sideBySideRadio = new JRadioButton(strings[3]);
	protected ButtonGroup modeGroup = new ButtonGroup();
	protected JButton toggleButton = new JButton(strings[2]);
	
	protected CrossSection project = null;
	
	public CrossSection getProject() {
		return project;
	}

	public void setProject(CrossSection project) {
		try {
			this.project = project;
			updateTitle();
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}


	public ComparePane() {
		super(JSplitPane.HORIZONTAL_SPLIT);
		
		try {
			diffView = new DiffView(this);
		
			setLeftComponent(buildControls());
			setRightComponent(diffView);
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}

	protected JComponent buildControls() {
		try {
			BoxPanel controls = new BoxPanel(Orientation.Vertical, 3, null);
		
			BoxPanel southControls = controls.addSection(0, strings[13], 0);
			titleLabel.setBorder(BorderFactory.createRaisedBevelBorder());
			southControls.addComponent(titleLabel, 10);
		
			GridLayoutHelper dataControls = controls.addGrid(0, strings[14], 0);
			int lineIndex = 0;
			
			reloadButton = new JButton(strings[16]);
			dataControls.addCell(reloadButton, lineIndex ++, 1, 0.0, 10.0);
			reloadButton.addActionListener(this);
	
			dataControls.addCell(new JLabel(strings[8]), lineIndex, 0, 0.0, 0.0);
			dataControls.addCell(leftList, lineIndex ++, 1, 0.0, 10.0);
	
			dataControls.addCell(new JLabel(strings[15]), lineIndex, 0, 0.0, 0.0);
			dataControls.addCell(rightList, lineIndex ++, 1, 0.0, 10.0);
			
			leftList.getSelectionNotifier().addListener(this);
			rightList.getSelectionNotifier().addListener(this);
			
			rangeSelector = new RangeInputPanel(strings[11], strings[7]);
			rangeSelector.getRangeNotifier().addListener(this);
			rangeSelector.setRange(250.0, 600.0);
			controls.addComponent(rangeSelector, 0);

			smoothCheck = new JCheckBox(strings[6]);
			smoothCheck.addActionListener(this);
			bandwidthField = new JTextField(strings[5]);
			bandwidthField.addActionListener(this);
			
			BoxPanel smoothingControls = controls.addGroup(3, strings[12], 0);
			smoothingControls.addComponent(smoothCheck, 0);
			smoothingControls.addComponent(new JLabel(strings[10]), 0);
			smoothingControls.addComponent(bandwidthField, 10);
			
			
			BoxPanel modeControls = controls.addSection(0, strings[9], 0);
			modeControls.addComponent(toggleRadio, 0);
			modeControls.addComponent(toggleButton, 0); 
			modeControls.addGap(12);
			modeControls.addComponent(sideBySideRadio, 0);
			
			toggleRadio.addActionListener(this);
			toggleButton.addActionListener(this);
			sideBySideRadio.addActionListener(this);

			toggleRadio.setSelected(true);
			
			modeGroup.add(toggleRadio);
			modeGroup.add(sideBySideRadio);
			
			EventBus.getInstance().subscribe(this);

			controls.addFiller(10);
			ComponentFontScaler.scaleFontTree(controls, -2, null, true);
			return controls;
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
			return null;
		}
	}
	
	public DataSet2 findItem(String filePath) {
		try {
			AppContext3.checkThread();
			if (project == null) {
				return null;
			}

			DataSet2 data = project.readFromDirectory(filePath);
			try {
				if (data == null) {
					return null;
				}

				if (smoothCheck.isSelected()) {
					double bandwidth = FieldParser.parseDouble(bandwidthField, 40.0, 20.0, 1000.0);
					
					smoother.setBandwidth(bandwidth);
					smoother.process(data);
					
					data = smoother.getSeries(0);
					smoother.process(data);
					
					data = smoother.getSeries(0);
				}
			}
			finally {
			}

			return data;
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
			return null;
		}
	}
	
	protected void refreshPanes() {
		try {
			AppContext3.checkThread();

			if (project == null) {
				diffView.clear();
			}
			else {
				String leftCaption = leftList.getSelected();
				diffView.setPane(LEFT_INDEX, leftCaption, findItem(leftCaption));
				
				String rightCaption = rightList.getSelected();
				diffView.setPane(RIGHT_INDEX, rightCaption, findItem(rightCaption));
				diffView.repaint();
			}
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public void loadLists() {
		try {
			AppContext3.checkThread();
			
			if (project == null) {
				leftList.setItems(new ArrayList<String>());
				rightList.setItems(new ArrayList<String>());
			}
			else {
				ArrayList<String> items = project.listDirectory();
				leftList.setItems(items);
				rightList.setItems(items);
				
				refreshPanes();
			}
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	public void updateTitle() {
		try {
			AppContext3.checkThread();
			
			if (project == null) {
				titleLabel.setForeground(Color.red);
				titleLabel.setText(strings[0]);
			}
			else {
				titleLabel.setForeground(Color.blue);
				titleLabel.setText(project.getBaseName());
				loadLists();
			}
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == reloadButton) {
				loadLists();
			}
			else if (toggleRadio == e.getSource()) {
				toggleButton.setEnabled(true);
				diffView.viewMode = ViewMode.Toggle;
				diffView.repaint();
			}
			else if (sideBySideRadio == e.getSource()) {
				toggleButton.setEnabled(false);
				diffView.viewMode = ViewMode.SideBySide;
				diffView.repaint();
			}
			else if (toggleButton == e.getSource()) {
				if (LEFT_INDEX == diffView.shownPane) {
					diffView.shownPane = RIGHT_INDEX;
					toggleButton.setText(strings[17]);
				}
				else {
					diffView.shownPane = LEFT_INDEX;
					toggleButton.setText(strings[2]);
				}
				diffView.repaint();
			}
			else {
				refreshPanes();
			}
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void onProjectEvent(EventType type, Object channel, Object data) {
	}

	@Override
	public void onSelectionChanged(Object source, Object sender) {
		try {
			if (source == rangeSelector) {
				diffView.range.update(rangeSelector.isChecked(), rangeSelector.getMinValue(), rangeSelector.getMaxValue());
				diffView.repaint();
			}
			else {
				refreshPanes();
			}
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		try {
			refreshPanes();
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}

	private static final String[] strings;

	static {
		String[] encoded = { "\"\u001aW\u0001\u0016\u0003\u0006\u0004O\u0017\u0009\u0016\u0003\u000b\u000b\u0002OW\u0001\u000c\u0003\u001a\u0004\u0007D\u0003\u001b\u0012B\u000b\u0002U\u0016B4\u001e\u001a\u0011\u000b\u0008\u0009U\u0003\u0003\u0006", "8\u001a\u0010\u0005\u0008\u0009", "?\u001d\u0018\u0015D\u001e\u001c\u0010\n\u0010", "?\u001c\u0013\u0007D\u000e\u000cW\u0011\r\u0008\u0010", "\"\u001aW\u0001\u0016\u0003\u0006\u0004O\u0017\u0009\u0016\u0003\u000b\u000b\u0002", "XE", "?\u0018\u0018\r\u0010\u0004", "*\u001c\u000f\u0007\u0000L\u0007\u0016\u000c\u0003\u0009", " \u0010\u0011\u0016", ":\u001c\u0012\u0015", ".\u0014\u0019\u0006\u0013\u0005\u0011\u0003\n", "/\u001a\u001b\r\u0011\u001eU\u0005\u0003\n\u000b\u0010", "?\u0018\u0018\r\u0010\u0004\u001c\u0019\u0005", "/\u0007\u0018\u0011\u0017A\u0006\u0012\u0001\u0010\u0005\u001a\u0019", "?\u0014\u0001\u0007\u0000L\u0006\u0012\u0001\u0010\u0005\u001a\u0019\u0011", ">\u001c\u0010\n\u0010", ">\u0010\u001b\r\u0005\u0008", "?\u001d\u0018\u0015D\u0000\u0010\u0011\u0016" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}
	}

	// Reverses the XOR scrambling of the string table
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
				case 0:
					key = 108;
					break;
				case 1:
					key = 117;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 98;
					break;
				default:
					key = 100;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		return new String(chars).intern();
	}

}
