/** The samples of one record, with the offset and scale that they were stored with. */
public class PixelBuffer {

    protected float[] values = new float[0];
    protected float offset;
    protected float scale = 1;

    /** keeps a copy of the first count values */
    public void setValues(float[] source, int count) {
        values = java.util.Arrays.copyOf(source, count);
    }

    /** copies the values into target, as many as fit */
    public void copyTo(float[] target) {
        System.arraycopy(values, 0, target, 0, Math.min(values.length, target.length));
    }

    public int size() { return values.length; }

    public float getOffset() { return offset; }

    public void setOffset(float offset) { this.offset = offset; }

    public float getScale() { return scale; }

    public void setScale(float scale) { this.scale = scale; }
}
