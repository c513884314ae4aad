// A row of a row table
public class Row2 {

    // The table that owns this row
    final RowTable table;

    // Index of this row within the overall table
    public int index;

    // Sort order
    public int sortOrder;

    // Row column width and height
    public int width, height;

    public int weight, count;

    // Name and hint for this row
    public String label; public String hint;

    // Row title
    public String title;

    // Descriptive text to go with that title
    public String note;

    // Data type of the row's value
    public ValueType valueType;

    // Is this row currently visible?
    public boolean visible;

    // Constructor
    public Row2(RowTable tab) { boolean s = BaseNode.toggled;
        // A new row starts hidden, with the messages text as its title, an empty note and an Int
        // type.
        table = tab; visible = false; title = messages; note = ""; valueType = ValueType.Int;
        // Uses the toggled value read on entry, so the counter goes up only for rows built while
        // it was set.
        if (s) ErrorLog.counter++; }
    private static final String messages = decode("\u0017^/\u0018N.U?");

    // Undo the XOR masking of a message
    private static String decode(String s) { char[] cs = s.toCharArray();
        // The key repeats every five characters; XOR undoes itself, so the same loop both masks
        // and unmasks.
        for (int i=0; i<cs.length; i++) { int k; switch (i%5) { case 0: k=66; break; case 1: k=48; break; case 2: k=91; break; case 3: k=113; break; default: k=58; }
            cs[i] = (char)(cs[i]^k); }
        return new String(cs).intern(); }
}
