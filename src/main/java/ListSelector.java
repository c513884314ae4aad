import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A caption and a combo box of names; a change of the selection is told to the notifier's listeners. */
public class ListSelector extends JPanel
{
	/** debug guard read by RadioGroupPanel; nothing sets it */
	public static int loopGuard;

	protected final JLabel caption = new JLabel();
	protected final JComboBox<String> comboBox = new JComboBox<String>();
	protected final ChangeNotifier notifier = new ChangeNotifier();
	/**
	 * True while setItems rebuilds the box, so clearing and refilling it fires nothing.
	 */
	protected boolean updating = false;

	public ListSelector()
	{
		this(null);
	}

	public ListSelector(String caption)
	{
		super(new BorderLayout(3, 0));
		add(this.caption, BorderLayout.WEST);
		add(comboBox, BorderLayout.CENTER);
		setCaption(caption);
		comboBox.addItemListener(e -> {
			// A switch raises DESELECTED for the old item and SELECTED for the new one. Only the
			// latter fires, so each change is reported once.
			if (!updating && e.getStateChange() == ItemEvent.SELECTED)
				notifier.fire(this, getSelected());
		});
	}

	public ChangeNotifier getNotifier() { return notifier; }

	public JComboBox<String> getComboBox() { return comboBox; }

	public void setCaption(String text)
	{
		caption.setText(text);
		// A null or empty caption is hidden, so it leaves no gap beside the box.
		caption.setVisible(text != null && !text.isEmpty());
	}

	/** replaces the names; the selection stays on the same name where it is still there */
	public void setItems(ArrayList items)
	{
		// Read before clearing, because removeAllItems drops the selection.
		String selected = getSelected();
		updating = true;
		try
		{
			comboBox.removeAllItems();
			for (Object item : items)
				comboBox.addItem(String.valueOf(item));
			// If the old name is gone, the first name added stays selected, and no change is
			// fired.
			if (selected != null)
				comboBox.setSelectedItem(selected);
		}
		finally
		{
			// Reset in finally, so a failed refill does not silence later changes.
			updating = false;
		}
	}

	public int getItemCount() { return comboBox.getItemCount(); }

	/**
	 * The value is null when the box is empty or nothing is selected.
	 */
	public String getSelected() { return (String) comboBox.getSelectedItem(); }

	/**
	 * This is not guarded by updating, so a real change notifies listeners.
	 */
	public void select(String item) { comboBox.setSelectedItem(item); }

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Disabling the panel does not reach its children, so the box is disabled as well.
		comboBox.setEnabled(enabled);
	}

	/**
	 * This returns the notifier, not the names.
	 */
	public ChangeNotifier getItems() { return getNotifier(); }

	public ChangeNotifier getList() { return getNotifier(); }

	public String getSelection() { return getSelected(); }

	public String getSelectedItem() { return getSelected(); }

	/** the text that the box shows while it has no name */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setPlaceholder(String text)
	{
		// The current renderer is wrapped. A second call wraps the wrapper, and the inner text
		// shows only when the outer one is null.
		javax.swing.ListCellRenderer renderer = comboBox.getRenderer();
		comboBox.setRenderer((list, value, index, selected, focus) ->
			renderer.getListCellRendererComponent(list, value == null ? text : value, index, selected, focus));
	}

	// the names that the database dialogs call these by
	public String getSelectedValue() { return getSelected(); }

	public String getSelectedName() { return getSelected(); }

	public String getSelectedString() { return getSelected(); }

	public String getValue() { return getSelected(); }

	public void setValues(ArrayList items) { setItems(items); }

	public ChangeNotifier getChangeNotifier() { return getNotifier(); }

	public ChangeNotifier getEvents() { return getNotifier(); }

	public ChangeNotifier getSelectionNotifier() { return getNotifier(); }

	public void setSelection(String item) { select(item); }

	public void selectItem(String item) { select(item); }

	public void setSelectedValue(String item) { select(item); }

	// The names that the model screens call: the recent models' list, the profile chooser, the type editor

	public void setEditable(boolean editable) { comboBox.setEditable(editable); }

	public String getSelectedPath() { return getSelected(); }

	public ChangeNotifier getChangeSupport() { return getNotifier(); }

	public void setLabelText(String text) { setCaption(text); }

	public String getSelectedProfile() { return getSelected(); }

	public void setProfiles(ArrayList items) { setItems(items); }
}
