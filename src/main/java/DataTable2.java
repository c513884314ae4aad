/** The table of a data file's records, as its 001 callers name it; rows are addressed by long as well as int. */
public class DataTable2 extends ColumnTable {

    /** the coordinate (X or Y) in a cell */
    public double getCoordinate(long row, int column) throws Exception { return getDouble((int) row, column); }

    /** ends the edit; a table read from a file is written back to it */
    @Override
    public void commit() {
        // The edit is finished before the write so the file gets the finished edit. A failed write
        // is only logged, so commit never throws.
        finishEdit();
        try {
            if (!path.isEmpty()) writeFile(path);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void flush() { commit(); }

    /** count rows of the table, those that the list names, as new records of the set: a field for each column (added by its name where missing) */
    public void fill(DataSet2 set, SampleList rows, int count) throws Exception {
        // Maps each column to its field index in the set's schema, looked up by the column's name.
        int[] fields = new int[getColumnCount()];
        for (int c = 0; c < fields.length; c++) {
            fields[c] = set.getSchema().indexOf(getColumnName(c));
            if (fields[c] < 0) {
                set.getSchema().add(getColumnName(c), 0, getColumnKind(c));
                // A missing name is appended to the schema, so its index is the schema's last one.
                fields[c] = set.getSchema().size() - 1;
            }
        }
        for (int i = 0; i < count; i++) {
            Record record = set.newRecord();
            // Takes row numbers from the first count entries of the list, cast to int.
            for (int c = 0; c < fields.length; c++) record.setDouble(fields[c], getDouble((int) rows.get(i), c));
        }
    }
}
