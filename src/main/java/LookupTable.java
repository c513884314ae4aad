/**
 * A fixed-capacity table that maps an (x, y) pair of integer keys to a float value, stored in
 * three parallel arrays filled in insertion order. A table built as 4 by 3 holds at most 12 pairs,
 * and lookup reports each hit through the shared lastValue field.
 */
public class LookupTable {

   public int width;

   public int height;

   public int capacity = 0;

   public int[] xKeys;

   public int[] yKeys;

   public float[] values;

   public int size = 0;

   public float lastValue;

   public LookupTable(final int width, final int height) {
     this.width = width;
     this.height = height;
     this.capacity = width * height;
     clear();
   }

   /**
    * Allocates fresh arrays instead of zeroing the old ones, so any earlier arrays are dropped.
    */
   public void clear() {
     this.size = 0;
     this.xKeys = new int[this.capacity];
     this.yKeys = new int[this.capacity];
     this.values = new float[this.capacity];
   }

   // on a match the stored value is left in lastValue
   public boolean lookup(final int xKey, final int yKey) {
     boolean breakFlag = BaseSeries.breakFlag;
     int i = 0;
     // Linear scan in insertion order, so when a pair was added twice the earliest value wins.
     while (i < size) {
       if (xKey == xKeys[i] && yKey == yKeys[i]) {
         lastValue = values[i];
         return true;
       }
       i ++;
       if (breakFlag) {
         break;
       }
     }
     return false;
   }

   public void add(final int xKey, final int yKey, final float value) {
     try {
       // A full table silently ignores the new pair, so with capacity 12 the thirteenth add
       // changes nothing.
       if (size >= capacity) {
         return;
       }
       xKeys[size] = xKey;
       yKeys[size] = yKey;
       values[size] = value;
       size ++;
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }
}
