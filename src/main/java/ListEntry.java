/** ListEntry packages together a column name along with its
position and data type. */
public class ListEntry {
	/** the dialog which owns this entry */
	final ExportDialog owner;
	/** list entry column name */
	public String title;
	/** column position */
	public int order;
	/** column data type */
	public ColumnType kind;
	/** ListEntry() keeps a reference to the owning dialog */
	protected ListEntry(ExportDialog owner){ this.owner = owner; }
} /// ListEntry
