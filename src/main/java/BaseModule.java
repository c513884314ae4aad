import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * A database backend: the JDBC connection that a subclass opens, and its address; the DataStore's work
 * in SQL on that connection. Tables come back as DataTables named after the table, a column for each
 * column of the result (types by DataTypeMapper.codeToType); a table read with the _ROWID_ column is
 * written back row by row by it. Each change is committed at once.
 */
public abstract class BaseModule implements DataStore
{
	/** the pseudo column by which a row read from a table is written back */
	public static final String ROW_ID = "_ROWID_";
	/** the schema of the program's tables (H2 keeps its own in INFORMATION_SCHEMA) */
	public static final String SCHEMA = "PUBLIC";

	/**
	 * The JDBC connection that a subclass opens; every method here uses it, and they assume it
	 * does not commit on its own.
	 */
	protected Connection connection;
	protected boolean connected = false;
	protected String urlPrefix;
	protected String url;
	protected String databaseName;

	/**
	 * Discards work not yet committed. A failure, including a null connection, is logged, not
	 * thrown.
	 */
	public void reset() { try { connection.rollback(); } catch (Exception e) { ErrorLog.log(e); } }

	public boolean isConnected() { return connected; }

	public String getDatabasePath() { return databaseName; }

	public void execute(String sql) throws Exception
	{
		try (Statement statement = connection.createStatement())
		{
			statement.execute(sql);
			// Each statement is committed at once, so a later failure cannot undo it.
			connection.commit();
		}
		catch (Exception e)
		{
			// On failure the statement's work is undone, then the same exception goes to the
			// caller.
			connection.rollback();
			throw e;
		}
	}

	public ArrayList<String> listTables() throws Exception
	{
		ArrayList<String> names = new ArrayList<String>();
		// Only plain tables of the PUBLIC schema are listed, so views and H2's INFORMATION_SCHEMA
		// are left out. The pattern "%" matches every name.
		try (ResultSet tables = connection.getMetaData().getTables(null, SCHEMA, "%", new String[] { "TABLE" }))
		{
			while (tables.next())
				names.add(tables.getString("TABLE_NAME"));
		}
		return names;
	}

	public boolean tableExists(String name) throws Exception
	{
		// Names are compared without regard to case, since the metadata may give a name in another
		// case than the caller's.
		for (String table : listTables())
			if (table.equalsIgnoreCase(name))
				return true;
		return false;
	}

	public ArrayList<String> listColumns(String table) throws Exception
	{
		// Reads at most one row. The names come from the result's metadata, so an empty table
		// still lists its columns.
		return queryTable(table, "SELECT * FROM " + table, 1).getColumnNames();
	}

	public boolean hasColumn(String table, String column) throws Exception
	{
		for (String name : listColumns(table))
			if (name.equalsIgnoreCase(column))
				return true;
		return false;
	}

	public ArrayList<String> selectValues(String column, String table) throws Exception
	{
		ArrayList<String> values = new ArrayList<String>();
		try (Statement statement = connection.createStatement();
			ResultSet results = statement.executeQuery("SELECT DISTINCT " + column + " FROM " + table))
		{
			while (results.next())
				values.add(results.getString(1));
		}
		return values;
	}

	public int countRows(String table) throws Exception
	{
		// The count is the single cell (0, 0) of the one-row result.
		return queryTable(table, "SELECT COUNT(*) FROM " + table, 0).getInt(0, 0);
	}

	/** @param maxRows the most rows to read, 0 for all */
	public DataTable queryTable(String name, String sql, int maxRows) throws Exception
	{
		try (Statement statement = connection.createStatement())
		{
			// 0 means no limit in JDBC.
			statement.setMaxRows(maxRows);
			try (ResultSet results = statement.executeQuery(sql))
			{
				return readTable(name, results);
			}
		}
	}

	public DataTable readTable(String name, ResultSet results) throws Exception
	{
		ColumnTable table = new ColumnTable();
		table.setName(name);
		ResultSetMetaData meta = results.getMetaData();
		// JDBC columns run from 1. The label is the AS alias where the query gives one, otherwise
		// the column name.
		for (int i = 1; i <= meta.getColumnCount(); i++)
			table.addColumn(meta.getColumnLabel(i), DataTypeMapper.codeToType(meta.getColumnType(i)));
		fillTable(table, name, results);
		return table;
	}

	public void fillTable(DataTable table, String name, ResultSet results)
	{
		try
		{
			int columns = results.getMetaData().getColumnCount();
			while (results.next())
			{
				int row = table.addRow();
				for (int i = 0; i < columns; i++)
					table.setText(row, i, results.getString(i + 1));
			}
		}
		catch (Exception e)
		{
			// Wrapped unchecked because this method declares no exceptions.
			throw new RuntimeException(e);
		}
	}

	/** CREATE TABLE of the table's name with its columns (its _ROWID_ aside) */
	public void insertTable(DataTable table) throws Exception
	{
		StringBuilder sql = new StringBuilder("CREATE TABLE " + table.getName() + " (");
		// A comma comes before every column but the first; the builder ends with '(' only before
		// the first. A table holding only _ROWID_ gives "()".
		for (int column : storedColumns(table))
			sql.append(sql.charAt(sql.length() - 1) == '(' ? "" : ", ")
				.append(DataTypeMapper.appendTypeSuffix(table.getColumnName(column), table.getColumnKind(column)));
		execute(sql.append(")").toString());
	}

	/** INSERTs the table's rows from the first to the last */
	public void writeRow(DataTable table, int first) throws Exception
	{
		// _ROWID_ is left out, as in insertTable.
		ArrayList<Integer> columns = storedColumns(table);
		StringBuilder names = new StringBuilder(), marks = new StringBuilder();
		for (int column : columns)
		{
			names.append(names.length() == 0 ? "" : ", ").append(table.getColumnName(column));
			marks.append(marks.length() == 0 ? "?" : ", ?");
		}
		try (PreparedStatement insert = connection.prepareStatement("INSERT INTO " + table.getName() + " (" + names + ") VALUES (" + marks + ")"))
		{
			// Rows from first to the last row; a first at or past the row count sends an empty
			// batch. All rows go in one commit, and a failure rolls all of them back.
			for (int row = first; row < table.getRowCount(); row++)
			{
				for (int i = 0; i < columns.size(); i++)
					insert.setObject(i + 1, value(table, row, columns.get(i)));
				insert.addBatch();
			}
			insert.executeBatch();
			connection.commit();
		}
		catch (Exception e)
		{
			connection.rollback();
			throw e;
		}
	}

	/** ALTER TABLE ADD the column with its SQL type */
	public void storeOption(String table, String column, ColumnType type)
	{
		try
		{
			execute("ALTER TABLE " + table + " ADD " + DataTypeMapper.appendTypeSuffix(column, type));
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public void dropColumn(String table, String column) throws Exception
	{
		// A column that is absent is not dropped, so calling this twice does nothing the second
		// time.
		if (hasColumn(table, column))
			execute("ALTER TABLE " + table + " DROP COLUMN " + column);
	}

	public void dropTable(String name) throws Exception
	{
		execute("DROP TABLE " + name);
	}

	/** saves the column of a table that was read with its _ROWID_: adds the column where the stored table lacks it, then updates each row */
	public void writeTable(DataTable table, String column) throws Exception
	{
		int index = table.getColumnIndex(column), rowId = table.getColumnIndex(ROW_ID);
		// getColumnIndex gives a negative index for a missing column; both columns are needed.
		if (index < 0 || rowId < 0)
			throw new Exception("table " + table.getName() + " has no column " + (index < 0 ? column : ROW_ID));
		// The column is added before the UPDATE is prepared, so the statement can name it.
		if (!hasColumn(table.getName(), column))
			storeOption(table.getName(), column, table.getColumnKind(index));
		try (PreparedStatement update = connection.prepareStatement("UPDATE " + table.getName() + " SET " + column + " = ? WHERE " + ROW_ID + " = ?"))
		{
			for (int row = 0; row < table.getRowCount(); row++)
			{
				update.setObject(1, value(table, row, index));
				// The row id is read as an int and bound as a long.
				update.setLong(2, table.getInt(row, rowId));
				update.addBatch();
			}
			update.executeBatch();
			connection.commit();
		}
		catch (Exception e)
		{
			connection.rollback();
			throw e;
		}
	}

	public void updateDouble(String table, String column, int rowId, double value) throws Exception
	{
		// The value goes into the SQL as Java prints it, for example 0.5 as "0.5" and 1e10 as
		// "1.0E10".
		execute("UPDATE " + table + " SET " + column + " = " + value + " WHERE " + ROW_ID + " = " + rowId);
	}

	public void updateInt(String table, String column, int rowId, int value) throws Exception
	{
		execute("UPDATE " + table + " SET " + column + " = " + value + " WHERE " + ROW_ID + " = " + rowId);
	}

	/**
	 * There is no WHERE, so every row of the table gets the value.
	 */
	public void setInt(String table, String field, int value) throws Exception { execute("UPDATE " + table + " SET " + field + " = " + value); }

	public void setDouble(String table, String field, double value) throws Exception { execute("UPDATE " + table + " SET " + field + " = " + value); }

	/**
	 * Java writes the value as the SQL literal true or false.
	 */
	public void setBoolean(String table, String field, boolean value) throws Exception { execute("UPDATE " + table + " SET " + field + " = " + value); }

	/** the cell as the column's type keeps it */
	protected static Object value(DataTable table, int row, int column) throws Exception
	{
		// Short and Int are both bound as int; every kind not named here is bound as a double.
		switch (table.getColumnKind(column))
		{
			case Bool: return table.getBool(row, column);
			case Short: case Int: return table.getInt(row, column);
			case Text: return table.getText(row, column);
			default: return table.getDouble(row, column);
		}
	}

	/** the table's columns that a stored table holds: all but _ROWID_ */
	protected static ArrayList<Integer> storedColumns(DataTable table) throws Exception
	{
		ArrayList<Integer> columns = new ArrayList<Integer>();
		for (int column = 0; column < table.getColumnCount(); column++)
			if (!table.getColumnName(column).equalsIgnoreCase(ROW_ID))
				columns.add(column);
		return columns;
	}

	// DataStore's members that no part of the program calls, and whose meaning no file shows
	public void setProperty(String key, String value) { throw new UnsupportedOperationException("setProperty"); }

	public void insertRecord(String table, String field, String value, String value2) { throw new UnsupportedOperationException("insertRecord"); }

	public void setOption(String category, String key, ColumnType valueType) { throw new UnsupportedOperationException("setOption"); }

	public double getDouble(String key, String category) { throw new UnsupportedOperationException("getDouble"); }

	public DataTable getTable() throws Exception { throw new UnsupportedOperationException("getTable"); }

	public DataTable getLastTable() throws Exception { throw new UnsupportedOperationException("getLastTable"); }

	public ConfigSource getMeta(String name) { throw new UnsupportedOperationException("getMeta"); }

	public void setMeta(String name, ConfigSource value) { throw new UnsupportedOperationException("setMeta"); }

	public void loadOption(String category, String key, ColumnType valueType) throws Exception { throw new UnsupportedOperationException("loadOption"); }

	public void renameColumn(String table, String column) throws Exception { throw new UnsupportedOperationException("renameColumn"); }
}
