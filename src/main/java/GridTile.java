import javax.swing.JPanel;

/** One tile of a TileGridPanel: the view at its index of the host's views. */
public class GridTile extends JPanel
{
	final ScaleHost owner;
	/**
	 * Fixed at construction, so a tile always shows the same slot of the host's views.
	 */
	public final int index;
	/** the tile takes part in the grid */
	public boolean enabled;

	public GridTile(ScaleHost owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}

	public void refresh() { repaint(); }
}
