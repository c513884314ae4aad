/*
 * Holds the components and state of one view: panels assigned from outside, status and hint bars,
 * a title label, and tool, axis and selection state. The constructor creates the parts this class
 * owns and fills the label, header and footer text from the TEXTS table. load hands one data set
 * to four of these parts, and hideAll and updateVisibility switch the panels together.
 */
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * View state manager.
 */
public class ViewControls {
	public AnalysisSession primaryPanel;

	public SideBar secondaryPanel;

	public RangeScrollBar tertiaryPanel;

	public ViewTransform2 viewTransform;

	private static final String[] TEXTS;

	static {
		// Each pass XORs the current string and stores it, and step picks the next slot and
		// string: slot 0 first, then 1, then 2, after which the loop ends.
		String[] decoded = new String[3];
		String[] target = decoded;
		int index = 0;
		String encoded = "\u0011z\\\u0010<e~T\u0016.";
		int step = -1;
		decoding: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			// XOR every character with a five-step key
			do {
				chars[pos] ^= (pos % 5 == 0 ? 69 : pos % 5 == 1 ? 8 : pos % 5 == 2 ? '=' : pos % 5 == 3 ? 's' : 'Y');
				pos++;
			} while (pos < length);
			String value = new String(chars).intern();
			switch (step) {
				case 0:
					target[index] = value;
					target = decoded;
					index = 2;
					encoded = "\u0011z\\\u0010<e`X\u0012= z";
					step = 1;
					continue decoding;
				case 1:
					target[index] = value;
					break decoding;
				default:
					target[index] = value;
					target = decoded;
					index = 1;
					encoded = "\u0015iZ\u0016";
					step = 0;
					continue decoding;
			}
		}
		TEXTS = decoded;
	}

	public TraceMode traceMode;

	public int pageIndex;

	public int selectedIndex;

	public MarkerSet toolState;

	public EditState editState;

	public AxisState axisState;

	public ViewControls() {
		int flag = PanelHost.counter;
		this.secondaryPanel = new SideBar();
		this.hintBar = new HintPanel();
		this.statusBar = new StatusPanel();
		// The title, header and footer use slots 0, 2 and 1 of TEXTS, which the static block fills
		// before any constructor runs.
		this.titleLabel = new JLabel(TEXTS[0], SwingConstants.CENTER);
		this.headerComponent = null;
		this.rubberBandTool = new RubberBandTool();
		this.traceMode = TraceMode.TraceHeader;
		this.headerText = TEXTS[2];
		this.footerText = TEXTS[1];
		this.pageIndex = 0;
		this.pageCount = 0;
		this.selectedIndex = 0;
		this.toolState = new MarkerSet();
		this.editState = new EditState();
		this.axisState = new AxisState();
		this.selection = new Axis();
		if (flag != 0) {
			int count = AppContext3.counter;
			count++;
			AppContext3.counter = count;
		}
	}

	/**
	 * Pass a data set to the view components.
	 *
	 */
	public void load(DataSet2 trace) {
		// The data set is stored first, then passed to the status bar, hint bar, tool state and
		// edit state in that order. If one of them throws, the ones before it keep the new set and
		// the error is only reported.
		try {
			this.state = trace;
			this.statusBar.setDataSet(trace);
			this.hintBar.setDataSet(trace);
			this.toolState.setDataSet(trace);
			this.editState.setDataSet(trace);
		} catch (Exception err) {
			ErrorLog.report(err);
		}
	}

	/**
	 * @return the current data set.
	 */
	public DataSet2 getState() {
		return state;
	}

	/**
	 * Hide the complete view.
	 */
	public void hideAll() {
		// primaryPanel and tertiaryPanel are never created in this class, so both must be assigned
		// before this method or updateVisibility is called; unlike load, neither method catches
		// exceptions.
		this.primaryPanel.setVisible(false);
		this.titleLabel.setVisible(false);
		this.statusBar.setVisible(false);
		this.hintBar.setVisible(false);
		this.tertiaryPanel.setVisible(false);
		this.secondaryPanel.setVisible(false);
	}

	/**
	 * Adjust the visibility of the interface panel.
	 *
	 * @param main       Show main content panel
	 * @param hintCount  Hint count; the hint panel needs at least one
	 * @param hints      Show hint panel
	 * @param status     Show status panel
	 * @param side       Show side bar
	 * @param title      Show title label
	 */
	public void updateVisibility(boolean main, int hintCount, boolean hints, boolean status, boolean side, boolean title) {
		int flag = PanelHost.counter;
		this.primaryPanel.setVisible(main);
		this.titleLabel.setVisible(main && title);
		this.statusBar.setVisible(main && status);
		// Every panel shows only while main is true, and the hint bar also needs a hintCount of at
		// least 1. For example, main and hints true with hintCount 0 keeps the hint bar hidden.
		this.hintBar.setVisible(main && hints && hintCount >= 1);
		this.tertiaryPanel.setVisible(main);
		this.secondaryPanel.setVisible(main && side);

		if (AppContext3.counter != 0) {
			flag++;
			PanelHost.counter = flag;
		}
	}

	protected DataSet2 state;

	public HintPanel hintBar;

	public StatusPanel statusBar;

	public JComponent headerComponent;

	public RubberBandTool rubberBandTool;

	public String headerText;

	public String footerText;

	public int pageCount;

	public Axis selection;

	public JLabel titleLabel;

}
