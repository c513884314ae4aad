/*
 * Declares a store of named tables. It covers connection state, properties and options, table and
 * column listing and existence checks, updates of single values and rows, and SQL-based reading
 * and writing of DataTable objects. Implementations supply the abstract methods. Each default
 * method at the end forwards its arguments unchanged to one abstract method, so every name in a
 * group behaves the same, and changing the target method changes all of its aliases.
 */
import java.sql.ResultSet;
import java.util.ArrayList;

public interface DataStore
{
	void reset();

	boolean isConnected();

	String getDatabasePath();

	void setProperty(String key, String value);

	void insertRecord(String table, String field, String value, String value2);

	void setOption(String category, String key, ColumnType valueType);

	double getDouble(String key, String category);

	DataTable getTable() throws Exception;

	DataTable getLastTable() throws Exception;

	ConfigSource getMeta(String name);

	void setMeta(String name, ConfigSource value);

	void writeRow(DataTable table, int row) throws Exception;

	void setInt(String table, String field, int value) throws Exception;

	void setDouble(String table, String field, double value) throws Exception;

	void setBoolean(String table, String field, boolean value) throws Exception;

	void loadOption(String category, String key, ColumnType valueType) throws Exception;

	void storeOption(String category, String key, ColumnType valueType);

	void insertTable(DataTable table) throws Exception;

	void dropTable(String name) throws Exception;

	boolean hasColumn(String table, String column) throws Exception;

	void renameColumn(String table, String column) throws Exception;

	boolean tableExists(String name) throws Exception;

	ArrayList<String> listTables() throws Exception;

	ArrayList<String> listColumns(String table) throws Exception;

	ArrayList<String> selectValues(String column, String table) throws Exception;

	/**
	 * Several default methods below forward to this one with their arguments in the same
	 * positions, so their first argument arrives as sql and their second as checkSql.
	 */
	DataTable queryTable(String sql, String checkSql, int maxRows) throws Exception;

	DataTable readTable(String sql, ResultSet results) throws Exception;

	void writeTable(DataTable table, String sql) throws Exception;

	void fillTable(DataTable table, String sql, ResultSet results);

	int countRows(String table) throws Exception;

	void updateDouble(String table, String column, int rowId, double value) throws Exception;

	void updateInt(String table, String column, int rowId, int value) throws Exception;

	// The members that its callers in every part call: the store's own work, then its other names

	/** ALTER TABLE DROP COLUMN, where the table has the column */
	void dropColumn(String table, String column) throws Exception;

	/** runs a statement that returns no rows, and commits it */
	void execute(String sql) throws Exception;

	/**
	 * Adds no check of its own; the result is whatever tableExists returns.
	 */
	default boolean hasTable(String name) throws Exception { return tableExists(name); }

	/**
	 * getTableNames and getChoices both return the list from listTables directly.
	 */
	default ArrayList<String> getTableNames() throws Exception { return listTables(); }

	default ArrayList<String> getChoices() throws Exception { return listTables(); }

	/**
	 * getColumnNames, getColumns and listEntries each return listColumns(table) unchanged.
	 */
	default ArrayList<String> getColumnNames(String table) throws Exception { return listColumns(table); }

	default ArrayList<String> getColumns(String table) throws Exception { return listColumns(table); }

	default ArrayList<String> listEntries(String table) throws Exception { return listColumns(table); }

	/**
	 * query, runQuery and the three-argument loadOption all call queryTable. Which loadOption runs
	 * depends on the third argument's type: an int picks this query form, and a ColumnType picks
	 * the abstract option loader.
	 */
	default DataTable query(String name, String sql, int maxRows) throws Exception { return queryTable(name, sql, maxRows); }

	default DataTable runQuery(String name, String sql, int maxRows) throws Exception { return queryTable(name, sql, maxRows); }

	default DataTable loadOption(String name, String sql, int maxRows) throws Exception { return queryTable(name, sql, maxRows); }

	/**
	 * saveColumn and save both pass their column argument to writeTable as its sql argument.
	 */
	default void saveColumn(DataTable table, String column) throws Exception { writeTable(table, column); }

	default void save(DataTable table, String column) throws Exception { writeTable(table, column); }

	/**
	 * Passes table, column and type on as storeOption's category, key and valueType.
	 */
	default void addColumn(String table, String column, ColumnType type) throws Exception { storeOption(table, column, type); }
}
