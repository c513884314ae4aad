/**
 * Computes the gain of a Butterworth magnitude response for a raw value, 1/sqrt(1 +
 * (x/cutoff)^(2*order)); the setters clamp the cutoff and the order, and set enabled only when the
 * new value differs.
 */
public class ButterworthFilter
    extends ValueTransform {

  public ButterworthFilter() {
  }

//=========================================================================

  public void setCutoffFrequency(float frequency) {
    if (Math.abs(frequency - cutoffFrequency) < 0.01f) return;

    cutoffFrequency = frequency;
    cutoffFrequency = Math.max(0.00001f, cutoffFrequency);

    enabled = true;
  }

//=========================================================================

  public void setOrder(int order) {
    if (order == this.order) return;

    this.order = order;
    this.order = Math.max(1, this.order);

    enabled = true;
  }

//=========================================================================

  @Override
  public float transform(float rawValue) {
    // When rawValue equals the cutoff the power term is 1, so the gain is sqrt(0.5), about 0.707.
    return (float) Math.sqrt(1.0 /
      (1 + (float) Math.pow(rawValue / cutoffFrequency,
                    2.0 * order)));
  }

//=========================================================================

   protected float cutoffFrequency = 35.0f;
  protected int order = 4;

}
