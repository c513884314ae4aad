/**
 * Pairs a public, reassignable name with a package-visible ResultListener, both assigned at
 * construction.
 */
public class NamedValue {
	public String name="";
	ResultListener value;
	public NamedValue(String n, ResultListener v) {
		name=n;
		value=v;
	}
}
