/*
 * Holds one legend item's label, visibility, index and color, with the color starting as black.
 */
import java.awt.Color;

public class LegendEntry
{


	public String label;
	public boolean visible;
	public int index;
	public Color color;

	final ChartStyle owner;


	protected LegendEntry( ChartStyle owner )
	{
		this.owner = owner;
		color = Color.BLACK;
	}



}
