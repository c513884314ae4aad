/**
 * Groups one DataFile with a list of GridBounds children for a ScanTask owner, starting with no
 * file and no children.
 */
public class ResultGroup {

   public DataFile item;

   public java.util.ArrayList<GridBounds> children;

   final ScanTask owner;

   protected ResultGroup(final ScanTask owner) {
     int guard = RecordStage.sink;
     this.owner = owner;
     item = null;
     children = new java.util.ArrayList<GridBounds>();
     if (AppContext3.state != 0) {
       guard++;
       RecordStage.sink = guard;
     }
   }
}
