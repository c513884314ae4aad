import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultListModel;

// This class encapsulates a sequence of lines that can be saved or loaded as if they were a text file
public class TextFile {

    // Local path to file
    protected String path; public String getPath() { return path; }

    // List of lines in the file
    protected ArrayList<String> lines = new ArrayList<String>();

    // Constructor; open file if it exists
    public TextFile(String _path) { boolean abort = DataTable.abortFlag; try { path=_path; if (!FileUtil.exists(path)) return;
            BufferedReader br = new BufferedReader(new FileReader(path));
            // abort is read once on entry; if it was set then, only the first line is kept. A
            // missing file leaves the list empty.
            String line = br.readLine(); while (line!=null) { lines.add(line);
                line = br.readLine(); if (abort) break; }
            br.close();
        } catch (Exception e) { ErrorLog.report(e); } }

    // Copy these lines into the data model of a list box
    public void loadInto(DefaultListModel<String> lm) { boolean abort = DataTable.abortFlag; try {
            // With the abort flag set on entry, only the first line is copied.
            lm.clear(); for (String x : lines) { lm.addElement(x); if (abort) break; }
        } catch (Exception e) { ErrorLog.report(e); } }

    // Add a line to the list
    public void addLine(String line) { try { lines.add(line); } catch (Exception e) { ErrorLog.report(e); } }

    // Add a time-stamped line to the list
    public void addTimestampedLine(String line) {
        // Each stamped line is the date text, then messages[1], then the line.
        try { lines.add(new Date().toString()+messages[1]+line); } catch (Exception e) { ErrorLog.report(e); } }

    // Add a separated line into the list
    public void addSeparatedEntry(String line) {
        try { String fl = new Date().toString()+messages[1]+line;
            // The separator goes first, so every entry takes two lines.
            lines.add(messages[0]); lines.add(fl);
        } catch (Exception e) { ErrorLog.report(e); } }

    // Save the file
    public void save() { boolean abort = DataTable.abortFlag;
        // The file is overwritten; with the abort flag set on entry, only the first line is
        // written.
        try { BufferedWriter bw = new BufferedWriter(new FileWriter(path));
            for (String l : lines) { bw.write(l); bw.newLine(); if (abort) break; }
            bw.close();
        } catch (Exception e) { ErrorLog.report(e); } }

    // Separator line and the separator between time stamp and text
    private static final String[] messages = { decode("S j)IS j)IS j)IS j)IS j)IS j)IS j)IS j)I"), decode("D-") };

    // Undo the XOR masking of a message
    private static String decode(String s) { char[] cs = s.toCharArray();
        // Each character is XORed with one of five keys picked by its position mod 5; running it
        // again restores the input.
        for (int i=0; i<cs.length; i++) { int k; switch (i%5) { case 0: k=126; break; case 1: k=13; break; case 2: k=71; break; case 3: k=4; break; default: k=100; }
            cs[i] = (char)(cs[i]^k); }
        return new String(cs).intern(); }
}
