/**
 * Plain holder of a label, a value range and three integer dimensions.
 */
public class DataPoint {

    public String label;

    public double minValue;

    public double maxValue;

    public int height;

    public int width;

    public int depth;
}
