/**
 * Holds one entry's fixed owner together with a public index and label set at construction.
 */
public class ChannelEntry {

   public int index = 0;

   public java.lang.String label = "";

   final Owner owner;

   public ChannelEntry(final Owner owner, final int index, final java.lang.String label) {
     this.owner = owner;
     this.index = index;
     this.label = label;
   }
}
