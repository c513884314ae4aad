/** The table of a data file's records, as its 001 callers name it; rows are addressed by long as well as int. */
public class DataTable2 extends ColumnTable {

    /** the coordinate (X or Y) in a cell */
    public double getCoordinate(long row, int column) throws Exception { return getDouble((int) row, column); }

    /** ends the edit; a table read from a file is written back to it */
    @Override
    public void commit() {
        finishEdit();
        try {
            if (!path.isEmpty()) writeFile(path);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void flush() { commit(); }
}
