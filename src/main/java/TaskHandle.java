/** A stored task as WorkspaceManager submits and cancels it: its entry's id. */
public class TaskHandle
{
	/**
	 * The id is final, so a handle always names the same entry.
	 */
	public final String id;

	public TaskHandle(String id)
	{
		this.id = id;
	}
}
