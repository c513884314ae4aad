import java.util.ArrayList;

// Holds a list of rows
public class RowTable {

    // Hook to rebuild the rows; does nothing here
    public void reset() {}

    // List of rows
    public ArrayList<Row2> rows = new ArrayList<Row2>();
}
