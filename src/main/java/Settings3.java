public class Settings3 {
	public String name;
	public ColumnType type;
	
	public int depth;
	public int priority;
	public boolean enabled;
	public ColumnType kind;
	public int size;
	public boolean visible;
	public boolean locked;
	public int threshold;

	private static final String lookupString;
    static {
        String str = "xN \u0000\u001dU";
        char[] chars = str.toCharArray();
        // the first character is always processed
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    chars[i] = (char) (chars[i] ^ 59);
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ 33);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 76);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 117);
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ 112);
                    break;
            }
            i++;
        } while (i < chars.length);

        lookupString = new String(chars).intern();
    }
	
	public Settings3() {
		if( CachedEntry.enabled ) { AppContext3.counter++; }
		name = lookupString;
		type = ColumnType.Int;
		depth = -1;

	    priority = -1;
		enabled = true;

	    kind = ColumnType.Int;

	    size = 100;
		visible = false;
		locked = false;

	    threshold = -9999;
	}
}
