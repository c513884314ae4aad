/**
 * The samples of one record (a trace): the values, the offset and scale that they were stored
 * with, the time of the first sample and the sample interval (ms). Its users call each of these
 * under several names; the others are one-line aliases.
 */
public class SignalBuffer {

    protected float[] values = new float[0];
    protected float offset;
    protected float scale = 1;
    protected float start;
    protected float step = 4;

    /** keeps a copy of the first count values */
    public void setValues(float[] source, int count) {
        // A count beyond the source length pads with zeros, so three values with count 5 end in
        // two zeros; a negative count throws.
        values = java.util.Arrays.copyOf(source, count);
    }

    /** copies the values into target, as many as fit */
    public void copyTo(float[] target) {
        // Only the shorter length is copied, so a longer target keeps its old tail.
        System.arraycopy(values, 0, target, 0, Math.min(values.length, target.length));
    }

    public int size() { return values.length; }

    public float getOffset() { return offset; }

    public void setOffset(float offset) { this.offset = offset; }

    public float getScale() { return scale; }

    public void setScale(float scale) { this.scale = scale; }

    public float getStart() { return start; }

    public void setStart(float start) { this.start = start; }

    /** the sample interval, ms */
    public float getStep() { return step; }

    public void setStep(float step) { this.step = step; }

    /** the values as shorts of the stored scale and offset, as many as fit; returns their energy (the sum of the squared values) */
    public float readSamples(short[] target) {
        float energy = 0;
        for (int i = 0; i < Math.min(values.length, target.length); i++) {
            // Clamping before the cast pins out-of-range values at the limits: a scaled 40000
            // stores 32767 instead of wrapping negative.
            target[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round((values[i] - offset) / scale)));
            // Energy sums the raw values, not the stored shorts: values 3 and 4 give 25.
            energy += values[i] * values[i];
        }
        return energy;
    }

    /** the sample interval, ms (the low-pass's frequency step comes from it) */
    public float getSampling() { return step; }

    public int getSize() { return size(); }

    public int getLength() { return size(); }

    public int length() { return size(); }

    public int getSampleCount() { return size(); }

    public void read(float[] target) { copyTo(target); }

    public void readFloats(float[] target) { copyTo(target); }

    public void readSamples(float[] target) { copyTo(target); }

    public void getSamples(float[] target) { copyTo(target); }

    public void setSamples(float[] source, int count) { setValues(source, count); }

    public void setData(float[] source, int count) { setValues(source, count); }

    public void write(float[] source, int count) { setValues(source, count); }

    public void writeFloats(float[] source, int count) { setValues(source, count); }

    public void writeSamples(float[] source, int count) { setValues(source, count); }

    public float getResolution() { return step; }

    /**
     * Returns the interval in ms, the same as getStep.
     */
    public float getSampleRate() { return step; }

    public void setSampleStep(float step) { setStep(step); }

    public void setSampleInterval(float step) { setStep(step); }

    public void setRate(float step) { setStep(step); }

    public void setStartTime(float start) { setStart(start); }

    public void set(float[] source, int count) { setValues(source, count); }

    // CrossSection's and DataSetFile's names; the length (the span of the samples) that a saved section keeps

    public float length;

    /**
     * Only the stored span changes; length() still counts the samples.
     */
    public void setLength(float length) { this.length = length; }

    public int getCount() { return size(); }

    public void getValues(float[] target) { copyTo(target); }

    public float getStepSize() { return step; }

    public void setStepSize(float step) { setStep(step); }

    /** the largest absolute value */
    public float getMaximum() {
        // Starting at zero means an empty buffer gives 0.
        float max = 0;
        for (float value : values) max = Math.max(max, Math.abs(value));
        return max;
    }
}
