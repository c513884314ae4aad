/**
 * Holds a title, subtitle and note, all empty at first, for its owner.
 */
public class Profile {

	public String title;
	public String subtitle;
	public String note;
	
	protected Profile(ProfileOwner owner) {
		this.owner = owner;
		title = "";
		subtitle = "";
		note = "";
		}
	
	final ProfileOwner owner;
	}
