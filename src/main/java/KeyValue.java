/**
 * Holds a reassignable key and value string, tied permanently to the FieldSchema passed at
 * construction.
 */
public class KeyValue {
	public String key, value;
	final FieldSchema owner;
	
	public KeyValue(FieldSchema s, String _key, String _value) {
		owner=s;
		key = _key;
		value = _value;
	}
}
