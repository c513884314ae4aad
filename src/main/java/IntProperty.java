/**
 * Property interface for a getter / setter interface for a single int number
 */
public interface IntProperty {
	int getValue();

	void setValue(int value);
}
