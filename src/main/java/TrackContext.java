/** The run of a flow that TrackScanner makes: each step of the flow holds it while the run lasts. */
public class TrackContext
{
	/**
	 * TrackScanner sets it true once the tracks pass validation.
	 */
	public boolean active = false;
}
