/** A section lane of ChannelGridPanel: a SectionSurface of no model, numbered, drawn in the surfaces' order. */
public class ChartSeries2 extends SectionSurface
{
	public int index;
	public final int ORDER = LAYER_ORDER;

	public ChartSeries2()
	{
		// A lane belongs to no model, so its surface gets null.
		super(null);
	}
}
