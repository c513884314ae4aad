import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ColumnEditDialog extends JDialog implements Listener, ActionListener {
	
	// interface text, stored masked and unmasked once when the class is loaded
	private static final String[] TEXT;
	
	static {
		String[] masked = {
			"YN|@\u0006nIyFKc\u0006xR_-HzG\u0006oC5\\PhTbAOyRp]\u0008", "^RtGObH", "RtZdoIy", "YNp\u0013Oi\u0006v\\JxK{\u0013NbJq@\u0006lH5ZB-RbZEh\u0008", "^cYveY\u00060@\n-\u0003f\u0013`_iX\u0013\u0003~", "_CvVO{Cg@", "GI|]\u0006l\u0006v\\JxK{\u0013Dt\u0006|W", "NIyFKc", "^cYveY\u0006JaiZoQl\n-\u000c5utBk5", "KOy_\u0006kOg@R-Q|GN", "KTz^\u0006yNp\u0013RlDyV",
			"^I`AEhU", "Bm", "DHa\\\u0006yNp\u0013RlDyV", "YGw_C", "DB5PIaSx]", "[GyFC", "NG{PCa", "=", "NC{GC\u007f", "^I`GN"
		};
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
				mask = 13;
				break;
			case 1:
				mask = 38;
				break;
			case 2:
				mask = 21;
				break;
			case 3:
				mask = 51;
				break;
			default:
				mask = 38;
				break;
		}
		return (char) (c ^ mask);
	}
	
	protected Registry sourceMode;
	
	protected String sourceName;
	
	protected AppContext3 app;
	
	protected DataTable dataTable;
	
	protected JButton okButton = new JButton(TEXT[12]);
	
	protected JButton cancelButton = new JButton(TEXT[17]);
	
	protected ListSelector nameSelector = new ListSelector();
	
	protected ListSelector firstSelector = new ListSelector();
	
	protected ListSelector secondSelector = new ListSelector();
	
	protected ListSelector thirdSelector = new ListSelector();
	
	protected ListSelector fourthSelector = new ListSelector();
	
	protected JCheckBox fillCheckBox = new JCheckBox(TEXT[9]);
	
	protected JTextField valueField = new JTextField(TEXT[18]);
	
	public ColumnEditDialog(Registry sourceMode, String sourceName) {
		
		try {
			
			// copy passed args
			this.sourceMode = sourceMode;
			this.sourceName = sourceName;
			
			// retrieve the application context
			app = AppContext3.getInstance();
			
			// initialize the layout manager
			getContentPane().setLayout(new BorderLayout());
			
			// build the input field panel
			BoxPanel inPanel = new BoxPanel(Orientation.Vertical, 3, null);
			GridLayoutHelper inGrid = inPanel.addGrid(3, TEXT[10], 0);
			int index = 0;
			
			// define the input combo boxes
			inGrid.addRow(index++, new JLabel(TEXT[14]), nameSelector);
			inGrid.addRow(index++, new JLabel(TEXT[15]), secondSelector);
			inGrid.addRow(index++, new JLabel(TEXT[7]), firstSelector);
			
			// update the selectors when the table selector changes
			nameSelector.getNotifier().addListener(this);
			
			// pick the table to edit from the source mode and name
			if (sourceMode == Registry.Geometry) {
				
				if (sourceName.equalsIgnoreCase(TEXT[11])) {
					
					dataTable = app.getGeometryTable();
					
				}
				
				if (sourceName.equalsIgnoreCase(TEXT[5])) {
					
					dataTable = app.getAlternateTable();
					
				}
				
			} else if (sourceMode == Registry.Import) {
				
				dataTable = app.getDataStore().queryTable(sourceName, TEXT[8] + sourceName, Constants2.QUERY_OPTIONS);
				
			}
			
			// build the output field panel
			GridLayoutHelper outGrid = inPanel.addGrid(3, TEXT[13], 0);
			int outGridIndex = 0;
			
			// define the output combo box field
			outGrid.addRow(outGridIndex++, new JLabel(TEXT[15]), fourthSelector);
			outGrid.addRow(outGridIndex++, new JLabel(TEXT[7]), thirdSelector);
			outGrid.addRow(outGridIndex++, new JLabel(" "), fillCheckBox);
			outGrid.addRow(outGridIndex++, new JLabel(TEXT[16]), valueField);
			
			// define the input field for a fill value
			fillCheckBox.setSelected(false);
			fillCheckBox.addActionListener(this);
			
			// fill the output column selectors with the columns of the edited table
			fourthSelector.setValues(dataTable.getColumnNames());
			thirdSelector.setValues(dataTable.getColumnNames());
			
			// fill the table selector with the available tables
			nameSelector.setValues(app.getDataStore().listTables());
			
			// load the columns in the initial table
			String tn = nameSelector.getSelectedValue();
			app.getDataStore().listColumns(tn);
			
			// build the button panel
			BoxPanel buttonPanel = new BoxPanel(Orientation.Horizontal, 3, null);
			
			// assemble the button panel
			buttonPanel.addSpacing(10);
			buttonPanel.addItem(okButton, 0);
			buttonPanel.addItem(cancelButton, 0);
			buttonPanel.addSpacing(10);
			
			// configure the event handlers
			okButton.addActionListener(this);
			cancelButton.addActionListener(this);
			
			// assemble the dialog
			getContentPane().add(inPanel, TEXT[19]);
			getContentPane().add(buttonPanel, TEXT[20]);
			
			// configure the dialog
			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			pack();
			
			// load the input columns and show the dialog
			reloadColumns();
			setSize(getSize().width + 200, getSize().height);
			setTitle(TEXT[6]);
			setLocationRelativeTo(null);
			setVisible(true);
			requestFocus();
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
	}
	
	protected void reloadColumns() {
		
		// update the input table columns
		try {
			
			// extract the selected value
			String tn = nameSelector.getSelectedValue();
			
			// query for the columns of the selected table
			ArrayList colList = app.getDataStore().listColumns(tn);
			firstSelector.setValues(colList);
			secondSelector.setValues(colList);
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
	}
	
	protected DataStore getDataSource() {
		
		DataStore ds = null;
		
		try {
			
			// retrieve the data store reference
			AppContext3 app = AppContext3.getInstance();
			ds = app.getGeometryStore();
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
		return ds;
		
	}
	
	@Override public void onSelectionChanged(Object source, Object data) {
		
		try {
			
			if (source == nameSelector) reloadColumns();
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			
		}
		
	}
	
	protected boolean applyChanges() {
		
		// code block to process selections and generate the new column
		try {
			
			// extract the output column data
			String outputColumnName = thirdSelector.getSelectedValue();
			String outputTableColumnName = fourthSelector.getSelectedValue();
			boolean isOutputReserved = outputColumnName.equalsIgnoreCase(TEXT[2]) || outputColumnName.equalsIgnoreCase(TEXT[1]);
			
			// refuse an output column that matches either of two fixed names
			if (isOutputReserved) {
				
				JOptionPane.showMessageDialog(null, TEXT[0], " ", JOptionPane.ERROR_MESSAGE);
				return false;
				
			}
			
			// determine the indices of the relevant columns
			int outputTableColIndex = dataTable.getColumnIndex(outputTableColumnName);
			int outputColIndex = dataTable.getColumnIndex(outputColumnName);
			
			// map each key value of the edited table to its row
			IdSet oidSet = new IdSet();
			
			// iterate over each row
			for (int i = 0; i < dataTable.getRowCount(); i++) {
				
				// extract the current key value
				int oidVal = dataTable.getInt(i, outputTableColIndex);
				
				// verify that the value isn't already in the set
				if (oidSet.contains(oidVal)) {
					
					JOptionPane.showMessageDialog(null, TEXT[3], " ", JOptionPane.ERROR_MESSAGE);
					return false;
					
				}
				
				// add the value to the set
				else oidSet.put(oidVal, i);
				
			}
			
			// initialize the column with a predefined value
			if (fillCheckBox.isSelected()) {
				
				// read the initialization value
				double initVal = FieldParser.parseDouble(valueField, -9999.0, -1.0E+20, 1.0E+20);
				
				// initialize the column
				for (int i = 0; i < dataTable.getRowCount(); i++) {
					
					dataTable.setDouble(i, outputColIndex, initVal);
					
				}
				
			}
			
			// determine the input table column to be used
			String inputTableName = nameSelector.getSelectedValue();
			String inputTableColumnName = secondSelector.getSelectedValue();
			String inputColumnName = firstSelector.getSelectedValue();
			
			// query for the relevant values that the user has provided
			String qry = String.format(TEXT[4], inputTableColumnName, inputColumnName, inputTableName);
			DataTable inputTable = app.getDataStore().queryTable(inputTableName, qry, Constants2.QUERY_OPTIONS);
			
			// determine the indices of the necessary input data columns
			int inputTableColumnIndex = inputTable.getColumnIndex(inputTableColumnName);
			int inputColumnIndex = inputTable.getColumnIndex(inputColumnName);
			
			// transfer each input value
			for (int i = 0; i < inputTable.getRowCount(); i++) {
				
				// extract the current value data
				int currentId = inputTable.getInt(i, inputTableColumnIndex);
				double currentValue = inputTable.getDouble(i, inputColumnIndex);
				
				// only copy values whose key exists in the edited table
				if (oidSet.contains(currentId)) {
					
					// add the value to the table
					int targetRowIndex = oidSet.indexOf(currentId);
					dataTable.setDouble(targetRowIndex, outputColIndex, currentValue);
					
				}
				
			}
			
			// commit the new column to the database table
			if (sourceMode == Registry.Geometry) app.getGeometryStore().saveColumn(dataTable, outputColumnName);
			if (sourceMode == Registry.Import) app.getDataStore().saveColumn(dataTable, outputColumnName);
			
			// at this point, everything was successful
			return true;
			
			// handle any exceptions
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
			return false;
			
		}
		
	}
	
	@Override public void actionPerformed(ActionEvent e) {
		
		try {
			
			// determine whether the OK or cancel buttons were pressed
			if (e.getSource() == okButton) {
				
				// apply all changes
				boolean applyResult = applyChanges();
				if (!applyResult) return;
				
				// close the dialog
				dispose();
				
			} else if (e.getSource() == cancelButton) {
				
				// close the dialog without applying anything
				dispose();
				
			}
			
			// handle any exceptions
			
		} catch (Exception ex) {
			
			ErrorLog.report(ex);
			
		}
		
	}
}
