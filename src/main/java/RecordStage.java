/** A flag that guards ScanTask's and ResultGroup's loops; nothing sets it. */
public class RecordStage
{
	/**
	 * Static, so one value is shared by every loop that reads it.
	 */
	public static int sink;
}
