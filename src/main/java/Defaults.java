/*
 * Renders the program's settings into a fixed-width image once, when the dialog is built. The
 * image is shown in a modal dialog whose buttons copy it to the system clipboard or close the
 * dialog. Because the dialog is modal, the constructor returns only after the dialog is closed.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Shows the program's defaults (work directory, menu mode, processors, memory)
 * as an image that can be copied to the clipboard.
 */
public class Defaults extends JDialog implements ActionListener
{
	/** debug flag read by RecordViewPanel; nothing sets it */
	public static int controlFlag;

	/**
	 * This initializer runs before the constructor body, so the label at 246 finds the image
	 * ready. Its values are fixed at opening.
	 */
	protected final BufferedImage image = renderImage();
	protected final JButton copyButton = new JButton("Copy image");
	protected final JButton closeButton = new JButton("Close");

	public Defaults()
	{
		setTitle("Defaults");
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
		BoxPanel buttons = new BoxPanel(Orientation.Horizontal, 3, null);
		buttons.addFiller(10);
		buttons.addComponent(copyButton, 0);
		buttons.addComponent(closeButton, 0);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		copyButton.addActionListener(this);
		closeButton.addActionListener(this);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
		// The dialog is modal, so this call blocks until it is disposed.
		setVisible(true);
	}

	protected static BufferedImage renderImage()
	{
		// The mode is clamped to 0..2: a mode of 5 shows advanced, and -1 shows default.
		String[] lines = {
			"Project folder: " + AppContext.getWorkDirectory(),
			"Menu mode: " + new String[] { "default", "simple", "advanced" }[Math.max(0, Math.min(2, AppContext.getInstance().getMode()))],
			"Processors: " + AppContext.processorCount,
			"Maximum memory: " + Runtime.getRuntime().maxMemory() / 1000000 + " MB",
			"Java: " + System.getProperty("java.version")
		};
		// The height is 40 plus 24 per line, so 5 lines give 160. Text wider than 520 pixels is
		// cut off.
		BufferedImage image = new BufferedImage(520, 40 + 24 * lines.length, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.darkGray);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], 20, 34 + 24 * i);
		g.dispose();
		return image;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == copyButton)
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageTransferable2(this, image), null);
		if (e.getSource() == closeButton)
			dispose();
	}
}
