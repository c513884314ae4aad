import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A form panel: components placed in cells of a grid, each cell with its weights. */
public class GridLayoutHelper extends JPanel
{
	/**
	 * Space each component keeps on all four sides, so two neighbouring cells end up 2 * gap
	 * apart.
	 */
	protected int gap;

	public GridLayoutHelper(int gap, String title)
	{
		super(new GridBagLayout());
		this.gap = gap;
		if (title != null)
			setBorder(BorderFactory.createTitledBorder(title));
	}

	public <T extends Component> T addCell(T component, int row, int column, double weightX, double weightY)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = column;
		c.gridy = row;
		c.weightx = weightX;
		c.weighty = weightY;
		// BOTH stretches the component over its whole cell; weights decide only how extra space is
		// shared between cells.
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(gap, gap, gap, gap);
		super.add(component, c);
		return component;
	}

	public <T extends Component> T add(T component, int row, int column, double weightX, double weightY) { return addCell(component, row, column, weightX, weightY); }

	/** a label of the form: its alignment a SwingConstants value, with a margin on each side */
	public JLabel addLabel(String text, int row, int column, int margin, int alignment)
	{
		JLabel label = new JLabel(text, alignment);
		label.setBorder(BorderFactory.createEmptyBorder(0, margin, 0, margin));
		return addCell(label, row, column, 0.0, 0.0);
	}

	/** one row of a form: the first component keeps its width, the others share the rest */
	public void addRow(int row, Component... components)
	{
		// A first weight of 0 keeps the leading component, usually a label, at its own width.
		// Spare width is shared equally among the others.
		for (int i = 0; i < components.length; i++)
			addCell(components[i], row, i, i == 0 ? 0.0 : 1.0, 0.0);
	}

	/** one row of three components, each with its horizontal weight */
	public void addRow(int row, Component first, Component second, Component third, double weight1, double weight2, double weight3)
	{
		addCell(first, row, 0, weight1, 0.0);
		addCell(second, row, 1, weight2, 0.0);
		addCell(third, row, 2, weight3, 0.0);
	}

	/** a cell that spans the given number of rows and columns */
	public <T extends Component> T addSpanningCell(T component, int row, int column, double weightX, double weightY, int rows, int columns)
	{
		// GridBagLayout.getConstraints returns a copy. The spans therefore take effect only when
		// setConstraints is called again below.
		addCell(component, row, column, weightX, weightY);
		GridBagLayout layout = (GridBagLayout) getLayout();
		GridBagConstraints c = layout.getConstraints(component);
		c.gridheight = rows;
		c.gridwidth = columns;
		layout.setConstraints(component, c);
		return component;
	}

	/**
	 * Same as addRow(row, components): the first component keeps its width and the rest share the
	 * remainder.
	 */
	public void set(int row, Component... components) { addRow(row, components); }
}
