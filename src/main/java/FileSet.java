/*
 * Shows a list of file paths with Add and Remove buttons that this panel handles itself; every
 * change made through them, and through setFiles when asked, fires the notifier. getFiles builds a
 * new list on each call, so callers may change it without touching the shown one.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** A list of files that the user adds to and removes from; its listeners hear each change. */
public class FileSet extends BoxPanel implements ActionListener
{
	protected final ChangeNotifier notifier = new ChangeNotifier();
	protected final DefaultListModel<String> model = new DefaultListModel<String>();
	protected final JList<String> list = new JList<String>(model);
	protected final JButton addButton;
	protected final JButton removeButton;

	public FileSet(String title)
	{
		super(Orientation.Vertical, 3, title);
		addComponent(new JScrollPane(list), 10);
		BoxPanel buttons = addBox(Orientation.Horizontal, 3, null, 0);
		addButton = buttons.addButton("Add files...", this, 0);
		removeButton = buttons.addButton("Remove", this, 0);
		buttons.addFiller(10);
	}

	public ChangeNotifier getNotifier() { return notifier; }

	public ArrayList<String> getFiles()
	{
		return new ArrayList<String>(Collections.list(model.elements()));
	}

	/** shows these files; notify tells the listeners */
	public void setFiles(ArrayList<String> files, boolean notify)
	{
		model.clear();
		for (String file : files)
			model.addElement(file);
		if (notify)
			notifier.fire(this, null);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getSource() == addButton)
			{
				File[] files = FileDialogs.chooseFiles(this, null, true);
				// A cancelled chooser gives an empty array; returning here leaves the list and the
				// listeners untouched.
				if (files.length == 0)
					return;
				// Paths are stored absolute and one already listed is skipped, so adding a file
				// twice keeps one entry.
				for (File file : files)
					if (!model.contains(file.getAbsolutePath()))
						model.addElement(file.getAbsolutePath());
			}
			else
			{
				// Anything but the Add button removes the selected paths; the notifier fires even
				// when nothing was selected.
				for (String file : list.getSelectedValuesList())
					model.removeElement(file);
			}
			notifier.fire(this, null);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}
}
