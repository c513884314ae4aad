/*
 * Builds a small flat button for a tab header that removes its own tab when clicked and paints a
 * cross instead of text. The constructor hooks up the header's shared click listener and the
 * button itself as action listener. actionPerformed finds the header's tab in the pane it holds,
 * and paintComponent draws the cross on a copy of the graphics.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicButtonUI;

class CloseTabButton extends JButton implements ActionListener {

	/**
	 * Header whose tab this button closes; its pane reference is only read when the button is
	 * clicked.
	 */
	final TabHeaderPanel tabOwner;

	public CloseTabButton(TabHeaderPanel owner) {
		super();
		this.tabOwner = owner;
		try {
			int size = 17;
			setPreferredSize(new Dimension(size, size));
			setUI(new BasicButtonUI());
			setContentAreaFilled(false);
			setFocusable(false);
			setBorder(BorderFactory.createEtchedBorder());
			setBorderPainted(false);
			addMouseListener(TabHeaderPanel.getClickListener());
			setRolloverEnabled(true);
			addActionListener(this);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			JTabbedPane tabbedPane = tabOwner.tabbedPane.get();
			if (tabbedPane == null)
				return;
			// indexOfTabComponent returns -1 once the header is no longer a tab component, so a
			// later click removes nothing.
			int i = tabbedPane.indexOfTabComponent(tabOwner);
			if (i != -1) {
				tabbedPane.remove(i);
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	// (1) - No UI update for this button
	@Override
	public void updateUI() {
	}

	// (2) - Paint button
	private BasicStroke crossStroke = new BasicStroke(2.0F);

	@Override
	protected void paintComponent(Graphics g) {
		try {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g.create();
			// Shift the image for pressed buttons
			try {
				if (getModel().isPressed()) {
					g2.translate(1, 1);
				}
			} catch (Exception iex) {
				throw iex;
			}
			;
			try {
				g2.setStroke(crossStroke);
				g2.setColor(Color.BLACK);
				if (getModel().isRollover()) {
					g2.setColor(Color.MAGENTA);
				}
			} catch (Exception iex) {
				throw iex;
			}
			;
			// With the 17 pixel size, delta 6 runs each line from 6 to 10 on both axes, giving a
			// cross five pixels across, moved one pixel right and down while pressed.
			int delta = 6;
			g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
			g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
			g2.dispose();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
}
