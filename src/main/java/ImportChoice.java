/** What the launch dialog was closed with. */
public enum ImportChoice
{
	/**
	 * Cancel is the dialog's result until a button sets another.
	 */
	Cancel,
	OpenProject,
	ImportSegy,
	ImportSegyExp,
	ImportMarine2D,
	ImportGLI,
	ImportMultiple,
	ImportSei2D,
	Merge,
	Synthetic2D
}
