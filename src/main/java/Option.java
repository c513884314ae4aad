/**
 * Holds a selected index, -1 until set, and a checked flag that starts true.
 */
public class Option {
	public int index = -1;
	public Boolean checked = true;
}
