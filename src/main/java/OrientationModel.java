/**
 * Holds a binned angular profile: binCount angles spread evenly over half a turn, each with a
 * weight and a variance, plus a cosine model that peaks at peakAngle.
 */
public class OrientationModel {
   public float peakAngle = 0.0F;
   public float amplitude = 0.0F;
   public float noiseFloor = 0.0F;
   public float offset = 0.0F;
   public float scale;
   public float[] angles;
   public float[] weights;
   public float[] variances;
   final SamplingConfig config;

   public OrientationModel(SamplingConfig config) {
      boolean debug = Debug.enabled;
      this.config = config;
      this.amplitude = 0.0F;
      this.scale = 10.0F;
      this.peakAngle = (float)(Math.PI / 2);
      this.weights = new float[config.binCount];
      this.variances = new float[config.binCount];
      this.angles = new float[config.binCount];
      int bin = 0;

      do {
         if (bin >= config.binCount) {
            break;
         }

         // The bins cover [0, π) rather than a full turn, so with binCount 4 the angles are 0,
         // π/4, π/2 and 3π/4.
         this.angles[bin] = (float)(bin * Math.PI / config.binCount);
         ++bin;
      } while(!debug);

      // reset loops over weights.length, so it has to run after the arrays are allocated.
      this.reset();
   }

   public float weightedCosine(float angle) {
      // The doubled angle gives a period of π, so angles π apart return the same value. At angle
      // equal to peakAngle the result is amplitude.
      return this.amplitude * (float)Math.cos(2.0F * (this.peakAngle - angle));
   }

   public void reset() {
      boolean debug = Debug.enabled;
      this.noiseFloor = 1.0E-20F;
      this.offset = 0.0F;
      int bin = 0;

      do {
         if (bin >= this.weights.length) {
            return;
         }

         this.weights[bin] = 0.0F;
         // Variances are reset to a tiny positive value, not to zero.
         this.variances[bin] = 1.0E-40F;
         ++bin;
      } while(!debug);

   }
}
