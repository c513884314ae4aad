/*
 * Holds a numbered group's member indices and a count, both starting empty, for the DataFileReader
 * that owns it.
 */
import java.util.ArrayList;

public class Group
{
   public int index;
   public int count;
   public ArrayList<Integer> members;
   final DataFileReader owner;

   public Group(DataFileReader outer, int index)
   {
      int flag = DataFileReader.loopBreakFlag;
      int n;

      this.owner = outer;
      members = new ArrayList<Integer>();
      count = 0;
      this.index = index;

      // When the reader's loopBreakFlag is nonzero, each new group adds one to the shared
      // AppContext3.stateCounter.
      if (flag != 0)
      {
         n = AppContext3.stateCounter;
         n += 1;
         AppContext3.stateCounter = n;
      }
   }
}
