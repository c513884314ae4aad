import java.awt.Color;
import java.util.ArrayList;

public class StyleRegistry {
	
	public void add(String s) {
		try {
			if (!s.startsWith(prefix))
				return;
			for (String ss : names)
				if (ss.equalsIgnoreCase(s))
					return;
			names.add(s);
			}
		catch (Exception e) {
			ErrorLog.report(e);
			}
		}

	public void remove(String s) {
		try {
			if (!s.startsWith(prefix))
				return;
			for (int i = names.size() - 1; i >= 0; i--) {
				String ss = names.get(i);
				try {
					if (ss.equalsIgnoreCase(s))
						names.remove(i);
					}
				catch (Exception e) {
					throw e;
					}
				}
			}
		catch (Exception e) {
			ErrorLog.report(e);
			}
		}
				
	public boolean contains(String s) {
		try {
			for (String ss : names)
				if (ss.equalsIgnoreCase(s))
					return true;
			return false;
			}
		catch (Exception e) {
			ErrorLog.report(e);
			}
		return false;
		}
		
	public void clearNames() {
		names.clear();
		}
	 
	public void setStyle(String s, Color c, int size, MarkerShape shape) {
		try {
			LabelStyle style = getOrCreate(s);
			style.shape = shape;
			style.color = c;
			style.size = size;
			}
		catch (Exception e) {
			ErrorLog.report(e);
			}
		}
		
	protected ArrayList<String> names = new ArrayList<String>();
	
	public LabelStyle getOrCreate(String s) {
		try {
			for (LabelStyle e : entries)
				if (e.label.equalsIgnoreCase(s))
					return e;
			LabelStyle style = new LabelStyle();
			entries.add(style);
			style.label = s;
			return style;
			}
		catch (Exception e) {
			ErrorLog.report(e);
			}
		return null;
		}
	
	public void clearEntries() {
		entries.clear();
		}
		
	public int entryCount() { return entries.size(); }
	
	public LabelStyle getEntry(int i) { return entries.get(i); }
	
	private static final String prefix = decode("bo]d\u0000");
	
	protected ArrayList<LabelStyle> entries = new ArrayList<LabelStyle>();

	// The prefix is stored XOR-masked with a repeating five-value mask.
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int mask;
			switch (i % 5) {
				case 0: mask = 46; break;
				case 1: mask = 14; break;
				case 2: mask = 63; break;
				case 3: mask = 1; break;
				default: mask = 108; break;
				}
			cs[i] = (char)(cs[i] ^ mask);
			}
		return new String(cs).intern();
		}
	}
