/**
 * Holds seventeen string constants, each assigned once in the static initializer from decode,
 * which combines every character with a key that keyFor picks from its position modulo 5.
 */
public class StringTable {
    public static final String encodedString03;
    public static final String encodedString06;
    public static final String encodedString17;
    public static final String encodedString01;
    public static final String encodedString02;
    public static final String encodedString13;
    public static final String encodedString10;
    public static final String encodedString08;
    public static final String encodedString15;
    public static final String encodedString07;
    public static final String encodedString12;
    public static final String encodedString04;
    public static final String encodedString16;
    public static final String encodedString11;
    public static final String encodedString05;
    public static final String encodedString14;
    public static final String encodedString09;
    static {
        // The assignment order here differs from the declaration order; Java requires each final
        // field to be set exactly once in this block.
        encodedString10 = decode("");
        encodedString05 = decode("");
        encodedString09 = decode("");
        encodedString11 = decode("");
        encodedString16 = decode("");
        encodedString14 = decode("");
        encodedString12 = decode("");
        encodedString01 = decode("");
        encodedString03 = decode("");
        encodedString04 = decode("");
        encodedString17 = decode("");
        encodedString08 = decode("");
        encodedString15 = decode("");
        encodedString07 = decode("");
        encodedString06 = decode("");
        encodedString02 = decode("");
        encodedString13 = decode("");
    }

    // XOR-decodes the text with a five-value repeating key; the first character is always processed.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            // The key repeats with period 5, so characters 0, 5 and 10 are all combined with the
            // same key.
            chars[index] = (char) (chars[index] ^ keyFor(index % 5));
            index++;
        } while (index < chars.length);
        // intern returns the pooled instance, so equal decoded strings are the same object.
        return new String(chars).intern();
    }

    /**
     * Positions 0 to 3 each map to their own key; the default branch serves position 4 and any
     * other argument.
     */
    private static int keyFor(int position) {
        switch (position) {
            default:
                return 85;
            case 2:
                return 13;
            case 0:
                return 98;
            case 3:
                return 125;
            case 1:
                return 75;
        }
    }
}
