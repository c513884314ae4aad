import java.util.ArrayList;

/**
 * Fields by group and name (002's DataSource) whose values stand in a table, a column for each field
 * named "group name"; the values that getInt reads by group and name are those of the first row.
 */
public class Table extends DataSource
{
	/**
	 * Field i in groups, names and types stays column i of data, because every column is added
	 * together with its field.
	 */
	protected DataTable2 data;

	public Table()
	{
		data = new DataTable2();
	}

	/** the table's columns are the fields: "group name" splits at its first space, a name alone has the group "" */
	public Table(DataTable2 data) throws Exception
	{
		this.data = data;
		for (int c = 0; c < data.getColumnCount(); c++)
		{
			String column = data.getColumnName(c);
			// For example, "Price Close High" gives the group "Price" and the name "Close High".
			int space = column.indexOf(' ');
			addField(space < 0 ? "" : column.substring(0, space), space < 0 ? column : column.substring(space + 1), data.getColumnType(c));
		}
	}

	public DataTable2 getData() { return data; }

	/**
	 * The inverse of the split: a group of "" gives the name alone.
	 */
	protected static String columnName(String group, String name) { return group.isEmpty() ? name : group + " " + name; }

	/** the field's column, or -1 */
	public int findColumn(String group, String name) { return data.getColumnIndex(columnName(group, name)); }

	public boolean contains(String group, String name) { return findColumn(group, name) >= 0; }

	/** the field's column, made when it is missing */
	public int ensureColumn(String group, String name, ColumnType type) throws Exception
	{
		int column = findColumn(group, name);
		if (column >= 0)
			return column;
		column = data.addColumn(columnName(group, name), type);
		// The field records the type that data reports for the new column, keeping fields and
		// columns in step.
		addField(group, name, data.getColumnType(column));
		return column;
	}

	public int columnCount() { return data.getColumnCount(); }

	/** the field of a column: its group, name, type and index */
	public ColumnSpec column(int index)
	{
		ColumnSpec spec = new ColumnSpec();
		spec.group = groups.get(index);
		spec.name = names.get(index);
		spec.type = types.get(index);
		spec.index = index;
		return spec;
	}

	/** the field's value in the first row */
	public int getInt(String group, String name) throws Exception { return data.getInt(0, findColumn(group, name)); }

	/** the groups, each once */
	public ArrayList<String> getPrimaryItems()
	{
		// Groups are kept in first-seen order.
		ArrayList<String> items = new ArrayList<String>();
		for (String group : groups)
			if (!items.contains(group))
				items.add(group);
		return items;
	}

	/** the names of the group's fields */
	public ArrayList<String> getSecondaryItems(String group)
	{
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < names.size(); i++)
			if (groups.get(i).equals(group))
				items.add(names.get(i));
		return items;
	}

	/** whether the other has the same fields */
	public boolean sameAs(Table other)
	{
		// This compares fields in order, not the values.
		return other != null && groups.equals(other.groups) && names.equals(other.names) && types.equals(other.types);
	}

	/** a table of the same fields and values */
	public Table copy() throws Exception
	{
		Table table = new Table();
		// The copy's fields come from these lists directly rather than through addField.
		table.data.appendRows(data);
		table.groups.addAll(groups);
		table.names.addAll(names);
		table.types.addAll(types);
		return table;
	}
}
