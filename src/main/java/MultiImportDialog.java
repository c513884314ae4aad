/*
 * Builds and shows a modal dialog that collects SEG-Y files, one table row each with an editable
 * line name and the file path, plus a line type, sample format, clip and header mapping that all
 * rows share. The constructor blocks in setVisible until the dialog is disposed, so callers read
 * approved and the getters only after it returns. approved becomes true only through Import, with
 * at least one row and no blank name.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Imports many SEG-Y files at once, each file one line of its own project: a table of
 * line names and files, and the type, sample format, header mapping and clip that all
 * of them share. Modal (getType names the line type, so the dialog is a field):
 * it returns when the user has answered.
 */
public class MultiImportDialog implements ActionListener
{
	/**
	 * Stays false on Cancel, on closing the window and on a refused Import; it is set only after
	 * the table passes both Import checks.
	 */
	public boolean approved = false;

	protected final JDialog dialog = new JDialog();

	protected final ColumnTable table = new ColumnTable();
	protected final TableModelAdapter model = new TableModelAdapter(table);
	protected final JTable view = new JTable(model);
	protected final JComboBox<LineType> typeBox = new JComboBox<LineType>(LineType.values());
	protected final JComboBox<String> formatBox = new JComboBox<String>();
	protected final HeaderMappingEditor mapping = new HeaderMappingEditor();
	protected final JCheckBox clipBox = new JCheckBox("Clip the samples at");
	protected final JTextField clipField = new JTextField("0");
	protected final JLabel statusLabel = new JLabel(" ");
	protected final JButton addButton, removeButton, importButton, cancelButton;

	public MultiImportDialog() throws Exception
	{
		table.addColumn("Line", ValueType.Text);
		table.addColumn("File", ValueType.Text);
		model.editable = true;
		// Makes the JTable rebuild its columns from the model after the two columns above were
		// added.
		model.fireTableStructureChanged();
		// The first choice is the stated-format entry, followed by every sample format by name, so
		// getFormat returns either that entry or a format name.
		formatBox.addItem(FileSelectionPanel.STATED_FORMAT);
		for (SampleFormat format : SampleFormat.values())
			formatBox.addItem(format.getName());

		BoxPanel panel = new BoxPanel(Orientation.Vertical, 3, null);
		BoxPanel lines = panel.addBox(Orientation.Vertical, 3, "Lines", 10);
		lines.addComponent(new JScrollPane(view), 10);
		BoxPanel row = lines.addBox(Orientation.Horizontal, 3, null, 0);
		addButton = row.addButton("Add files...", this, 0);
		removeButton = row.addButton("Remove", this, 0);
		row.addFiller(10);
		GridLayoutHelper grid = panel.addGrid(3, 0);
		grid.addRow(0, new JLabel("Line type"), typeBox);
		grid.addRow(1, new JLabel("Sample format"), formatBox);
		grid.addRow(2, clipBox, clipField);
		panel.addBox(Orientation.Vertical, 3, "Header mapping", 10).addComponent(new JScrollPane(mapping.createTable("")), 10);
		panel.addComponent(statusLabel, 0);
		row = panel.addBox(Orientation.Horizontal, 3, null, 0);
		row.addFiller(10);
		importButton = row.addButton("Import", this, 0);
		cancelButton = row.addButton("Cancel", this, 0);

		dialog.getContentPane().add(panel, BorderLayout.CENTER);
		dialog.setTitle("Import multiple SEG-Y files");
		dialog.setSize(700, 750);
		dialog.setLocationRelativeTo(null);
		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Must stay last: the dialog is application-modal, so this call blocks until dispose, and
		// every field above has to be built first.
		dialog.setVisible(true);
	}

	public DataTable getTable() { return table; }

	public LineType getType() { return (LineType) typeBox.getSelectedItem(); }

	/** the name of the sample format, or the choice that reads the format each file states */
	public String getFormat() { return (String) formatBox.getSelectedItem(); }

	public FieldSchema getHeaderMapping() { return mapping.getHeaderMapping(); }

	public boolean isClipEnabled() { return clipBox.isSelected(); }

	public float getClipValue() { return (float) FieldParser.parseDouble(clipField, 0.0, 0.0, Float.MAX_VALUE); }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Commits any cell or mapping edit in progress before a button acts, so a name just
			// typed is seen by the Import check.
			if (view.isEditing())
				view.getCellEditor().stopCellEditing();
			mapping.stopEditing();
			if (e.getSource() == addButton)
			{
				File[] files = FileDialogs.chooseFiles(dialog, null, true);
				// An empty choice leaves the table as it was.
				if (files.length == 0)
					return;
				for (File file : files)
				{
					// Each chosen file becomes a new row, with its absolute path in the second
					// column.
					int row = table.addRow();
					table.setText(row, 0, StringUtil.stripExtension(file.getName()));
					table.setText(row, 1, file.getAbsolutePath());
				}
				model.fireTableDataChanged();
			}
			else if (e.getSource() == removeButton)
			{
				int[] rows = view.getSelectedRows();
				// Removes from the highest selected index down, so each removal leaves the indices
				// still to remove unchanged.
				for (int i = rows.length - 1; i >= 0; i--)
					table.removeRow(rows[i]);
				model.fireTableDataChanged();
			}
			else if (e.getSource() == importButton)
			{
				// Both checks below leave the dialog open with a red message; a blank or all-space
				// name fails, since the name becomes the project's name.
				statusLabel.setForeground(Color.red);
				if (table.getRowCount() < 1)
				{
					statusLabel.setText("Add the files to import.");
					return;
				}
				for (int row = 0; row < table.getRowCount(); row++)
					if (table.getText(row, 0).trim().isEmpty())
					{
						statusLabel.setText("Each line needs a name: it names its project.");
						return;
					}
				approved = true;
				dialog.dispose();
			}
			else
				dialog.dispose();
		}
		catch (Exception ex)
		{
			// A failure is only logged; the dialog stays open and approved keeps its value.
			ErrorLog.log(ex);
		}
	}
}
