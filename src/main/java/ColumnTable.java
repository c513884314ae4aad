/*
 * Holds a list of column Rows beside a separate row count. Every cell accessor goes through cell,
 * which checks the row against the count and the column index, then hands the row index to that
 * column's Row. writeFile and readFile share one binary layout: a marker int, version 1000, the
 * title, the row count, the column count, then each column's type description followed by the
 * column's own data. addRow and a growing setRowCount only raise the count, while shrinking,
 * removeRow and clearRows also change the columns.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/** The in-memory DataTable: one Row per column (BoolColumn, TextRecord, or a Row of the column's type). */
public class ColumnTable extends DataTable {

    /** suffix of the binary table files that save and load use */
    public static final String SUFFIX = ".tbl";

    protected ArrayList<Row> columns = new ArrayList<>();
    /**
     * The row count, kept apart from the columns' own sizes and checked by cell and removeRow.
     */
    protected int rows;
    protected String title = "";
    protected boolean editing;
    /**
     * Both stay -1 until setSelectedRow stores a selection.
     */
    public int selectedRow = -1;
    public int selectedColumn = -1;

    /** reads the table that save(folder) wrote under this name */
    public static ColumnTable load(String folder, String name) throws Exception {
        // For example, folder "data" and name "wells" read the file wells.tbl in data.
        ColumnTable table = new ColumnTable();
        table.readFile(new File(folder, name + SUFFIX).getPath());
        return table;
    }

    /**
     * Bool and Text get their own Row subclasses, and every other type gets a plain Row of that
     * type.
     */
    protected static Row newColumn(String name, ValueType type) throws Exception {
        if (type == ValueType.Bool) return new BoolColumn(name);
        if (type == ValueType.Text) return new TextRecord(name);
        return new Row(name, type);
    }

    protected Row column(int column) throws Exception {
        if (column < 0 || column >= columns.size()) throw new Exception("no column " + column + " in table " + title);
        return columns.get(column);
    }

    protected Row cell(int row, int column) throws Exception {
        // Only the row bound is checked here; the row index itself is used by the Row accessor the
        // caller invokes.
        if (row < 0 || row >= rows) throw new Exception("no row " + row + " in table " + title);
        return column(column);
    }

    @Override
    public void readFile(String path) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            if (file.readInt() != 0x434F4C54) throw new Exception("not a table file: " + path);
            if (file.readInt() != 1000) throw new Exception("unsupported table version: " + path);
            // The columns are gathered in a local list, and the fields are assigned only after
            // every read succeeds, so a bad file throws and leaves the table as it was.
            ArrayList<Row> list = new ArrayList<>();
            String name = file.readUTF();
            int count = file.readInt();
            int columnCount = file.readInt();
            for (int i = 0; i < columnCount; i++) {
                // An unknown description yields null, and the file is then rejected.
                ValueType type = ValueType.typeFromDescription(file.readUTF());
                if (type == null) throw new Exception("unknown column type in " + path);
                Row column = newColumn("column", type);
                column.read(file);
                list.add(column);
            }
            title = name;
            rows = count;
            columns = list;
        }
    }

    @Override
    public void writeFile(String path) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // Opening with "rw" does not shorten an existing file, so without this a shorter table
            // would leave old bytes at the end.
            file.setLength(0);
            file.writeInt(0x434F4C54);
            file.writeInt(1000);
            file.writeUTF(title);
            file.writeInt(rows);
            file.writeInt(columns.size());
            for (Row column : columns) {
                // Written in the same order that readFile expects: the type description, then the
                // column's data.
                file.writeUTF(column.getType().Description);
                column.write(file);
            }
        }
    }

    /**
     * An in-memory table has no source handle.
     */
    @Override
    public DataHandle getSource() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void clearRows() {
        try {
            for (int i = 0; i < columns.size(); i++) {
                Row column = columns.get(i);
                // Each column is replaced by a fresh one of the same name and type; if one fails,
                // the error is logged and rows stays as it was.
                columns.set(i, newColumn(column.name, column.getType()));
            }
            rows = 0;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void beginEdit() {
        editing = true;
    }

    @Override
    public void finishEdit() {
        editing = false;
    }

    /** the widest text of the column, its name included */
    @Override
    public int getColumnLength(int column) throws Exception {
        int width = column(column).name.length();
        // For example, a column named "Depth" holding "12.5" and "1000.25" gives 7.
        for (int row = 0; row < rows; row++) width = Math.max(width, getText(row, column).length());
        return width;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void setSelectedRow(int selectedRow, int selectedColumn) {
        this.selectedRow = selectedRow;
        this.selectedColumn = selectedColumn;
    }

    @Override
    public void setBool(int row, int column, boolean value) throws Exception { cell(row, column).setBool(row, value); }

    @Override
    public boolean getBool(int row, int column) throws Exception { return cell(row, column).getBool(row); }

    @Override
    public void setInt(int row, int column, int value) throws Exception { cell(row, column).setInt(row, value); }

    @Override
    public int getInt(int row, int column) throws Exception { return cell(row, column).getInt(row); }

    @Override
    public void setFloat(int row, int column, float value) throws Exception { cell(row, column).setFloat(row, value); }

    @Override
    public float getFloat(int row, int column) throws Exception { return cell(row, column).getFloat(row); }

    @Override
    public void setDouble(int row, int column, double value) throws Exception { cell(row, column).setDouble(row, value); }

    @Override
    public double getDouble(int row, int column) throws Exception { return cell(row, column).getDouble(row); }

    @Override
    public void setText(int row, int column, String value) throws Exception { cell(row, column).setString(row, value); }

    @Override
    public String getText(int row, int column) throws Exception { return cell(row, column).getString(row); }

    /** the text padded to the width */
    @Override
    public String formatCell(int row, int column, int width) throws Exception {
        // Only pads with spaces up to the width; it never shortens the text.
        StringBuilder text = new StringBuilder(cell(row, column).getText(row, width));
        while (text.length() < width) text.append(' ');
        return text.toString();
    }

    @Override
    public void renameColumn(String oldName, String newName) throws Exception {
        int column = getColumnIndex(oldName);
        // Renames only the first column with that name, as getColumnIndex finds it.
        if (column < 0) throw new Exception("no column " + oldName + " in table " + title);
        columns.get(column).name = newName;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public boolean hasColumn(String name) {
        return getColumnIndex(name) >= 0;
    }

    /** the column's index; an existing column of that name is kept */
    @Override
    public int addColumn(String name, ValueType type) throws Exception {
        // With a duplicate name the existing index is returned and the given type is ignored.
        int column = getColumnIndex(name);
        if (column >= 0) return column;
        columns.add(newColumn(name, type));
        return columns.size() - 1;
    }

    @Override
    public ArrayList<String> getColumnNames() {
        ArrayList<String> names = new ArrayList<>();
        for (Row column : columns) names.add(column.name);
        return names;
    }

    @Override
    public String getColumnName(int column) throws Exception {
        return column(column).name;
    }

    @Override
    public ValueType getColumnType(int column) throws Exception {
        return column(column).getType();
    }

    /** the column's index, or -1 when the table has no such column */
    @Override
    public int getColumnIndex(String name) {
        for (int i = 0; i < columns.size(); i++) {
            // Uses a case-sensitive equals, and the first match wins.
            if (columns.get(i).name.equals(name)) return i;
        }
        return -1;
    }

    /** sets every column of the row to the value */
    @Override
    public void setRowValue(int row, double value) throws Exception {
        // Writes the value through setDouble into every column, whatever each column's type.
        for (int column = 0; column < columns.size(); column++) setDouble(row, column, value);
    }

    /** an in-memory table takes no column definitions */
    @Override
    public void setColumnFrom(String name, ColumnDefinition definition) throws Exception {
        // Always throws, so callers must build such columns another way.
        throw new Exception("column " + name + ": an in-memory table takes no column definition");
    }

    @Override
    public void setRowCount(int rowCount) throws Exception {
        if (rowCount < 0) throw new Exception("negative row count");
        if (rowCount < rows) {
            // Only a shrink resizes the columns; a grow just raises the count.
            for (Row column : columns) column.resize(rowCount);
        }
        rows = rowCount;
    }

    @Override
    public int getRowCount() {
        return rows;
    }

    @Override
    public void removeRow(int row) throws Exception {
        if (row < 0 || row >= rows) throw new Exception("no row " + row + " in table " + title);
        // Each column drops its cell first, so later rows shift up by one before the count falls.
        for (Row column : columns) column.removeAt(row);
        rows--;
    }

    @Override
    public void removeColumn(int column) throws Exception {
        // Called for its range check, so a bad index throws this table's own message; the int
        // argument selects ArrayList's remove by index.
        column(column);
        columns.remove(column);
    }

    @Override
    public int addRow() {
        // Returns the new row's index: with 3 rows it returns 3 and the count becomes 4, and the
        // columns are not grown here.
        return rows++;
    }
}
