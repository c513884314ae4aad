/**
 * Public mutable holder for a value, a distance and four integer indices.
 */
public class Match {

    public double value;
    public int first;
    public int second;
    public double distance;
    public int row, column;
}
