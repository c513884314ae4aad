import java.util.ArrayList;

/**
*
* Splits a data source into pages
*
*/
public class PageLoader {
    
    public PageLoader() {}
    
    /**
    * Describes how the current pages were built.
    */
    public String label = "";

    /**
    * The data being paged.
    */
    protected DataSource source = null;
    
    /**
    * @return The underlying source
    */
    public DataSource getSource() {
        return source;
    }

    /**
    * Uses the supplied DataSource as the source for all pages. Note: Clears the stored pages.
    * @param source The source of data, or null
    * @see #items
    */
    public void setSource(DataSource source) {
        try {
            items.clear();
            this.source = source;
        } catch(Exception e) {
            ErrorLog.log(e);
        }
    }
    
    /**
    * The pages currently loaded
    */
    public ArrayList<TableSlot> items = new ArrayList<>();
    
    /**
    * Retrives the name of a page.
    * @return Page name
    */
    public String getItemLabel(int index) {
        try {
            return items.get(index).name;
        } catch(Exception e) {
            ErrorLog.log(e);
            return strings[0];
        }
    }

    /**
    * Creates subsets loaded with a specific size
    * @param size How many rows to include on each page
    */
    public void loadPaged(int size) throws Exception {
        try {
             
            label = strings[2];
            items.clear();      
            if (null == source) return;
            
            size = Math.min(1000, Math.max(10, size));
            for (int i = 0; i < source.size(); i += size) {
                TableSlot s = new TableSlot(this);
                s.table = Checks.range(source, i, size);
                s.name = Integer.toString(i + 1) + " - " + Integer.toString(i + s.table.size());
                items.add(s);
            }
        } catch(Exception e) {
            ErrorLog.log(e);
            // Escalate
            throw e;
        }
    }
    
    /**
    * Creates one page for each index found for the given columns
    */
    public void loadRange(String groupColumnName, String quantityColumnName) throws Exception {
        try {   
            
            label = groupColumnName + " " + quantityColumnName;
            items.clear();
            if (null == source) return;
            
            ArrayList list = Checks.indices(source, groupColumnName, quantityColumnName);
            if (list.size() < 1) return;
            
            for (Object o : list) {
                int i = (int)o;
                
                TableSlot s = new TableSlot(this);
                s.index = i;
                s.table = Checks.column(source, groupColumnName, quantityColumnName, i);
                s.name = String.format(strings[1], i, s.table.size());
                items.add(s);
            }
        } catch(Exception e) {
            ErrorLog.log(e);
            // Escalate
            throw e;
        }
    }

    /**
    * Stores all rows in a single page 
    */
    public void loadAll() throws Exception {
        try {
            
            label = strings[4];
            items.clear();      
            if (null == source) return;
                
            TableSlot s = new TableSlot(this);
            s.table = source;
            s.name = strings[3];
            items.add(s);
        } catch(Exception e) {
            ErrorLog.log(e);
            // Escalate
            throw e;
        }
    }

    private static final String[] strings;
    static {
        String[] table = new String[5];
        table[0] = decode("\u0001j\no\u001b\u0008`");
        table[1] = decode("Ja\n7_\u000b%Xz\u0019\u0000wNlS");
        table[2] = decode("?dMz\u0009");
        table[3] = decode(".iF?\u0008\nfEm\u001e\u001c");
        table[4] = decode(".iF");
        strings = table;
    }

    /**
    * Unmasks a string by XOR-ing each character with a repeating five-value key.
    */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
