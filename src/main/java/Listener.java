/** Told of a change: who sent it and what changed. */
public interface Listener
{
	/**
	 * Senders are told apart by identity, as in sender == source.
	 */
	void onSelectionChanged(Object sender, Object arg);
}
