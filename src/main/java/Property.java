/**
 * Holds one value with status flags and a fixed owner, starting in SequenceModified mode with no
 * value.
 */
public class Property {
	public PropertyMode mode;
	public Object value;
	public boolean required;
	public boolean locked;
	public boolean selected;
	public boolean modified;

	final Owner owner;
	
	public Property(Owner owner) {
		this.owner=owner;
		mode=PropertyMode.SequenceModified;
		value=null;
	}
}
