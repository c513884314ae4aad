import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * A modal dialog that leads through pages (LabeledComponents whose components are
 * ProcessSteps) one after the other. A page that is shown shuts down (loads its form
 * from the data the pages share) and is refreshed; Next and Finish leave it only when
 * it is ready, and then it initializes (hands its values to that data). Finish on the
 * last page ends the wizard.
 */
public class WizardDialog extends JDialog implements ActionListener
{
	/**
	 * Set only by Finish once the last page is ready; Cancel or closing the window leaves it
	 * false.
	 */
	public boolean finished = false;

	protected final ArrayList<LabeledComponent> pages;
	protected final CardLayout cards = new CardLayout();
	protected final JPanel pagePanel = new JPanel(cards);
	protected final JList<String> pageList;
	protected final JLabel titleLabel = new JLabel();
	protected final JLabel hintLabel = new JLabel();
	protected final JButton backButton = new JButton("< Back");
	protected final JButton nextButton = new JButton("Next >");
	protected final JButton finishButton = new JButton("Finish");
	protected final JButton cancelButton = new JButton("Cancel");
	protected int current = 0;

	public WizardDialog(ArrayList<LabeledComponent> pages, String title, int width, int height)
	{
		this.pages = pages;
		String[] names = new String[pages.size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = pages.get(i).label;
			// Cards are named by page index as a string, so show() can pick a page by its index.
			pagePanel.add(pages.get(i).component, Integer.toString(i));
		}
		pageList = new JList<String>(names);
		// The list only shows where the wizard stands; it is disabled so a page cannot be picked
		// by clicking.
		pageList.setEnabled(false);
		pageList.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, titleLabel.getFont().getSize() + 4f));
		BoxPanel top = new BoxPanel(Orientation.Vertical, 3, null);
		top.addComponent(titleLabel, 0);
		top.addComponent(hintLabel, 0);

		BoxPanel buttons = new BoxPanel(Orientation.Horizontal, 3, null);
		buttons.addFiller(10);
		for (JButton button : new JButton[] { backButton, nextButton, finishButton, cancelButton })
		{
			buttons.addComponent(button, 0);
			button.addActionListener(this);
		}

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(pageList, BorderLayout.WEST);
		getContentPane().add(pagePanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setTitle(title);
		setSize(width, height);
		setLocationRelativeTo(null);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/** shows the first page and returns when the wizard is finished or cancelled */
	public void showDialog()
	{
		// Reset so a dialog shown again starts unfinished; setVisible blocks until the dialog is
		// disposed, as it is application modal.
		finished = false;
		show(0);
		setVisible(true);
	}

	protected ProcessStep step(int index)
	{
		return (ProcessStep) pages.get(index).component;
	}

	/** the page takes over (shutdown loads its form, as the pages write it), then shows */
	protected void show(int index)
	{
		// Shutdown comes before refresh: the form is loaded from the shared data first, then
		// refreshed.
		step(index).shutdown();
		step(index).refresh();
		cards.show(pagePanel, Integer.toString(index));
		pageList.setSelectedIndex(index);
		titleLabel.setText(pages.get(index).label);
		hintLabel.setText(pages.get(index).tooltip);
		backButton.setEnabled(index > 0);
		// With a single page Next stays off and Finish is on from the start.
		nextButton.setEnabled(index < pages.size() - 1);
		finishButton.setEnabled(index == pages.size() - 1);
		// Updated last; leave() and Back/Next work from this index.
		current = index;
	}

	/** the current page hands over its values and is left, if it is ready */
	protected boolean leave()
	{
		ProcessStep step = step(current);
		if (!step.isReady())
			return false;
		step.initialize();
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Only Next and Finish call leave(); Back goes back without checking readiness or
			// handing over the page's values. A page that is not ready stays shown.
			if (e.getSource() == nextButton && leave())
				show(current + 1);
			else if (e.getSource() == backButton)
				show(current - 1);
			else if (e.getSource() == finishButton && leave())
			{
				finished = true;
				dispose();
			}
			else if (e.getSource() == cancelButton)
				dispose();
		}
		catch (Exception ex)
		{
			// Any failure is logged and the dialog stays open.
			ErrorLog.log(ex);
		}
	}
}
