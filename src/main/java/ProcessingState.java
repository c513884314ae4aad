/*
 * Holds processing data: a time range, spacing, trace and sample counts, two pick lists, ten scale
 * factors, annotation folders and a bookmark data set. The constructor creates empty containers
 * and leaves every numeric field except sectionMagic at zero.
 */
import java.util.ArrayList;

public class ProcessingState {
    protected int sectionMagic = 2770071;
    protected double startTime;
    protected double endTime;
    protected double spacing;
    protected int traceCount;
    protected int sampleCount;
    protected IndexedList<PickEntry> primaryPicks;
    protected IndexedList<PickEntry> secondaryPicks;
    protected float[] scales;
    protected ArrayList<Folder> annotations;
    protected DataSet2 bookmark;

    public ProcessingState() {
        this.primaryPicks = new IndexedList();
        this.secondaryPicks = new IndexedList();
        this.scales = new float[10];
        this.annotations = new ArrayList();
        this.bookmark = new DataSet2();
    }
}
