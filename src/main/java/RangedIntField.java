import java.awt.Color;

// Integer field that verifies that its value lies within a certain range
public class RangedIntField extends ValueTextField {

    // Lowest and highest value
    protected int min = 0, max = 0;

    // Is the range check active?
    protected boolean rangeChecked = false;

    // Set the allowed range
    public void setRange(int _min, int _max) {
        min = _min; max = _max;
        rangeChecked = true; parseValue();
    }

    // Getters
    public int getMax() { return max; } public int getMin() { return min; }
    public boolean isRangeChecked() { return rangeChecked; }
    public void disableRangeCheck() { rangeChecked = false; }

    // Constructor
    public RangedIntField() {
        super(ValueType.Int); try { setText(""); } catch (Exception e) { ErrorLog.report(e); } }

    // Read the value of this field, clamped to the range; an unset field takes the given default
    public int clampValue(int def) {

        // If the field has not been set yet, put the default into it
        try { parseValue(); if (!changed) {
            suppressed=true; setText(Integer.toString(def));
                changed=true; setForeground(Color.black); suppressed=false; return def; }

            // Obtain the current value
            int v = Integer.parseInt(getText());

            // If there is a range to enforce, enforce it
            try {
                if (rangeChecked) {
                    if (v<min) { // Adjust the text on screen if necessary
                        suppressed=true; setText(Integer.toString(min));
                            changed=true; setForeground(Color.black); suppressed=false; return min;
                    } else if (v>max) {
                        suppressed=true; setText(Integer.toString(max));
                            changed=true; setForeground(Color.black); suppressed=false; return max;
        }} }catch (Exception e) { throw e; } return v;
        } catch (Exception e) { ErrorLog.report(e); } return def;
    }

    // Check appropriateness of the string that the user has typed into the field
    @Override
    public boolean parseValue() {

        // Must have digits only
        int v = 0;
        try { v = Integer.parseInt(getText()); } catch (Exception e) {
            errorText = messages[0]; setForeground(Color.red); return false; }

        // Must lie within a certain range
        try { if (!rangeChecked) { setForeground(Color.black); return true; }
                if ((v>=min) && (v<=max)) { setForeground(Color.black); return true; }
                else { setForeground(Color.red); errorText = messages[1]; return false; }
        } catch (Exception e) { throw e; }
    }

    // Error messages
    private static final String[] messages = { decode("o~ u`\u0001\u007f!8cDc"), decode("nd unG1&4oFt") };

    // Undo the XOR masking of a message
    private static String decode(String s) { char[] cs = s.toCharArray();
        for (int i=0; i<cs.length; i++) { int k; switch (i%5) { case 0: k=33; break; case 1: k=17; break; case 2: k=84; break; case 3: k=85; break; default: k=1; }
            cs[i] = (char)(cs[i]^k); }
        return new String(cs).intern(); }
}
