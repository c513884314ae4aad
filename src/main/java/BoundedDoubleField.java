/*
 * A text field for a double that can be held to an inclusive range. parseValue checks the typed
 * text: it colours the text black when valid, or red with an error message when not. clampValue
 * turns the text into a number, writing the default in when the field was never changed and
 * pulling an out-of-range value back to the nearest bound. setRange turns the check on and
 * disableRange turns it off, and the bounds are kept either way. The changed, suppressed and
 * errorText fields set here come from ValueTextField.
 */
import java.awt.Color;

//-----------------------------------------------------------------------------
public class BoundedDoubleField extends ValueTextField {
    //-----------------------------------------------------------------------------
    protected double minValue;
    protected double maxValue;
    /**
     * When false, parseValue and clampValue accept any parseable value and ignore minValue and
     * maxValue.
     */
    protected boolean rangeActive;
    /**
     * Message texts, built once at class load: index 0 is shown when the text does not parse,
     * index 1 when it parses but lies outside the range.
     */
    private static final String[] texts;

    static {
        texts = new String[] { decode("BnGkE,oF&Fis"), decode("CtGkKj!A*Jkd") };
    }

    //-----------------------------------------------------------------------------
    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys picked by its position modulo 5, so the
        // key pattern repeats every five characters; the result is interned.
        char[] chars = encoded.toCharArray();
        int pos = 0;
        do {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

    //-----------------------------------------------------------------------------
    protected void setRange(double aMin, double aMax) {
        // Both bounds are inclusive, and calling this also turns the range check on.
        minValue = aMin;
        maxValue = aMax;
        rangeActive = true;
    }

    //-----------------------------------------------------------------------------
    public double getMaxValue() {
        return maxValue;
    }

    //-----------------------------------------------------------------------------
    public double getMinValue() {
        return minValue;
    }

    //-----------------------------------------------------------------------------
    public boolean isRangeActive() {
        return rangeActive;
    }

    //-----------------------------------------------------------------------------
    public void disableRange() {
        // minValue and maxValue are kept, so the getters still return the old bounds, and only a
        // later setRange turns checking back on.
        rangeActive = false;
    }

    //-----------------------------------------------------------------------------
    public BoundedDoubleField() {
        // Starts with no active range and an empty text; a failure in setText is reported, not
        // thrown.
        super(ValueType.Double);
        minValue = 0.0;
        maxValue = 0.0;
        rangeActive = false;
        try {
            setText("");
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    public double clampValue(double aDefault) {
        // Example with range 0 to 10: text "12.5" gives 10.0 and rewrites the field to "10.0", and
        // "-3" gives 0.0. For "abc", parseDouble throws, so the default is returned and reported,
        // and the text is left as it was.
        double result = aDefault;
        try {
            // A field never edited takes the default, which is also written into it and marked
            // changed, so a later call parses that text instead.
            if (!changed) {
                suppressed = true;
                setText(Double.toString(result));
                changed = true;
                setForeground(Color.black);
                suppressed = false;
            } else {
                result = Double.parseDouble(getText());
                if (rangeActive) {
                    if (result < minValue) {
                        result = minValue;
                        suppressed = true;
                        setText(Double.toString(result));
                        changed = true;
                        setForeground(Color.black);
                        suppressed = false;
                    } else if (result > maxValue) {
                        result = maxValue;
                        suppressed = true;
                        setText(Double.toString(result));
                        changed = true;
                        setForeground(Color.black);
                        suppressed = false;
                    }
                }
            }
        } catch (Exception e) {
            result = aDefault;
            ErrorLog.report(e);
        }
        return result;
    }

    //-----------------------------------------------------------------------------
    @Override
    public boolean parseValue() {
        boolean result = false;
        double d;
        try {
            // A parse failure returns at once, so the range check is never reached and texts[0]
            // becomes the message.
            d = Double.parseDouble(getText());
        } catch (Exception e) {
            result = false;
            errorText = texts[0];
            setForeground(Color.red);
            return result;
        }
        if (rangeActive) {
            // The bounds are inclusive: with range 1 to 5, "5" is valid, while "5.1" turns red
            // with texts[1].
            if (!(d < minValue) && !(d > maxValue)) {
                result = true;
                setForeground(Color.black);
            } else {
                setForeground(Color.red);
                errorText = texts[1];
            }
        } else {
            result = true;
            setForeground(Color.black);
        }
        return result;
    }

//-----------------------------------------------------------------------------
}
