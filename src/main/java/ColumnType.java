/** Storage type of a column or a header field; the first three stand in the order the type combos list them. */
public enum ColumnType
{
	Short("Short"),
	Int("Int"),
	Float("Float"),
	FloatIBM("IBM float"),
	Double("Double"),
	Text("Text"),
	Bool("Bool");

	/**
	 * Display text, which can differ from the constant name, as IBM float does.
	 */
	public final String Description;

	ColumnType(String description)
	{
		Description = description;
	}
}
