import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * The steps of a flow, a row each from offset: the number and name of the step, after a run the
 * traces it handed on or why it failed. A click selects a step. total rows, visible rows and the
 * offset are what its scroll listeners (ScrollPanel) show.
 */
public class ScrollablePane extends JComponent implements Listener
{
	protected static final int ROW_HEIGHT = 22;

	protected final ActionContext context;
	protected final ArrayList<ScrollablePaneListener> listeners = new ArrayList<ScrollablePaneListener>();
	public int total, visible, offset;

	public ScrollablePane(ActionContext context)
	{
		this.context = context;
		context.addListener(this);
		addMouseListener(new MouseAdapter()
		{
			@Override public void mousePressed(MouseEvent e)
			{
				// Clicks below the last step select nothing; y 50 at offset 3 is row 5.
				int row = offset + e.getY() / ROW_HEIGHT;
				if (row < context.getCount())
					context.select(row);
			}
		});
		addComponentListener(new ComponentAdapter()
		{
			@Override public void componentResized(ComponentEvent e) { update(); }
		});
	}

	public void addScrollListener(ScrollablePaneListener listener) { listeners.add(listener); }

	/** takes the flow's count and the height, keeps the offset in range and tells the listeners */
	protected void update()
	{
		total = context.getCount();
		// At least one row, even below 22 pixels.
		visible = Math.max(1, getHeight() / ROW_HEIGHT);
		// Keeps offset within 0..total-visible; with fewer steps than rows the bound goes negative
		// and offset becomes 0. Example: 10 steps and 4 rows allow at most 6.
		offset = Math.max(0, Math.min(offset, total - visible));
		for (ScrollablePaneListener listener : listeners)
			listener.accept(this);
		repaint();
	}

	@Override
	public void onSelectionChanged(Object sender, Object arg) { update(); }

	@Override
	protected void paintComponent(Graphics g)
	{
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Draws one row past visible so a partly shown last row is filled.
		for (int row = offset; row < context.getCount() && row <= offset + visible; row++)
		{
			Action action = context.getAction(row);
			int y = (row - offset) * ROW_HEIGHT;
			if (action == context.getSelected())
			{
				g.setColor(new Color(200, 220, 255));
				g.fillRect(0, y, getWidth(), ROW_HEIGHT);
			}
			String text = (row + 1) + ". " + action.getLabel();
			try
			{
				DataSet2 output = action.getOutput(0);
				// A failed step shows its message instead of the trace count.
				if (!action.ok)
					text += ": " + action.errorMessage;
				else if (output != null)
					text += ": " + output.size() + " traces";
			}
			catch (Exception e)
			{
				ErrorLog.log(e);
			}
			g.setColor(action.ok ? Color.BLACK : Color.RED);
			g.drawString(text, 6, y + ROW_HEIGHT - 7);
		}
	}
}
