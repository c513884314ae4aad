/** A column of the open project's traces as ExternalSorter measures it: its name and its type, whose width is the longest record's sample count. */
public class ColumnEntry
{
	public final String name;
	public final Type type;

	public ColumnEntry(String name, int width)
	{
		this.name = name;
		this.type = new Type(width);
	}

	public static class Type
	{
		/**
		 * The name, type and width are all final, so an entry never changes after it is built.
		 */
		protected final int width;

		public Type(int width)
		{
			this.width = width;
		}

		/** the count of samples */
		public int width() { return width; }
	}
}
