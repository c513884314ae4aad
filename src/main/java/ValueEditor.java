/*
 * An action with no panel that holds one data set as its single output at index 0. loadData stores
 * the set, and it marks the action not ok with a message when Balancer rejects the set or an
 * exception occurs. hasValue, getLabel and getOutput answer for slot 0 only. Displayed text comes
 * from the decoded strings table.
 */
import javax.swing.JComponent;

public class ValueEditor
extends Action
implements ActionSource {

    protected DataSet2 value = null;

    public ValueEditor() {
        super();

        try {
         title = strings[2];
        category = strings[3];
        tooltip = strings[4];

        enabled = true;
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    @Override
    public String getKey() { return strings[6]; }
    public void onChange(Object data) {    }
    @Override
    public void reset() {    }
    @Override
    public boolean hasPanel() {   return false;    }

    @Override
    public JComponent getPanel() throws Exception {
        // Logs and then rethrows every time, consistent with hasPanel returning false.
        try { throw new Exception( strings[5]); }
       catch (Exception x) { ErrorLog.log(x);  throw x; }
    }

    protected void loadData(DataSet2 s) 
    throws Exception {
      boolean d = PhaseCalibrator.debug;

      try {
          // Stored before the check, so a rejected set is still returned by getOutput.
          value = s;
          if (!Balancer.accepts(s)) {
              ok = false;
              errorMessage = strings[7];
          }
      } catch (Exception x) { 
          ErrorLog.log(x);  
          ok = false;
          errorMessage = x.getMessage();
      }
 
      // Runs even when loading fails, because the exception is caught above. It sets the flag
      // relative to its value at entry.
      if (AppContext3.state != 0) PhaseCalibrator.debug = !d;
    }

    public int getKind() { return 1; }

    public boolean hasValue(int ix) 
    throws Exception {
        try {
            if (ix != 0) return false;
            return value != null;
        } catch (Exception x) { throw x;  }
    }

    public String getLabel(int ix) 
    throws Exception {
        try {
            // Index 0 gets its own label; any other index gets the fallback label.
            if (ix == 0) return strings[0];
        } catch (Exception x) { throw x;  }
 
        return strings[1];
    }

    @Override
    public DataSet2 getOutput(int ix) 
    throws Exception {
        try {
            if (ix == 0) return value;
            return null;
        } catch (Exception x) { throw x;  }
    }

    private static final String strings[];

    // XOR-decodes an encoded literal with a repeating five-value key
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; ++i) {
            int k;
            switch (i % 5) {
                case 0: k = 6; break;
                case 1: k = 6; break;
                case 2: k = 62; break;
                case 3: k = 48; break;
                default: k = 78; break;
            }
            cs[i] = (char) (cs[i] ^ k);
        }
        return new String(cs).intern();
    }

    static{
        strings = new String[] {
            decode("En[S%cb\u001eD<ge[C"), decode("HiPU"), decode("En[S%&oP@;r"), decode("Ws_\\'r\u007f\u001eS!hrL_\""),
            decode("NgPT=&rVUnrt_S+u&Q^nqn[^nrn[InniRTnugS@\"cu"), decode("En[S%&oP@;r&VQ=&hQ\u0010>gh[\\"), decode("`jQG`en[S%OhNE:"), decode("Hi\u001eD<ge[\u0010&ijZCnugS@\"cu")
        };
     }
}
