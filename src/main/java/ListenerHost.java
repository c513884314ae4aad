/** Told of changes to the project's named versions (ItemRepository). */
public interface ListenerHost
{
	/**
	 * versionName is the version the event concerns, and what is the kind of change.
	 */
	void onVersionEvent(String versionName, ChangeType what);
}
