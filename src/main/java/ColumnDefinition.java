/** How a column is built from elsewhere; an in-memory ColumnTable takes none. */
public class ColumnDefinition {
}
