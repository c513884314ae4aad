/**
 * Builds a panel host with new empty x, y and z data sets, a new plot style, a stored name and
 * mode 1, then picks a display variant from the theme and ModifierState.level before attaching
 * itself to the owner's content.
 */
public class SessionSettings extends PanelHost {
	public DataSet2 xData;
	public DataSet2 yData;
	public DataSet2 zData;
	public PlotStyle style;
	public String name;
	public int mode;

	final ModifierState owner;

	private static final String[] STRINGS;

	public SessionSettings(ModifierState owner) {
		super(1);

		this.xData = new DataSet2();
		this.yData = new DataSet2();
		this.zData = new DataSet2();
		this.style = new PlotStyle();
		this.name = STRINGS[0];
		this.mode = 1;

		this.owner = owner;

		try {
			boolean isDarkTheme = AppContext3.getInstance().isDarkTheme();
			if (isDarkTheme) {
				this.variant = 0;
				select(0, 1);
				setLabel(0, 0, STRINGS[1], STRINGS[0]);
			}
			// When the theme is dark and level is nonzero, both blocks run and the second wins,
			// giving variant 1 and selection (0, 0).
			if (!isDarkTheme || ModifierState.level != 0) {
				this.variant = 1;
				select(0, 0);
				setLabel(0, 0, STRINGS[1], STRINGS[0]);
			}

			this.ready = true;
			this.busy = false;
			// An exception above is only logged, so a failure before this point skips setting
			// ready and busy.
			attach(owner.content);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	static {
		String[] encoded = { "x5BepD>", "{<^b" };
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			STRINGS[index] = decode(encoded[index]);
		}
	}

	// Reverses the XOR masking applied to the stored literals.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 5) {
			case 0:
				mask = 43;
				break;
			case 1:
				mask = 80;
				break;
			case 2:
				mask = 49;
				break;
			case 3:
				mask = 22;
				break;
			default:
				mask = 25;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ mask);
		}
		return new String(chars).intern();
	}
}
