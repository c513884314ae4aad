/*
 * Arranges nine GridTile children in a grid of one to three rows and columns, placing them by hand
 * with a null layout. The constructor creates every tile hidden and appends it to the caller's
 * list, which becomes the tiles list. setGridSize clamps the counts and lays out again, and every
 * resize does the same through componentResized.
 */
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Panel holding nine tiles that are laid out in a grid of
 * at most three rows and three columns; unused tiles are hidden.
 */
public class TileGridPanel extends JPanel implements ComponentListener {

	final ScaleHost owner;				// host passed to each tile
	protected ArrayList<GridTile> tiles = new ArrayList<GridTile>();
	protected int rowCount = 2;
	protected int columnCount = 2;

	public TileGridPanel(ScaleHost parent, ArrayList list) {
		super();
		owner = parent;
		try {
			// The caller's list is adopted, not copied, so the tiles appended below are visible to
			// the caller.
			tiles = list;

			for(int i = 0; i < 9; i++) {
				GridTile tile = new GridTile(owner, i);
				this.add(tile);
				tiles.add(tile);
				tile.setVisible(false);
			}
			// With no layout manager, only layoutTiles sets tile bounds.
			this.setLayout(null);
			this.addComponentListener(this);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void setGridSize(int rows, int columns) {
		try {
			// Clamps each count to 1..3, so rows 5 and columns 0 become 3 and 1, and at most nine
			// tiles are used.
			rowCount = Math.max(rows, 1);
			rowCount = Math.min(rowCount, 3);
			columnCount = Math.max(columns, 1);
			columnCount = Math.min(columnCount, 3);

			layoutTiles();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void layoutTiles() {
		try {
			Dimension d = this.getSize();

			int y = d.height / rowCount;
			int x = d.width / columnCount;

			// Skips layout while cells would be under 10 pixels high, such as before the panel has
			// a size.
			if (y < 10)
				return;

			// Tiles fill row by row. At 300x200 with 2 rows and 3 columns each cell is 100x100,
			// and index 4 lands at (100,100).
			int count = 0;
			for(int i = 0; i < rowCount; i++) {
				for(int j = 0; j < columnCount; j++) {
					GridTile tile = tiles.get(count);
					tile.setVisible(true);
					tile.setBounds(j * x, i * y, x, y);
					tile.enabled = true;
					count++;
				}
			}
			// Tiles past rows times columns are hidden and marked disabled.
			for(int i = count; i < tiles.size(); i++) {
				tiles.get(i).setVisible(false);
				tiles.get(i).enabled = false;
			}

			// Refreshes every tile, hidden ones included.
			for(GridTile tile : tiles)
				tile.refresh();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentResized(ComponentEvent e) {
		try {
			layoutTiles();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}

}
