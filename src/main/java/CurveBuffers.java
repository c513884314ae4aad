/**
 * Holds six-slot, zero-filled arrays of values, minima and maxima, tied to the Debug instance
 * passed in.
 */
public class CurveBuffers
{
   public double[] values;
   public double[] minima;
   public double[] maxima;
   final Debug owner;

   protected CurveBuffers(Debug outer)
   {
      owner = outer;

      minima = new double[6];
      maxima = new double[6];
      values = new double[6];
   }
}
