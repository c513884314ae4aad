/**
 * Holds an enabled flag and text for its fixed owner; starts enabled with empty text.
 */
public class StatusRecord {
	public boolean enabled;
	public String text;
	final ParentHolder owner;

	protected StatusRecord(ParentHolder owner) {
		this.owner = owner;
		this.enabled = true;
		this.text = "";
	}
}
