/*
 * Presents a list of Profile records as a read-only, three-column Swing table showing title,
 * subtitle and note, with the newest record in the top row. Column headers and the fallback cell
 * text come from an encoded string table decoded once when the class loads. Any exception while
 * reading a cell or header is sent to ErrorLog, and that same fallback text is returned.
 */
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class RecordTableModel extends AbstractTableModel
{
	protected ArrayList<Profile> rows = new ArrayList<Profile>();
    final TableOwner owner;
    private static final String[] STRINGS = {
        decode(""), decode("D#oR"), decode("^%o[X"), decode("Y9yCT~ ~")
    };
    
    // Decodes an entry of the XOR-obfuscated string table
    private static String decode(String s)
    { char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++)
      { int key;
        // Each character is XORed with one of five keys, chosen by its position modulo 5.
        switch (i % 5)
        { case 0: key = 10; break;
          case 1: key = 76; break;
          case 2: key = 27; break;
          case 3: key = 55; break;
          default: key = 61; break;
        }
        chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
    }
    
    /**
     * Keeps the caller's list object itself, so the table reads its current contents. A null list
     * gives zero rows and columns.
     */
    public RecordTableModel(TableOwner owner, ArrayList rows)
    { super();
      this.owner = owner;
      this.rows = rows;
    }
    
    /*
     * RecordTableModel extends AbstractTableModel but DOESN'T override the 'fireTableStructureChanged' method
     */
    
    // Rows are shown newest first
    @Override public Object getValueAt(int rowIndex, int colIndex)
    { try
      { rowIndex = rows.size() - rowIndex - 1;

        // View row 0 maps to the last list element; with 5 rows, view row 1 reads rows.get(3).
        Profile profile = rows.get(rowIndex);
        if (colIndex == 0) return profile.title;
        else if (colIndex == 1) return profile.subtitle;
        else if (colIndex == 2) return profile.note;
        // A column outside 0–2 gets the fallback text.
        return STRINGS[0];
      }
      catch(Exception e)
      { ErrorLog.report(e);
        return STRINGS[0];
      }
    }

	@Override public int getRowCount()
	{ if (rows == null) return 0;
	  return rows.size();
	}
	
	@Override public int getColumnCount()
	{ if (rows == null) return 0;
	  return 3;
	}

    @Override public String getColumnName(int colIndex)
    { try
      { if (colIndex == 0) return STRINGS[2];
        else if (colIndex == 1) return STRINGS[3];
        else if (colIndex == 2) return STRINGS[1];
	    return STRINGS[0];
      }
	  catch(Exception e)
	  { ErrorLog.report(e);
	    return STRINGS[0];
      }
    }
	
    @Override public boolean isCellEditable(int rowIndex, int colIndex)
    { return false;
    }
}
