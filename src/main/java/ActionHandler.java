/** Takes the step that ItemPopupButton made: the flow window appends it. */
public interface ActionHandler
{
	/**
	 * Called with a newly made step, which the implementation appends to its flow.
	 */
	void handleAction(Action action);
}
