import java.util.Date;

import javax.swing.table.AbstractTableModel;

// Model for table that shows stack trace of an exception
public class StackTraceTableModel extends AbstractTableModel {

    // Source exception
    public Exception exception;

    // Time at which this was generated
    public String timestamp;

    // Internal storage of the stack trace
    protected StackTraceElement[] stackTrace;

    public StackTraceTableModel(Exception e) { try { exception=e; timestamp=new Date().toString(); stackTrace = e.getStackTrace(); } catch (Exception e2) { e2.printStackTrace(); } }

    // Accessor for the source stack trace
    public StackTraceElement[] getStackTrace() { return stackTrace; }

    // Getters for table dataModel
    @Override public int getRowCount() { if (stackTrace==null) return 0; return stackTrace.length; }
    @Override public int getColumnCount() { if (stackTrace==null) return 0; return 4; }

    // Return value at each cell in the table
    @Override public Object getValueAt(int row, int column) { try { if (stackTrace==null) return ""; if ((row<0)||(row>=getRowCount())) return ""; if ((column<0)||(column>=4)) return "";
            if (column==0) return stackTrace[row].getClassName(); if (column==1) return stackTrace[row].getFileName(); if (column==2) return Integer.toString(stackTrace[row].getLineNumber());
            if (column==3) return stackTrace[row].getMethodName();
        } catch (Exception e) { e.printStackTrace(); } return ""; }
    // Specify column headers
    @Override public String getColumnName(int i) { try { if (i==0) return messages[2]; if (i==1) return messages[1]; if (i==2) return messages[4]; if (i==3) return messages[5]; return messages[3]; } catch (Exception e) { e.printStackTrace(); } return messages[0]; }
    // Text labels
    private static final String[] messages = { decode("G\u0017Y\u001cW"), decode("D\u000cG\u0016"), decode("A\u0009J\u0000V"), decode("A\nG\u0006Hl"), decode("N\u000cE\u0016"), decode("O\u0000_\u001bJf") };

    // Undo the XOR masking of a label
    private static String decode(String s) { char[] cs = s.toCharArray();
        for (int i=0; i<cs.length; i++) { int k; switch (i%5) { case 0: k=2; break; case 1: k=101; break; case 2: k=43; break; case 3: k=115; break; default: k=37; }
            cs[i] = (char)(cs[i]^k); }
        return new String(cs).intern(); }
}
