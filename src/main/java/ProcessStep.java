/***** interface ProcessStep defines the minimal set of operations
 * for any code which wants to participate in the step-through
 * application model. */
public interface ProcessStep {
	/** methods for takeover of the overall process are called
	initialize() and shutdown() */
	void initialize();
	void shutdown();
	boolean isReady();
	/** refresh() enables or disables controls as
	necessary based on a changed state */
	void refresh();
	/** ChangeNotifier object involved in state change messages */
	ChangeNotifier getState();
} /// interface ProcessStep
