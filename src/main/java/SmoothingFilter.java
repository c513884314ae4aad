/**
 * Smooths float sample arrays in place. smooth applies a fixed 0.25/0.5/0.25 three-point blur,
 * while filter applies a symmetric kernel that computeKernel builds by sampling the ValueTransform
 * source at evenly spaced points and summing them as a cosine series. The setters mark the kernel
 * stale, and filter rebuilds it before use when it is stale or the source reports itself enabled.
 * Both passes write into a shared scratch buffer and then copy back, so each output is computed
 * only from the original inputs.
 */
public class SmoothingFilter
{
  protected boolean ready = false;
  protected ValueTransform source = null;
  protected boolean needsUpdate = true;
  protected float smoothing = 4F;
  protected int windowSize = 1;
  protected float[] kernel = new float[1];
  protected float[] buffer = new float[300];

  public SmoothingFilter() {
    int flowState = ValueTransform.flowState;
    if (SharedState.counter != 0) {
      flowState++;
      ValueTransform.flowState = flowState;
    }
  }

  public void smooth(float[] values, int available) {
    int flowState = ValueTransform.flowState;
    try {
      if (values == null)
        return;
      // Counts beyond the array length are clipped to it, and fewer than 10 usable samples leave
      // the array unchanged.
      available = Math.min(available, values.length);
      if (available < 10)
        return;

      // The buffer grows with 100 spare slots, so 500 samples give 600, and slightly longer later
      // inputs reuse it.
      if (available > buffer.length) {
        buffer = new float[available + 100];
      }

      for (int i = 0; i < available; i++) {
        this.buffer[i] = (0.5F * values[i]);
        int index = i - 1;
        // A missing edge neighbour is dropped, not mirrored, so the first output is 0.5*v0 +
        // 0.25*v1 and its weights sum to only 0.75.
        if (index >= 0) {
          this.buffer[i] += 0.25F * values[index];
        }
        index = i + 1;
        if (index < available) {
          this.buffer[i] += 0.25F * values[index];
        }
        if (flowState != 0)
          break;
      }
      for (int i = 0; i < available; i++) {
        values[i] = this.buffer[i];
        if (flowState != 0)
          break;
      }
    }
    catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  public void filter(float[] values, int available)
  {
    int flowState = ValueTransform.flowState;
    try
    {
      if (this.source == null)
        return;
      if (values == null)
        return;
      available = Math.min(available, values.length);
      if (available < 10)
        return;

      // Rebuilds the kernel when the source says it is enabled, a setter marked it stale, or no
      // kernel has been built yet; computeKernel then disables the source so later calls skip the
      // rebuild.
      if ((this.source.isEnabled()) || (this.needsUpdate) || (!this.ready))
      {
        computeKernel();
      }

      // If the kernel could not be built, for example because computeKernel caught an exception,
      // the samples pass through unchanged.
      if (!this.ready) {
        return;
      }

      if (available > this.buffer.length) {
        this.buffer = new float[available + 100];
      }

      for (int i = 0; i < available; i++) {
        this.buffer[i] = (this.kernel[0] * values[i]);
        // kernel[0] weights the centre sample and kernel[j] weights both neighbours at distance j;
        // neighbours outside 0..available-1 are skipped.
        for (int j = 1; j < this.kernel.length; j++) {
          int k = i - j;
          if (k >= 0) {
            this.buffer[i] += this.kernel[j] * values[k];
          }
          k = i + j;
          if (k < available) {
            this.buffer[i] += this.kernel[j] * values[k];
          }
          if (flowState != 0)
            break;
        }
        if (flowState != 0)
          break;
      }
      for (int i = 0; i < available; i++) {
        values[i] = this.buffer[i];
        if (flowState != 0)
          break;
      }
    }
    catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  protected void computeKernel() {
    int flowState = ValueTransform.flowState;
    try {
      float angle = 0.0F;
      this.ready = false;
      this.needsUpdate = true;
      if (this.source == null)
        return;
      int half = this.windowSize / 2;
      // With windowSize 11 and smoothing 4, half is 5 and step is 1000/44 ≈ 22.7, so the source is
      // sampled at 0, 22.7, … 113.6.
      float step = 1000.0F / (this.smoothing * this.windowSize);
      for (int j = 0; j < this.kernel.length; j++) {
        // Each tap is (T(0) + 2·Σ T(k·step)·cos(2πjk/windowSize)) / windowSize, the cosine form of
        // an inverse discrete Fourier transform of a symmetric response.
        angle = 6.2831855F * j / this.windowSize;
        this.kernel[j] = this.source.transform(0.0F);
        for (int k = 1; k <= half; k++) {
          this.kernel[j] = (this.kernel[j] + 2.0F * this.source.transform(k * step) * (float)Math.cos(angle * k));
          if (flowState != 0)
            break;
        }
        this.kernel[j] /= this.windowSize;
        if (flowState != 0)
          break;
      }
      // ready is set only after the full loop, so an exception part way through leaves the filter
      // unready.
      this.source.disable();
      this.ready = true;
      this.needsUpdate = false;
    }
    catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  public void setSource(ValueTransform source) {
    try {
      // A new source invalidates the kernel, and filter rebuilds it on its next call.
      this.source = source;
      this.needsUpdate = true;
      this.ready = false;
    }
    catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  public void setSmoothing(float smoothing) {
    try {
      // Changes smaller than 0.001 are ignored and keep the current kernel.
      if (Math.abs(smoothing - this.smoothing) < 0.001F)
        return;
      this.needsUpdate = true;
      this.ready = false;
      this.smoothing = smoothing;
    }
    catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  public void setWindowSize(int size) {
    try {
      if (this.windowSize == size)
        return;
      this.needsUpdate = true;
      this.ready = false;
      // The size is clamped to 11..121 and forced odd: 4 becomes 11 and 50 becomes 51, which gives
      // a kernel of 1 + 51/2 = 26 taps.
      this.windowSize = Math.max(11, size);
      this.windowSize = Math.min(121, this.windowSize);
      if (this.windowSize % 2 == 0) {
        this.windowSize += 1;
      }

      this.kernel = new float[1 + this.windowSize / 2];
      // The new kernel starts as an identity, with 1 at the centre and zeros elsewhere, until
      // computeKernel fills it.
      this.kernel[0] = 1.0F;
    }
    catch (Exception e) {
      ErrorLog.report(e);
    }
  }
}
