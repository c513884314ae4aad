import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/*
 * This panel lets the user pick a table and three of its columns, from which
 * a marker specification is built.
 *
 */
public class ResultOptionsPanel extends BoxPanel implements ActionListener, Listener {
	
	// interface text, stored masked and unmasked once when the class is loaded
	private static final String[] TEXT;
	
	static {
		String[] masked = { "pX\u0001N-", "pX\u0001N-", "rX\u000fW-", "eV\u0001N%HJ", "uQ\u0002LhKX\u001fP-TJ", "oW\u001b^:R\\\u0009", "t\\\u000bI-UQ", "u|!~\u000br\u0019G\u001b\u000etv \u001bmU" };
		for (int n = 0; n < masked.length; n++) {
			char[] chars = masked[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = unmask(chars[i], i);
			}
			masked[n] = new String(chars).intern();
		}
		TEXT = masked;
	}
	
	// reverses the masking of one character, the mask cycles over five values
	private static char unmask(char c, int i) {
		int mask;
		switch (i % 5) {
			case 0:
				mask = 38;
				break;
			case 1:
				mask = 57;
				break;
			case 2:
				mask = 109;
				break;
			case 3:
				mask = 59;
				break;
			default:
				mask = 72;
				break;
		}
		return (char) (c ^ mask);
	}
	
	// the notifier associated with the checkboxes and combo boxes
	protected ChangeNotifier notifier;
	
	// the checkbox to enable the controls
	protected JCheckBox enabledCheckBox;
	
	// the checkbox that controls whether the result is inverted
	protected JCheckBox invertCheckBox;
	
	// a further checkbox with the enable label, not placed in the panel
	protected JCheckBox secondaryCheckBox;
	
	// a combo box used to select the data source
	protected ListSelector sourceSelector;
	
	// a button used to refresh the data sources
	protected JButton refreshButton;
	
	// the combo box used to select the first column of the data
	protected ListSelector firstSelector;
	
	// the combo box used to select the second column of the data
	protected ListSelector secondSelector;
	
	// the combo box used to select the last column of the data
	protected ListSelector lastSelector;
	
	// an internally used result data structure
	protected MarkerSpec result;
	
	// the public accessor method for the change notifier
	public ChangeNotifier getNotifier() { return notifier; }
	
	public ResultOptionsPanel() {
		
		super(Orientation.Vertical, 0, null);
		
		// defaults
		notifier = new ChangeNotifier();
		enabledCheckBox = new JCheckBox(TEXT[4]);
		invertCheckBox = new JCheckBox(TEXT[5]);
		secondaryCheckBox = new JCheckBox(TEXT[4]);
		sourceSelector = new ListSelector();
		refreshButton = null;
		firstSelector = new ListSelector();
		secondSelector = new ListSelector();
		lastSelector = new ListSelector();
		result = new MarkerSpec();
		
		try {
			
			// build the global options
			addItem(enabledCheckBox, 0);
			addItem(invertCheckBox, 0);
			invertCheckBox.addActionListener(this);
			enabledCheckBox.addActionListener(this);
			
			// build the source selector group
			BoxPanel sourcePanel = addGroup(0, TEXT[2], 0);
			sourcePanel.addItem(sourceSelector, 0);
			refreshButton = sourcePanel.addButton(TEXT[6], this, 0);
			
			// build the value selectors group
			GridLayoutHelper selectorPanel = addGrid(0, TEXT[3], 0);
			selectorPanel.addRow(0, new JLabel(""), firstSelector);
			selectorPanel.addRow(1, new JLabel(""), secondSelector);
			selectorPanel.addRow(2, new JLabel(TEXT[1]), lastSelector);
			
			// register listener callbacks
			firstSelector.getNotifier().addListener(this);
			secondSelector.getNotifier().addListener(this);
			lastSelector.getNotifier().addListener(this);
			sourceSelector.getNotifier().addListener(this);
			
			// update the selectors
			reloadSources();
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
	}
	
	public MarkerSpec buildResult() {
		
		MarkerSpec spec = null;
		
		try {
			
			// if the result mode is not enabled, return 'null'
			if (!isAvailable()) return spec;
			
			// read the selected table and columns
			String selectedTableName = sourceSelector.getSelectedValue();
			String resultFirstKey = firstSelector.getSelectedValue();
			String resultSecondkey = secondSelector.getSelectedValue();
			String resultValueKey = lastSelector.getSelectedValue();
			String qry = String.format(TEXT[7], selectedTableName);
			
			// retrieve a reference to the data store
			AppContext3 app = AppContext3.getInstance();
			DataStore ds = app.getDataStore();
			
			// query the selected table
			DataTable resultTable = ds.queryTable(selectedTableName, qry, Constants2.QUERY_OPTIONS);
			
			// build the specification
			result.setTable(resultTable);
			result.setFirstColumn(resultFirstKey);
			result.setSecondColumn(resultSecondkey);
			result.setValueColumn(resultValueKey);
			result.inverted = isInverted();
			result.size = 13;
			result.shape = MarkerShape.FilledOval;
			spec = result;
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
		return spec;
		
	}
	
	public boolean isInverted() {
		
		boolean isInverted = false;
		
		try {
			
			isInverted = invertCheckBox.isSelected();
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
		return isInverted;
		
	}
	
	public boolean isAvailable() {
		
		boolean isSelected = false;
		
		try {
			
			if (enabledCheckBox.isSelected()) return true;
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
		return isSelected;
		
	}
	
	public String getLastValue() {
		
		String value = TEXT[0];
		
		try {
			
			value = lastSelector.getSelectedValue();
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
		return value;
		
	}
	
	protected void reloadSources() {
		
		// update the input table columns
		try {
			
			// get the list of database tables
			ArrayList tableList = AppContext3.getInstance().getDataStore().listTables();
			
			// update the enable checkbox
			enabledCheckBox.setEnabled(tableList.size() >= 1);
			if (tableList.size() < 1) enabledCheckBox.setSelected(false);
			sourceSelector.setValues(tableList);
			
			// reload the columns of all tables
			reloadValues();
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
	}
	
	protected void reloadValues() {
		
		// update the input table columns
		try {
			
			// retrieve the data store
			DataStore ds = AppContext3.getInstance().getDataStore();
			
			// make sure some tables are available
			if (ds.listTables().size() < 1) {
				
				firstSelector.setValues(new ArrayList<String>());
				secondSelector.setValues(new ArrayList<String>());
				lastSelector.setValues(new ArrayList<String>());
				return;
				
			}
			
			// retrieve the list of columns in the selected table
			ArrayList colList = ds.listColumns(sourceSelector.getSelectedValue());
			
			// add the values to the selector boxes
			firstSelector.setValues(colList);
			secondSelector.setValues(colList);
			lastSelector.setValues(colList);
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {
			
			if (e.getSource() == refreshButton) {
				
				reloadSources();
				
			} else if (e.getSource() == invertCheckBox) {
				
				notifier.notifyListeners(this, null);
				
			} else if (e.getSource() == enabledCheckBox) {
				
				notifier.notifyListeners(this, null);
				
			}
			
			// handle any exceptions
			
		} catch (Exception ex) {
			
			ErrorLog.report(ex);
			
		}
		
	}
	
	@Override public void onSelectionChanged(Object source, Object data) {
		
		try {
			
			if (source == sourceSelector) {
				
				reloadValues();
				
			}
			
			else if (source == firstSelector || source == secondSelector || source == lastSelector) {
				
				notifier.notifyListeners(this, null);
				
			}
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
	}
}
