/**
 * How two views are compared (ComparePane's DiffView): side by side or by toggling; and PLAN, the mode in which a map
 * (a MapView whose viewMode is 0) draws its layers, where a section (SectionSurface) draws only its line.
 */
public enum ViewMode
{
	Toggle, SideBySide;

	/**
	 * PLAN is an int constant, not an enum value, and is compared with an int viewMode.
	 */
	public static final int PLAN = 0;
}
