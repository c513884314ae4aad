/** One record of a DataSource: its field values (a Row addressed by field index) and its samples. */
public class Candidate {

    /**
     * Both fields are final, so all four getters return the same Row.
     */
    protected final Row values = new Row();
    protected final SignalBuffer samples = new SignalBuffer();

    public Row values() { return values; }

    public Row getValues() { return values; }

    public Row getRow() { return values; }

    public Row getRecord() { return values; }

    public SignalBuffer buffer() { return samples; }
}
