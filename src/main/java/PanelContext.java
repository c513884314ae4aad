/**
 * Bundles the helpers of one panel for its owning Viewport: a new ListSelector, ItemTree and
 * InputState, no data set yet, and handles numbered 1 and 2.
 */
public class PanelContext {
	public ListSelector config;

	public ItemTree options;

	public DataSet2 state;

	public InputState layout;

	public Handle leftHandle, rightHandle;

	final Viewport owner;

	protected PanelContext(Viewport owner) {
		super();

		this.owner = owner;
		this.config = new ListSelector();
		this.state = null;
		this.options = new ItemTree();
		this.layout = new InputState();

		this.leftHandle = new Handle(1);
		this.rightHandle = new Handle(2);
	}

}
