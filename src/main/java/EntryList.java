import java.util.ArrayList;

/** A named list of items. */
public class EntryList
{
	/** Name. */
	public String name;

	/** The items. */
	public ArrayList<FloatGrid> items;

	protected EntryList(DebugFlags debugFlags)
	{
		this.owner = debugFlags;

		this.name = "";
		this.items = new ArrayList<FloatGrid>();
	}

	/** The owning object. */
	final DebugFlags owner;
}
