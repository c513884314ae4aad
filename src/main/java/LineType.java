/** The kind of a seismic line, by the code a project keeps. */
public enum LineType
{
	Line2D("2D"),
	Line3D("3D");

	/**
	 * toString returns this code, so a type prints as its code.
	 */
	public final String code;

	LineType(String code)
	{
		this.code = code;
	}

	public String getCode() { return code; }

	@Override
	public String toString() { return code; }
}
