import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The editor of a layered model's layers (ProjectDialog): a table of their names, velocities and thicknesses, and buttons that add
 * a layer under the last or remove the last. Velocities outside the view settings' limits (where they are on) are red.
 */
public class LayerEditorPanel extends BoxPanel implements ActionListener, Listener
{
	protected final LayeredModel model;
	protected final ViewSettings settings;
	protected final JTable table = new JTable();
	protected final JButton addButton, removeButton;
	protected final AbstractTableModel rows = new AbstractTableModel() {
		final String[] names = { "Name", "Velocity (m/s)", "Thickness (m)" };

		@Override
		public int getRowCount() { return model.getLayerCount(); }

		@Override
		public int getColumnCount() { return 3; }

		@Override
		public String getColumnName(int column) { return names[column]; }

		@Override
		public boolean isCellEditable(int row, int column) { return true; }

		// Column 1 reads element 0 of the layer's array (velocity). Column 2 reads element 1
		// (thickness).
		@Override
		public Object getValueAt(int row, int column) { return column == 0 ? model.names.get(row) : (Object) model.layers.get(row)[column - 1]; }

		@Override
		public void setValueAt(Object value, int row, int column)
		{
			if (column == 0)
				model.names.set(row, value.toString().trim().replace(' ', '_'));
			else if (StringUtil.isNumeric(value.toString()))
				model.layers.get(row)[column - 1] = Double.parseDouble(value.toString().trim());
			model.changed();
		}
	};

	public LayerEditorPanel(LayeredModel model, ViewSettings settings)
	{
		super(Orientation.Vertical, 3, null);
		this.model = model;
		this.settings = settings;
		table.setModel(rows);
		table.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int column)
			{
				Component cell = super.getTableCellRendererComponent(t, value, selected, focus, row, column);
				// The cast to Double relies on velocities coming from getValueAt as boxed doubles.
				double v = (Double) value;
				// Red marks a velocity outside limitMin..limitMax, and only while limits are
				// enabled.
				cell.setForeground(settings.limitEnabled && (v < settings.limitMin || v > settings.limitMax) ? Color.red : Color.black);
				return cell;
			}
		});
		addComponent(new JScrollPane(table), 10);
		BoxPanel buttons = addBox(1, null, 0);
		addButton = buttons.addButton("Add layer", this, 0);
		removeButton = buttons.addButton("Remove last layer", this, 0);
		model.addListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The open edit is committed first, so it lands on its row before a row is added or
		// removed.
		commitEdits();
		if (e.getSource() == addButton)
			model.addLayer("Layer" + (model.getLayerCount() + 1), 0, 0);
		else if (model.getLayerCount() > 0)
		{
			model.names.remove(model.getLayerCount() - 1);
			model.layers.remove(model.getLayerCount() - 1);
		}
		model.changed();
	}

	/** the model changed: the table shows it again */
	@Override
	public void onSelectionChanged(Object sender, Object arg) { reload(); }

	public void reload() { rows.fireTableDataChanged(); }

	/** the cell being edited takes its value */
	public void commitEdits()
	{
		if (table.getCellEditor() != null)
			table.getCellEditor().stopCellEditing();
	}

	/** the panel no longer follows the model */
	public void release() { model.notifier.removeListener(this); }
}
