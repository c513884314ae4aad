/*
 * Lists the cross-section index files of the project folder in sorted order and builds new
 * sections from the loaded line. The names list and the list model grow together in load, so row i
 * of the list is always the section names.get(i). Selecting a row loads that section, sets the
 * static chosen field and tells the listener, even when loading fails. New computes each trace's
 * midpoint, offset and dead flag. It builds and writes the section, then reloads the list and
 * selects the new name, so the same selection path loads and reports it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * LwrsWidget's Profile tab: the open project's cross-sections (each NAME with its index file
 * NAME + CrossSection.indexSuffix in the project's folder), each in its colour. New builds one along the
 * current line, from its first to its last trace's midpoint, with the name, point spacing and search
 * radius of the form; choosing one loads it and tells the listener. Without readOnly New is there; the
 * index chosen first is the one given.
 */
public class DebugConfig extends BoxPanel implements ActionListener, ListSelectionListener
{
	/** debug level read by LayerConfig; nothing sets it */
	public static int level;
	/** the cross-section last chosen in a Profile tab, that the Widgets menu compares */
	public static CrossSection chosen;

	/**
	 * Colours go by list position: the seventh section (index 6) takes 6 % 6 = 0, so it is red
	 * again.
	 */
	protected static final Color[] COLORS = { Color.red, Color.blue, new Color(0, 140, 0), Color.magenta, Color.orange, Color.cyan.darker() };

	protected final ChangeNotifier notifier = new ChangeNotifier();
	protected final ArrayList<String> names = new ArrayList<String>();
	protected final DefaultListModel<SeriesColor> items = new DefaultListModel<SeriesColor>();
	protected final JList<SeriesColor> list = new JList<SeriesColor>(items);
	protected final JTextField nameField = new JTextField("profile");
	protected final JTextField spacingField = new JTextField("50");
	protected final JTextField radiusField = new JTextField("100");
	protected final JButton newButton = new JButton("New");
	protected final JProgressBar progress = new JProgressBar();
	protected final JLabel status = new JLabel(" ");
	/**
	 * The section loaded by the latest selection, or null if loading it failed.
	 */
	protected CrossSection result;

	public DebugConfig(boolean readOnly, Listener listener, int index)
	{
		super(Orientation.Vertical, 3, null);
		notifier.addListener(listener);
		list.setCellRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int row, boolean selected, boolean focus)
			{
				// The text comes from names rather than from the entry, so this relies on names
				// and items staying in step row by row.
				super.getListCellRendererComponent(list, names.get(row), row, selected, focus);
				setForeground(items.get(row).color);
				return this;
			}
		});
		addComponent(new JScrollPane(list), 10);
		GridLayoutHelper form = addGrid(3, "New cross-section along the line", 0);
		form.addRow(0, new JLabel("Name"), nameField);
		form.addRow(1, new JLabel("Point spacing"), spacingField);
		form.addRow(2, new JLabel("Search radius"), radiusField);
		form.addCell(newButton, 3, 1, 0.0, 0.0);
		// Hides the whole form, New button included.
		form.setVisible(!readOnly);
		addComponent(progress, 0);
		addComponent(status, 0);
		newButton.addActionListener(this);
		list.addListSelectionListener(this);
		load();
		// Listeners are attached before this, so a valid index loads the section and notifies the
		// listener during construction. An index past the list's end selects nothing.
		if (index < items.size())
			list.setSelectedIndex(index);
	}

	public CrossSection getResult() { return result; }

	/** lists the cross-sections of the project's folder */
	public void load()
	{
		items.clear();
		names.clear();
		String[] files = new File(AppContext3.getInstance().getProjectPath()).list();
		// Sorting keeps the order, and so each section's colour and row, the same from one load to
		// the next.
		java.util.Arrays.sort(files);
		for (String file : files)
			if (file.endsWith(CrossSection.indexSuffix))
			{
				SeriesColor entry = new SeriesColor(this);
				entry.color = COLORS[names.size() % COLORS.length];
				// Strips the suffix, so NAME + CrossSection.indexSuffix is listed as NAME.
				names.add(file.substring(0, file.length() - CrossSection.indexSuffix.length()));
				items.addElement(entry);
			}
	}

	/** the chosen one, loaded */
	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		int row = list.getSelectedIndex();
		// Skips intermediate events and an emptied selection (row -1), such as the one items.clear
		// causes in load.
		if (e.getValueIsAdjusting() || row < 0)
			return;
		try
		{
			result = new CrossSection(FileUtil.combine(AppContext3.getInstance().getProjectPath(), names.get(row)));
			// Keeps the loaded section with its list entry.
			items.get(row).series = result;
			status.setText(names.get(row) + ": " + result.getPointCount() + " points");
		}
		catch (Exception ex)
		{
			// On failure the listener is still notified, with null, and chosen is cleared too.
			result = null;
			status.setText(ex.getMessage());
		}
		chosen = result;
		notifier.fire(this, result);
	}

	/** New: the cross-section along the current line, its samples collected and written */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			AppContext3 app = AppContext3.getInstance();
			String name = nameField.getText().trim(), path = FileUtil.combine(app.getProjectPath(), name);
			// The first and last traces set the section's ends, so at least one trace is needed.
			if (app.getDataSource() == null || app.getDataSource().getTraceCount() < 1)
			{
				status.setText("The project has no line");
				return;
			}
			// An existing path is refused, so New never writes over a section.
			if (!StringUtil.isValidName(name, true, false) || FileUtil.exists(path))
			{
				status.setText("The name is not valid, or is taken");
				return;
			}
			DataSet2 traces = new DataSet2();
			app.loadData(traces, 0, app.getDataSource().getTraceCount(), false);
			FieldSchema schema = traces.getSchema();
			int sx = schema.indexOf(FieldSchema.SOURCE, "X"), sy = schema.indexOf(FieldSchema.SOURCE, "Y");
			int rx = schema.indexOf(FieldSchema.RECEIVER, "X"), ry = schema.indexOf(FieldSchema.RECEIVER, "Y");
			// The lookup indexes are read before the four trace columns are added, and the loop
			// below writes each record through them.
			int x = schema.addColumn(FieldSchema.TRACE, "X", ColumnType.Double), y = schema.addColumn(FieldSchema.TRACE, "Y", ColumnType.Double);
			int distance = schema.addColumn(FieldSchema.TRACE, "Distance", ColumnType.Double), dead = schema.addColumn(FieldSchema.TRACE, "Dead", ColumnType.Int);
			for (int i = 0; i < traces.size(); i++)
			{
				Record r = traces.get(i);
				// For a source at (0, 0) and a receiver at (100, 0), X = 50, Y = 0 and Distance =
				// 100.
				r.setDouble(x, 0.5 * (r.getDouble(sx) + r.getDouble(rx)));
				r.setDouble(y, 0.5 * (r.getDouble(sy) + r.getDouble(ry)));
				r.setDouble(distance, Math.hypot(r.getDouble(rx) - r.getDouble(sx), r.getDouble(ry) - r.getDouble(sy)));
				// A trace whose signal maximum is 0 gets Dead = 1.
				r.setInt(dead, r.getSignal().getMaximum() == 0 ? 1 : 0);
			}
			Record first = traces.get(0), last = traces.get(traces.size() - 1);
			CrossSection section = new CrossSection(path, first.getDouble(x), first.getDouble(y), last.getDouble(x), last.getDouble(y),
				FieldParser.parseDouble(spacingField, 50, 1, 100000), FieldParser.parseDouble(radiusField, 100, 1, 100000));
			section.collectSamples(traces);
			section.save();
			// Samples are collected before the section is saved and written, and the progress bar
			// shows the write.
			section.writeWithProgress(section.maxValue, progress);
			load();
			// Selecting the new name goes through valueChanged, which reloads the section from
			// disk and notifies the listener.
			list.setSelectedIndex(names.indexOf(name));
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			// The error is logged and its message shown, and the list keeps its selection.
			status.setText(ex.getMessage());
		}
	}
}
