//-----------------------------------------------------------------------------
public interface Plugin {
    //-----------------------------------------------------------------------------
    void process(DataSource input, int iteration) throws Exception;
    /**
     * A class that implements this interface must supply these four accessors, since the interface
     * gives no defaults.
     */
    int getIndex();
    float getWeight();
    int getCount();
    boolean isEnabled();

    //-----------------------------------------------------------------------------
}
