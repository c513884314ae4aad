/**
 * Holds string constants that are decoded once, when the class is initialized. decode XORs each
 * character with the mask chosen by its position modulo five, then interns the result, so equal
 * strings share one instance. Because decode reads only its argument and local variables, the
 * field initializers can call it before any other static state is set. Applying the same masks a
 * second time restores the stored form, since XOR is its own inverse.
 */
public class StringConstants {

	public static final String constant01 = decode("");
	public static final String constant02 = decode("");
	public static final String constant03 = decode("");
	public static final String constant04 = decode("");
	public static final String constant05 = decode("");
	public static final String constant06 = decode("");
	public static final String constant07 = decode("");
	public static final String constant08 = decode("");
	public static final String constant09 = decode("");
	public static final String constant10 = decode("");

	public static final String constant11 = decode("");
	public static final String constant12 = decode("");
	public static final String constant13 = decode("");
	public static final String constant14 = decode("");
	public static final String constant15 = decode("");
	public static final String constant16 = decode("");
	public static final String constant17 = decode("");
	public static final String constant18 = decode("");
	public static final String constant19 = decode("");

	// Each value is stored XOR-masked with a repeating five-value mask.
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int mask;
			switch (i % 5) {
				case 0: mask = 46; break;
				case 1: mask = 101; break;
				case 2: mask = 51; break;
				case 3: mask = 75; break;
				default: mask = 29; break;
				}
			cs[i] = (char)(cs[i] ^ mask);
			}
		return new String(cs).intern();
		}
	}
