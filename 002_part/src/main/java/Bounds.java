// Rectangular bounds with a source id and a validity flag
public class Bounds {

    // Edges of the bounds
    public double left, top, right, bottom;

    // Source of these bounds
    public int sourceId = -9999;

    // Do these bounds hold valid data?
    public boolean valid = false;
}
