/** What the file inspector's one SEG-Y file holds (InfoView's reading, by the default header mapping), shown again each time the file loads. */
public class SessionInfoPanel extends InfoView implements Listener
{
	/**
	 * Kept so each notification can reload this same file.
	 */
	protected final DataFile file;

	public SessionInfoPanel(DataFile file)
	{
		super(file, new DataSet2().getSchema());
		this.file = file;
		file.getNotifier().addListener(this);
	}

	@Override
	public void onSelectionChanged(Object sender, Object arg)
	{
		// Any notification rereads the whole file; sender and argument are ignored.
		setFile(file);
	}
}
