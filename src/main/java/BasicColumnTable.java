/** The in-memory table under the name ColumnSet uses. */
public class BasicColumnTable extends ColumnTable {
}
