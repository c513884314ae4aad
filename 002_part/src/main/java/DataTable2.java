/** The table of a data file's records, as its 001 callers name it; rows are addressed by long as well as int. */
public class DataTable2 extends ColumnTable {
}
