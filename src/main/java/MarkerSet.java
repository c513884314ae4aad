import java.awt.Color;

/** How a trace view draws its markers (what StyleOptionsPanel.applyOptions sets), for its data set. */
public class MarkerSet extends EditState
{
	/**
	 * Primary, auto and option start on; secondary and optional start off.
	 */
	public boolean primaryEnabled = true, secondaryEnabled, autoEnabled = true, optionEnabled = true, optionalEnabled;
	public Color primaryColor = Color.black, secondaryColor = Color.red;
	/** the widths of the marker and of its line */
	public float firstValue = 1.2f, secondValue = 1.2f;
	public boolean firstModeSelected = true;
	public int ratio = 5;
}
