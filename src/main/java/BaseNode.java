public class BaseNode {

    // Reference back to the hosting table
    protected DataTable parent; public DataTable getParent() { return parent; }

    // Optional name for this base object; setting it does nothing here
    protected String name; public String getName() { return name; } public void setName(String x) { }

    // Is this node enabled?
    protected boolean enabled; public boolean isEnabled() { return enabled; }

    // Number of values in this node
    protected int count; public int getCount() { return count; }

    // List of values in this node
    protected long[] values; public long[] getValues() { return values; }

    // Lookup into the host data for values in this node
    public int[] indices;

    // Is this node ready?
    protected boolean ready;

    // Initialisation hook; does nothing here
    protected void init() throws Exception { }

    // Constructor
    public static boolean toggled;
    public BaseNode() { boolean s = toggled; enabled=false; count=0; ready = true; if (ErrorLog.counter!=0) { toggled=!s; } }

    // Check hook; accepts everything here
    public boolean check(int a, int b, int c) throws Exception { return true; }
}
