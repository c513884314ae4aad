import java.util.ArrayList;

/** What the pages of an import wizard fill in: the project, its files and the settings of the import. */
public class Project
{
	/** guards an odd branch of FileCheckPanel; nothing sets it */
	public static int controlFlag;

	public String name = "";
	public String type = "2D";
	/** the sample format's name; a name no format has reads the format each file states */
	public String format = "";
	public ArrayList<String> files = new ArrayList<String>();

	/** trace numbers (from 1, over all files) to keep */
	public int firstTrace = 1;
	/**
	 * With MAX_VALUE and a step of 1, every trace from firstTrace on is kept.
	 */
	public int lastTrace = Integer.MAX_VALUE;
	public int traceStep = 1;

	public boolean clipEnabled = false;
	public float clipValue = 0.0f;

	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public float scaleZ = 1.0f;
	public float offsetX = 0.0f;
	public float offsetY = 0.0f;
	public float offsetZ = 0.0f;
	/** degrees, counter-clockwise about the origin */
	public float rotation = 0.0f;

	/** the range of source numbers to keep */
	public boolean firstRangeEnabled = false;
	public float firstRangeMin = 0.0f;
	public float firstRangeMax = 0.0f;
	/** the range of receiver numbers to keep */
	public boolean secondRangeEnabled = false;
	public float secondRangeMin = 0.0f;
	public float secondRangeMax = 0.0f;

	/** the header mapping of the header-key pages */
	public HeaderMappingEditor headerEditor = new HeaderMappingEditor();
	/** the header fields that AnalysisPanel's scan reads */
	public FieldSchema scanSchema = new FieldSchema();

	// gain and filter settings (SettingsPanel2)
	public String mode = "";
	public boolean gateOn, compressorOn, linkOn, bypassOn, boostOn;
	public int gateLevel;
	public float attack, release, linkFloor, linkCeiling, highCut, lowCut, boostLevel, boostRatio;

	/**
	 * Field initializers run in order before this body, so fieldSchema reads headerEditor's
	 * mapping only because headerEditor is declared above it.
	 */
	public Project()
	{
		// Only the scan schema gets defaults here; the header mapping comes from headerEditor.
		scanSchema.setDefaults();
	}

	/** the header mapping, as ParameterPanel3 names it */
	public FieldSchema fieldSchema = headerEditor.getHeaderMapping();
}
