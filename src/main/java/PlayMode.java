/** Where MoveoutTrend finds the position and depth of each row: the current line's headers (AppContext3.getTable sets them). */
public class PlayMode
{
	public static final String X = "Source X";
	public static final String Y = "Source Y";
	public static final String DEPTH = "Offset";

	public static DataTable2 table;
	public static int columnX;
	public static int columnY;
	public static int columnDepth;

	/** points at the table and its position and depth columns */
	public static void use(DataTable2 headers)
	{
		table = headers;
		// Call use before MoveoutTrend reads the columns; the indexes hold only for this table.
		columnX = headers.getColumnIndex(X);
		columnY = headers.getColumnIndex(Y);
		columnDepth = headers.getColumnIndex(DEPTH);
	}
}
