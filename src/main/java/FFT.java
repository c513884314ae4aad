import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

/**
 * A complex FFT of one size, the next power of two of the length asked for. transform takes the
 * real and imaginary parts (padded with zeros) into getReal()/getImag(); inverseTransform takes
 * getReal()/getImag() back into the arrays, scaled by 1/size, so that the input comes back. The
 * work is commons-math3's FastFourierTransformer.
 */
public class FFT {
    /**
     * Row 0 holds the real parts and row 1 the imaginary parts, the layout that transformInPlace
     * works on.
     */
    protected final double[][] data;

    /**
     * The size is the next power of two at or above length: 5 gives 8, 8 stays 8, and 0 or 1 gives
     * 1.
     */
    public FFT(int length) {
        int size = 1;
        while (size < length) {
            size <<= 1;
        }
        data = new double[2][size];
    }

    public int getSize() {
        return data[0].length;
    }

    public double[] getReal() {
        return data[0];
    }

    public double[] getImag() {
        return data[1];
    }

    public void transform(double[] real, double[] imag) {
        // Cleared first, so shorter inputs are zero padded and no values from the last transform
        // stay behind.
        java.util.Arrays.fill(data[0], 0.0);
        java.util.Arrays.fill(data[1], 0.0);
        System.arraycopy(real, 0, data[0], 0, Math.min(real.length, getSize()));
        System.arraycopy(imag, 0, data[1], 0, Math.min(imag.length, getSize()));
        FastFourierTransformer.transformInPlace(data, DftNormalization.STANDARD, TransformType.FORWARD);
    }

    public void inverseTransform(double[] real, double[] imag) {
        // This transforms what the FFT already holds, so the caller writes into getReal/getImag
        // first.
        FastFourierTransformer.transformInPlace(data, DftNormalization.STANDARD, TransformType.INVERSE);
        System.arraycopy(data[0], 0, real, 0, Math.min(real.length, getSize()));
        System.arraycopy(data[1], 0, imag, 0, Math.min(imag.length, getSize()));
    }
}
