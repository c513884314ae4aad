/**
 * Receives selection and visibility changes of a value field.
 */
public interface SelectionListener {
	
	void onSelectionChanged(ValueTextField field, boolean forEntry);
	
	void onVisibilityChanged(ValueTextField field, boolean forEntry);
	}
