/** The store that a table was read from; an in-memory ColumnTable has none. */
public class DataHandle {
}
