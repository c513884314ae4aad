import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The header mapping that an import reads (a FieldSchema, the SEG-Y defaults at first)
 * and the tables that edit it: each table shows the fields whose names start with a
 * given text, with their byte number (1 to 237) and type.
 */
public class HeaderMappingEditor
{
	protected static final ColumnType[] TYPES = { ColumnType.Short, ColumnType.Int, ColumnType.Float, ColumnType.FloatIBM };

	protected final FieldSchema mapping = new FieldSchema();
	protected final ArrayList<JTable> tables = new ArrayList<JTable>();

	public HeaderMappingEditor()
	{
		mapping.setDefaults();
	}

	public FieldSchema getHeaderMapping() { return mapping; }

	/** ends the edit of a cell that a table may be in, so that its value is kept */
	public void stopEditing()
	{
		for (JTable table : tables)
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
	}

	/** a table of the fields whose names start with prefix */
	public JTable createTable(String prefix)
	{
		ArrayList<FixedWidthRecord> rows = new ArrayList<FixedWidthRecord>();
		// The rows are the records that mapping.get returns, and the table edits those records.
		for (int i = 0; i < mapping.size(); i++)
			if (mapping.get(i).name.startsWith(prefix))
				rows.add(mapping.get(i));
		JTable table = new JTable(new AbstractTableModel()
		{
			private final String[] names = { "Field", "Byte", "Type" };

			@Override public int getRowCount() { return rows.size(); }

			@Override public int getColumnCount() { return names.length; }

			@Override public String getColumnName(int column) { return names[column]; }

			// The field name column is read-only; only byte and type can change.
			@Override public boolean isCellEditable(int row, int column) { return column > 0; }

			@Override public Object getValueAt(int row, int column)
			{
				FixedWidthRecord field = rows.get(row);
				// sequence counts from 0, so the shown byte is sequence + 1; a sequence of 8 shows
				// as 9.
				return column == 0 ? field.name : column == 1 ? Integer.toString(field.sequence + 1) : field.valueType.Description;
			}

			@Override public void setValueAt(Object value, int row, int column)
			{
				FixedWidthRecord field = rows.get(row);
				if (column == 2)
				{
					// The type is matched by its description. A value that matches none leaves the
					// type as it was.
					for (ColumnType type : TYPES)
						if (type.Description.equals(value))
							field.valueType = type;
					return;
				}
				try
				{
					int number = Integer.parseInt(value.toString().trim());
					// Only 1 to 237 are accepted and stored as 0 to 236. Any other number, such as
					// 240, leaves the field's byte unchanged.
					if (number >= 1 && number <= 237)
						field.sequence = number - 1;
				}
				catch (NumberFormatException e)
				{
					// not a number: the field keeps its byte
				}
			}
		});
		JComboBox<String> types = new JComboBox<String>();
		for (ColumnType type : TYPES)
			types.addItem(type.Description);
		table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(types));
		// Kept so that stopEditing can reach every table this editor has made.
		tables.add(table);
		return table;
	}
}
