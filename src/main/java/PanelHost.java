import javax.swing.JComponent;

/**
 * The host of a trace view's panels: each panel shows the variant selected for it (a style for the
 * theme), with a label and a name; attach hands them to the content they show in.
 */
public class PanelHost {

	/** guards of the view's loops and a debug counter; nothing sets them */
	public static int flowState, counter;

	/** the hints the view has: the hint panel shows from one on */
	public int hintLevel;

	public int variant;

	public boolean ready, busy;

	protected final int[] selected;
	protected final String[] labels, names;
	protected JComponent content;

	public PanelHost(int count) {
		// count fixes the number of panels. A panel index outside 0 to count - 1 throws.
		selected = new int[count];
		labels = new String[count];
		names = new String[count];
	}

	public void select(int panel, int variant) {
		selected[panel] = variant;
	}

	/** the label and name of the panel, when it shows that variant */
	public void setLabel(int panel, int variant, String label, String name) {
		// A label for a variant the panel does not show is dropped.
		if (selected[panel] != variant) return;
		labels[panel] = label;
		names[panel] = name;
	}

	public void attach(JComponent content) {
		this.content = content;
	}
	}
