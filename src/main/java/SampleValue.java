/** data point complete with position and value. */
public class SampleValue {
	/** the index value identifies this sample's position
	in a dataset. */
	public int index;
	/** the sample's value, -9999.0 until one is assigned */
	public double value=-9999.0;
} // class SampleValue
