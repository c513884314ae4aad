import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel that stacks its components in one row or one column. Each component
 * is added with a weight: 0 keeps its preferred size, more shares the free room.
 * The static creators make a column with the given gap; the adders of nested
 * panels take a direction code, 0 for a column and 3 for a row. The callers name
 * the same adders in several ways; each other name is a one-line alias.
 */
public class BoxPanel extends JPanel
{
	protected final Orientation orientation;
	protected int gap;
	/**
	 * Next grid cell along the axis; each add takes one, so components keep their add order.
	 */
	protected int count = 0;

	public BoxPanel(Orientation orientation, int gap, String title)
	{
		super(new GridBagLayout());
		this.orientation = orientation;
		this.gap = gap;
		// A null title leaves the panel without a border.
		if (title != null)
			setBorder(BorderFactory.createTitledBorder(title));
	}

	/** the direction code of the nested-panel adders: 0 a column, otherwise a row */
	public static Orientation toOrientation(int direction)
	{
		// Any nonzero code gives a row, not just 3.
		return direction == 0 ? Orientation.Vertical : Orientation.Horizontal;
	}

	public static BoxPanel create(int gap, String title)
	{
		return new BoxPanel(Orientation.Vertical, gap, title);
	}

	public static BoxPanel createTitled(int gap, String title) { return create(gap, title); }

	public static BoxPanel createColumn(int gap, String title) { return new BoxPanel(Orientation.Vertical, gap, title); }

	public static BoxPanel createRow(int gap, String title) { return new BoxPanel(Orientation.Horizontal, gap, title); }

	//-----------------------------------
	// components

	public <T extends Component> T addComponent(T component, int weight)
	{
		// The cross axis always gets weight 1.0, so components stretch across it. Weight 0 fills
		// only across and keeps the preferred size along the axis.
		GridBagConstraints c = new GridBagConstraints();
		boolean vertical = orientation == Orientation.Vertical;
		c.gridx = vertical ? 0 : count;
		c.gridy = vertical ? count : 0;
		c.weightx = vertical ? 1.0 : weight;
		c.weighty = vertical ? weight : 1.0;
		c.fill = weight > 0 ? GridBagConstraints.BOTH
			: vertical ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
		// Insets go on all four sides, so neighbours end up 2*gap apart: gap 4 gives 8 pixels. gap
		// is read now, so a later change does not move this component.
		c.insets = new Insets(gap, gap, gap, gap);
		count++;
		super.add(component, c);
		return component;
	}

	@Override
	public Component add(Component component, int weight) { return addComponent(component, weight); }

	public <T extends Component> T addItem(T component, int weight) { return addComponent(component, weight); }

	public <T extends Component> T addControl(T component, int weight) { return addComponent(component, weight); }

	public <T extends Component> T addWeighted(T component, int weight) { return addComponent(component, weight); }

	public JButton addButton(String text, ActionListener listener, int weight)
	{
		JButton button = new JButton(text);
		if (listener != null)
			button.addActionListener(listener);
		return addComponent(button, weight);
	}

	public JLabel addLabel(String text, int weight, int alignment)
	{
		return addComponent(new JLabel(text, alignment), weight);
	}

	/** a row of a label and a component */
	public BoxPanel addLabeled(JComponent label, int labelWeight, JComponent field, int fieldWeight)
	{
		// Nested row with gap 0 and weight 0, so label and field touch and the row keeps its
		// preferred height in a column.
		BoxPanel row = addBox(Orientation.Horizontal, 0, null, 0);
		row.addComponent(label, labelWeight);
		row.addComponent(field, fieldWeight);
		return row;
	}

	public BoxPanel addPair(JComponent label, int labelWeight, JComponent field, int fieldWeight) { return addLabeled(label, labelWeight, field, fieldWeight); }

	public BoxPanel addItemPair(JComponent label, int labelWeight, JComponent field, int fieldWeight) { return addLabeled(label, labelWeight, field, fieldWeight); }

	public BoxPanel addRow(JComponent label, int labelWeight, JComponent field, int fieldWeight) { return addLabeled(label, labelWeight, field, fieldWeight); }

	public JTextField addTextField(String label, String text, ActionListener listener)
	{
		JTextField field = new JTextField(text);
		if (listener != null)
			field.addActionListener(listener);
		// The label keeps its width and the field takes the free room.
		addLabeled(new JLabel(label), 0, field, 10);
		return field;
	}

	//-----------------------------------
	// nested panels

	public BoxPanel addBox(Orientation orientation, int gap, String title, int weight)
	{
		return addComponent(new BoxPanel(orientation, gap, title), weight);
	}

	/**
	 * The int form passes this panel's current gap to the nested panel.
	 */
	public BoxPanel addBox(int direction, String title, int weight) { return addBox(toOrientation(direction), gap, title, weight); }

	public BoxPanel addPanel(Orientation orientation, int gap, String title, int weight) { return addBox(orientation, gap, title, weight); }

	public BoxPanel addPanel(int direction, String title, int weight) { return addBox(direction, title, weight); }

	public BoxPanel addGroup(Orientation orientation, int gap, String title, int weight) { return addBox(orientation, gap, title, weight); }

	public BoxPanel addGroup(int direction, String title, int weight) { return addBox(direction, title, weight); }

	public BoxPanel addGroupPanel(int direction, String title, int weight) { return addBox(direction, title, weight); }

	public BoxPanel addSection(int direction, String title, int weight) { return addBox(direction, title, weight); }

	public BoxPanel addSubPanel(int direction, String title, int weight) { return addBox(direction, title, weight); }

	public BoxPanel addBoxPanel(int direction, String title, int weight) { return addBox(direction, title, weight); }

	public BoxPanel addLine(int direction, String title, int weight) { return addBox(direction, title, weight); }

	public BoxPanel createSubBox(int direction, String title, int weight) { return addBox(direction, title, weight); }

	public GridLayoutHelper addGrid(int gap, String title, int weight)
	{
		return addComponent(new GridLayoutHelper(gap, title), weight);
	}

	public GridLayoutHelper addGrid(int gap, int weight) { return addGrid(gap, null, weight); }

	public GridLayoutHelper createGrid(int gap, int weight) { return addGrid(gap, null, weight); }

	public GridLayoutHelper addGridGroup(int gap, String title, int weight) { return addGrid(gap, title, weight); }

	public GridLayoutHelper addGridPanel(int gap, String title, int weight) { return addGrid(gap, title, weight); }

	//-----------------------------------
	// room

	/** a fixed space of the given size in pixels */
	public void addSpacing(int size)
	{
		JPanel space = new JPanel();
		space.setOpaque(false);
		// Along the axis the space takes its size plus both insets: size 10 with gap 4 takes 18
		// pixels.
		space.setPreferredSize(new Dimension(size, size));
		addComponent(space, 0);
	}

	public void addGap(int size) { addSpacing(size); }

	public void addSpace(int size) { addSpacing(size); }

	public void addPadding(int size) { addSpacing(size); }

	public void addSpacer(int size) { addSpacing(size); }

	/** an empty part that takes the free room with the given weight */
	public void addFiller(int weight)
	{
		JPanel filler = new JPanel();
		filler.setOpaque(false);
		// Zero preferred size, so it only grows through its weight; weight 0 leaves just the
		// insets.
		filler.setPreferredSize(new Dimension(0, 0));
		addComponent(filler, weight);
	}

	public void addFill(int weight) { addFiller(weight); }

	public void addBottomSpace(int weight) { addFiller(weight); }

	/** the space around each component added after this call */
	public void setSpacing(int gap) { this.gap = gap; }

	public void setGap(int gap) { setSpacing(gap); }

	/** an empty margin around the whole panel */
	public void setMargin(int size)
	{
		// Replaces the border, including a title set by the constructor.
		setBorder(BorderFactory.createEmptyBorder(size, size, size, size));
	}

	public void setPadding(int size) { setMargin(size); }

	/** a text field, after its label unless the label is blank, that takes the free room with the weight */
	public JTextField addTextField(String label, String text, int weight)
	{
		JTextField field = new JTextField(text);
		// Only an empty label skips it. A label of spaces still gets shown, and null throws.
		if (label.isEmpty())
			return addComponent(field, weight);
		addLabeled(new JLabel(label), 0, field, weight);
		return field;
	}

	public BoxPanel addTitledBox(int direction, String title, int weight) { return addBox(direction, title, weight); }

	public void addTrailingSpace(int weight) { addFiller(weight); }

	public JTextField createField(String label, String text, ActionListener listener) { return addTextField(label, text, listener); }

	/** a combo box after its label; the listener hears its choices */
	public <T> javax.swing.JComboBox<T> addComboBox(String label, java.awt.event.ItemListener listener)
	{
		javax.swing.JComboBox<T> combo = new javax.swing.JComboBox<T>();
		if (listener != null)
			combo.addItemListener(listener);
		// Same weights as addTextField: the label stays fixed and the combo box takes the free
		// room.
		addLabeled(new JLabel(label), 0, combo, 10);
		return combo;
	}

	public BoxPanel addBoxPanel(Orientation orientation, int gap, String title, int weight) { return addBox(orientation, gap, title, weight); }

	public GridLayoutHelper grid(int gap, int weight) { return addGrid(gap, weight); }
}
