/**
 * Receives a changed value through two callbacks, one numeric and one textual.
 */
public interface ChangeListener {
	public void valueChanged(double value);

	public void textChanged(String value);
}
