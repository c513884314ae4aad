import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints the tabs of a TabbedPanel side by side, each its icon (else its label), the
 * selected one white; keeps each tab's left and right x in its ToolbarItem's left and
 * right, where the panel's mouseMoved looks for the tab under the mouse.
 */
public class TabBar extends JComponent
{
	final TabbedPanel owner;

	public TabBar(TabbedPanel owner)
	{
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		FontMetrics metrics = g.getFontMetrics();
		int x = 0, h = getHeight();
		for (int i = 0; i < owner.tabs.size(); i++)
		{
			ToolbarItem tab = owner.tabs.get(i);
			String label = tab.label == null ? "" : tab.label;
			// The 16 is 8 pixels either side, matching the x + 8 draw offset.
			int w = (tab.icon != null ? tab.icon.getIconWidth() : metrics.stringWidth(label)) + 16;
			// Set on every paint, so hit testing uses the last painted layout; right is inclusive.
			tab.left = x;
			tab.right = x + w - 1;
			g.setColor(i == owner.selectedIndex ? Color.white : new Color(215, 215, 215));
			g.fillRect(x, 2, w - 2, h - 2);
			g.setColor(Color.gray);
			g.drawRect(x, 2, w - 2, h - 3);
			if (tab.icon != null)
				tab.icon.paintIcon(this, g, x + 8, (h - tab.icon.getIconHeight()) / 2);
			else
			{
				g.setColor(Color.black);
				// Centres the baseline: h 20, ascent 12, descent 3 gives (20 + 9) / 2 + 1 = 15.
				g.drawString(label, x + 8, (h + metrics.getAscent() - metrics.getDescent()) / 2 + 1);
			}
			x += w;
		}
	}
}
