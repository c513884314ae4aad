import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.javaseis.grid.GridDefinition;
import org.javaseis.io.Seisio;
import org.javaseis.properties.AxisDefinition;
import org.javaseis.properties.DataDefinition;
import org.javaseis.properties.PropertyDescription;

/**
 * A GUI component to manage JavaSeis viewing.
 */
public class JavaSeisViewerWidget extends JTabbedPane implements ItemListener, Listener, ModelListener {

	protected FileChooserField fileSelector;
	protected JTable tracePropertiesTable = new JTable();
	protected JTable gridInfoTable = new JTable();
	protected JTable axisTable = new JTable();
	protected JTable computedTable = new JTable();
	protected JLabel axis4Label = new JLabel(strings[6], SwingConstants.RIGHT);
	protected JLabel axis3Label = new JLabel(strings[6], SwingConstants.RIGHT);
	protected JLabel axis2Label = new JLabel(strings[6], SwingConstants.RIGHT);
	protected JComboBox<String> axis4Combo = new JComboBox<>();
	protected JComboBox<String> axis3Combo = new JComboBox<>();
	protected JComboBox<String> axis2Combo = new JComboBox<>();
	protected CoordinateCalculator coordinateCalculator = new CoordinateCalculator();
	protected boolean suppressEvents = true;
	/** When non-zero, the fill loops in loadGridInfo stop after their first pass. */
	public static int interruptFlag = 0;
	private static final String[] strings;

	static {
		String[] encoded = new String[] {
			".7E[0\u000f\"", ">$PY&J&CU3\u000f$ES&\u0019", "-$X^", ",$PW&",
			"\"/A_1\u0009#S_", "<9]O.\u000f", "+.XI", " 7G[\u0010\u000f?B",
			" 7G[\u0010\u000f?B\u001a5\u00033F_1", ",9CW\"\u001e", "&3_]7\u0002", ">$PY&J0^H.\u000b\"",
			"<7]O&", "$7\\_", "97\\J/\u000f%\u0011J&\u0018vEH\"\u00093", ">$PY&\u0019vA_1J0C[.\u000f",
			"?8XN0", ".7E[c\u001e/A_", "&9VS \u000b:\u0011^&\u0006\"P", "+.XIc",
			".?\\_-\u0019?^T0", "(/E_c\u0005$U_1", "&7S_/", "<9]O.\u000f%\u0011J&\u0018vYC3\u000f$RO!\u000f",
			"B8^T&C", ",$PW&\u0019vA_1J ^V6\u00073", ".9\\[*\u0004", "&7S_/",
			":>HI*\u00097]\u001a,\u0018?VS-", "O2\u0011\u0012f\u0019\u007f", "&9VS \u000b:\u0011U1\u00031XT", "%0WI&\u001e",
			".3BY1\u0003&ES,\u0004", ")9DT7", ":>HI*\u00097]\u001a'\u000f:E[", " 7G[\u0010\u000f?B\u001a5\u00033F_1"
		};
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
			strings[index] = decode(encoded[index]);
	}

	/** Reverses the XOR encoding of a string constant. */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		int pos = 0;
		do {
			int key;
			switch (pos % 5) {
			case 0:
				key = 106;
				break;
			case 1:
				key = 86;
				break;
			case 2:
				key = 49;
				break;
			case 3:
				key = 58;
				break;
			default:
				key = 67;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}

	/** {@inheritDoc} */
	@Override
	public String getHelpTopic() {
		return strings[35];
	}

	/** {@inheritDoc} */
	@Override
	public String getIconName() {
		return strings[8];
	}

	/** {@inheritDoc} */
	@Override
	public String getToolTip() {
		return strings[8];
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	public JavaSeisViewerWidget() {
		try {
			addTab(strings[7], buildMainPane());
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	protected JComponent buildMainPane() {
		try {
			JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			BoxPanel boxPanel = BoxPanel.create(0, null);
			splitPane.setLeftComponent(boxPanel);

			fileSelector = new FileChooserField(true, false, 0, strings[0], this);
			boxPanel.addComponent(fileSelector, 0);

			JTabbedPane tableTabbedPane = new JTabbedPane();
			boxPanel.addComponent(tableTabbedPane, 10);
			tableTabbedPane.addTab(strings[2], buildTablesPanel());
			tableTabbedPane.addTab(strings[1], new JScrollPane(tracePropertiesTable));

			splitPane.setRightComponent(buildAxisPanel());

			return splitPane;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			return null;
		}
	}

	protected JComponent buildAxisPanel() {
		try {

			BoxPanel boxPanel = BoxPanel.create(5, null);
			BoxPanel bp1 = boxPanel.addPanel(3, null, 0);
			BoxPanel bp2 = bp1.addPanel(3, strings[4], 10);
			bp2.addComponent(axis4Label, 0);
			bp2.addComponent(axis4Combo, 4);
			bp2 = bp1.addPanel(3, strings[5], 10);
			bp2.addComponent(axis3Label, 0);
			bp2.addComponent(axis3Combo, 4);
			bp2 = bp1.addPanel(3, strings[3], 10);
			bp2.addComponent(axis2Label, 0);
			bp2.addComponent(axis2Combo, 4);
			axis4Combo.addItemListener(this);
			axis3Combo.addItemListener(this);
			axis2Combo.addItemListener(this);

			boxPanel.addComponent(new JScrollPane(computedTable), 10);
			return boxPanel;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			return null;
		}
	}

	protected JComponent buildTablesPanel() {
		try {
			BoxPanel boxPanel = BoxPanel.create(5, null);
			boxPanel.addComponent(new JScrollPane(gridInfoTable), 10);
			boxPanel.addComponent(new JScrollPane(axisTable), 10);
			return boxPanel;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			return null;
		}
	}

	/**
	 * Fill in the file or directory properties using the current file name.
	 * Should be called whenever the file name changes.
	 */
	protected void loadGridInfo() {
		int interrupt = interruptFlag;
		try {
			clearGridTable();
			if (!Seisio.isJavaSeis(fileSelector.getPath()))
				return;
			Seisio seisio = new Seisio(fileSelector.getPath());
			seisio.open("");
			GridDefinition grid = seisio.getGridDefinition();
			DataDefinition data = seisio.getDataDefinition();

			long n = grid.getNumDimensions();

			DataTable dataTable = new ColumnTable();
			int nameCol = dataTable.addColumn(strings[13], ColumnType.Text);
			int valCol = dataTable.addColumn(strings[12], ColumnType.Text);

			int row;
			if (n >= 4) {
				row = dataTable.addRow();
				dataTable.setValue(row, nameCol, strings[23]);
				dataTable.setValue(row, valCol, Long.toString(grid.getNumVolumesPerHypercube()));
			}

			row = dataTable.addRow();
			dataTable.setValue(row, nameCol, strings[25]);
			dataTable.setValue(row, valCol, Long.toString(grid.getNumFramesPerVolume()));

			row = dataTable.addRow();
			dataTable.setValue(row, nameCol, strings[15]);
			dataTable.setValue(row, valCol, Long.toString(grid.getNumTracesPerFrame()));

			row = dataTable.addRow();
			dataTable.setValue(row, nameCol, strings[14]);
			dataTable.setValue(row, valCol, Long.toString(grid.getNumSamplesPerTrace()));

			row = dataTable.addRow();
			dataTable.setValue(row, nameCol, strings[20]);
			dataTable.setValue(row, valCol, Long.toString(grid.getNumDimensions()));

			row = dataTable.addRow();
			dataTable.setValue(row, nameCol, strings[21]);
			dataTable.setValue(row, valCol, data.getByteOrderString());

			row = dataTable.addRow();
			dataTable.setValue(row, nameCol, strings[17]);
			dataTable.setValue(row, valCol, data.getDataTypeString());

			row = dataTable.addRow();
			dataTable.setValue(row, nameCol, strings[11]);
			dataTable.setValue(row, valCol, data.getTraceFormatString());

			gridInfoTable.setModel(new TableModelAdapter(dataTable));

			dataTable = new ColumnTable();
			nameCol = dataTable.addColumn(strings[13], ColumnType.Text);
			int[] axisCols = new int[(int) n];
			for (int i = 0; i < (int) n; ++i) {
				axisCols[i] = dataTable.addColumn(strings[19] + Integer.toString(i), ColumnType.Text);
				if (interrupt != 0)
					break;
			}
	
			row = dataTable.addRow();

			dataTable.setValue(row, nameCol, strings[26]);
			for (int i = 0; i < (int) n; ++i) {
				dataTable.setValue(row, axisCols[i], grid.getAxisDomainString(i));
				if (interrupt != 0)
					break;
			}
	
			row = dataTable.addRow();

			dataTable.setValue(row, nameCol, strings[22]);
			for (int i = 0; i < (int) n; ++i) {
				dataTable.setValue(row, axisCols[i], grid.getAxisLabelString(i));
				if (interrupt != 0)
					break;
			}
	
			row = dataTable.addRow();

			dataTable.setValue(row, nameCol, strings[16]);
			for (int i = 0; i < (int) n; ++i) {
				dataTable.setValue(row, axisCols[i], grid.getAxisUnitsString(i));
				if (interrupt != 0)
					break;
			}
	
			row = dataTable.addRow();

			dataTable.setValue(row, nameCol, strings[10]);
			for (int i = 0; i < (int) n; ++i) {
				dataTable.setValue(row, axisCols[i], Long.toString(grid.getAxisLength(i)));
				if (interrupt != 0)
					break;
			}
	
			row = dataTable.addRow();

			dataTable.setValue(row, nameCol, strings[18]);
			for (int i = 0; i < (int) n; ++i) {
				dataTable.setValue(row, axisCols[i], Long.toString(grid.getAxisLogicalDelta(i)));
				if (interrupt != 0)
					break;
			}
	
			row = dataTable.addRow();

			dataTable.setValue(row, nameCol, strings[30]);
			for (int i = 0; i < (int) n; ++i) {
				dataTable.setValue(row, axisCols[i], Long.toString(grid.getAxisLogicalOrigin(i)));
				if (interrupt != 0)
					break;
			}
	
			row = dataTable.addRow();

			dataTable.setValue(row, nameCol, strings[34]);
			for (int i = 0; i < (int) n; ++i) {
				dataTable.setValue(row, axisCols[i], Double.toString(grid.getAxisPhysicalDelta(i)));
				if (interrupt != 0)
					break;
			}

			row = dataTable.addRow();

			dataTable.setValue(row, nameCol, strings[28]);
			for (int i = 0; i < (int) n; ++i) {
				dataTable.setValue(row, axisCols[i], Double.toString(grid.getAxisPhysicalOrigin(i)));
				if (interrupt != 0)
					break;
			}

			try {
				axisTable.setModel(new TableModelAdapter(dataTable));

				// Axis selector combos
				suppressEvents = true;
				axis4Combo.removeAllItems();
				axis3Combo.removeAllItems();
				axis2Combo.removeAllItems();
				if (n < 5) {
					axis4Label.setText(strings[24]);
					axis4Combo.setEnabled(false);
				}
				if (n >= 5 || interrupt != 0) {
					AxisDefinition axis = grid.getAxis(4);
					for (long i = 0; i < axis.getLength(); ++i) {
						int logicalValue = (int) (axis.getLogicalOrigin() + i * axis.getLogicalDelta());
						float physicalValue = (float) (axis.getPhysicalOrigin() + i * axis.getPhysicalDelta());
						String value = String.format(strings[29], logicalValue, physicalValue);
						axis4Combo.addItem(value);
						if (interrupt != 0)
							break;
					}
					axis4Combo.setSelectedIndex(0);
					axis4Label.setText(grid.getAxisLabelString(4));
					axis4Combo.setEnabled(true);
				}

				if (n < 4) {
					axis3Label.setText(strings[24]);
					axis3Combo.setEnabled(false);
				}
				if (n >= 4 || interrupt != 0) {
					AxisDefinition axis = grid.getAxis(3);
					for (long i = 0; i < axis.getLength(); ++i) {
						int logicalValue = (int) (axis.getLogicalOrigin() + i * axis.getLogicalDelta());
						float physicalValue = (float) (axis.getPhysicalOrigin() + i * axis.getPhysicalDelta());
						String value = String.format(strings[29], logicalValue, physicalValue);
						axis3Combo.addItem(value);
						if (interrupt != 0)
							break;
					}
					axis3Combo.setSelectedIndex(0);
					axis3Label.setText(grid.getAxisLabelString(3));
					axis3Combo.setEnabled(true);
				}

				if (n < 3) {
					axis2Label.setText(strings[24]);
					axis2Combo.setEnabled(false);
				}
				if (n >= 3 || interrupt != 0) {
					AxisDefinition axis = grid.getAxis(2);
					for (long i = 0; i < axis.getLength(); ++i) {
						int logicalValue = (int) (axis.getLogicalOrigin() + i * axis.getLogicalDelta());
						float physicalValue = (float) (axis.getPhysicalOrigin() + i * axis.getPhysicalDelta());
						String value = String.format(strings[29], logicalValue, physicalValue);
						axis2Combo.addItem(value);
						if (interrupt != 0)
							break;
					}
					axis2Combo.setSelectedIndex(0);
					axis2Label.setText(grid.getAxisLabelString(2));
					axis2Combo.setEnabled(true);
				}

				suppressEvents = false;

			} catch (Exception ex) {
				throw ex;
			}

			PropertyDescription[] properties = seisio.getTraceProperties().getTraceProperties();

			dataTable = 
				new ColumnTable();
			int columnCol = dataTable.addColumn(
				strings[33], ColumnType.Text);
			int descCol = dataTable.addColumn(
				strings[32], ColumnType.Text);
			int typeCol = dataTable.addColumn(
				strings[9], ColumnType.Text);
			int labelCol = dataTable.addColumn(
				strings[27], ColumnType.Text);
			int offsetCol = dataTable.addColumn(
				strings[31], ColumnType.Text);
			for (int i = 0; i < properties.length; ++i) {
				row = dataTable.addRow();
				dataTable.setValue(row, columnCol, properties[i].getCount());
				dataTable.setValue(row, descCol, properties[i].getDescription());
				dataTable.setValue(row, typeCol, properties[i].getFormatString());
				dataTable.setValue(row, labelCol, properties[i].getLabel());
				dataTable.setValue(row, offsetCol, properties[i].getOffset());
				if (interrupt != 0)
					break;
			}
			tracePropertiesTable.setModel(new TableModelAdapter(dataTable));

			seisio.close();

		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	protected void updateComputedTable() {
		try {
			computedTable.setModel(new DefaultTableModel());
			coordinateCalculator.load(fileSelector.getPath());
			if (coordinateCalculator.isLoaded()) {
				if (coordinateCalculator.getDimensionCount() == 5) {
					int index4 = axis4Combo.getSelectedIndex();
					int index3 = axis3Combo.getSelectedIndex();
					int index2 = axis2Combo.getSelectedIndex();
					coordinateCalculator.select(index4, index3, index2);
					computedTable.setModel(new TableModelAdapter(coordinateCalculator.getTable()));
				}
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}


	@Override
	public void itemStateChanged(ItemEvent e) {
		try {
			if (suppressEvents)
				return;
			updateComputedTable();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	protected void clearGridTable() {
		try {
			gridInfoTable.setModel(new DefaultTableModel());
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public void onSelectionChanged(Object source, Object value) {
		try {
			if (source != fileSelector)
				return;
			loadGridInfo();
			updateComputedTable();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

}
