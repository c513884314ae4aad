import java.util.ArrayList;

/** A list of jobs (import lines and other PersistentItems) that a worker runs in turn. */
public class Config4
{
	protected final ArrayList<PersistentItem> entries = new ArrayList<PersistentItem>();

	/**
	 * Entries keep the order they were added in. getEntry throws for an index outside 0 to
	 * entryCount()-1.
	 */
	public void addLine(PersistentItem line)
	{
		entries.add(line);
	}

	public int entryCount()
	{
		return entries.size();
	}

	public PersistentItem getEntry(int index)
	{
		return entries.get(index);
	}

	/** empties the list */
	public void clear()
	{
		entries.clear();
	}
}
