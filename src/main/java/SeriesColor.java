/*
 * Pairs a cross-section with a drawing color, red by default, under an owner.
 */
import java.awt.Color;

public class SeriesColor {
	
	public CrossSection series;
	public Color color;
	
	protected SeriesColor(DebugConfig owner) {
		this.owner = owner;
		series = null;
		color = Color.RED;
		}
	
	final DebugConfig owner;
	}
