/**
 * Computes a two-dimensional discrete Fourier transform of a width by height complex grid using
 * two one-dimensional FFT objects, one built from width and one from height. init must run first:
 * it allocates the input grid, the spectrum grid sized by each FFT's getSize, and the scratch
 * vectors. Callers fill the input with fillInput or setColumnFloat/setColumnDouble, call
 * forwardTransform to fill real and imag, optionally computeMagnitudePhase, and inverseTransform
 * to write the result back into the input grid. Each method reads Constants.loopFlag once on
 * entry; its loops run fully only while that value is zero.
 */
public class FieldSolver {
    protected FFT rowTransform;
    protected FFT columnTransform;
    /**
     * Length of the spectrum's first dimension, taken from rowTransform.getSize() rather than from
     * width; forwardTransform fills entries at or past width with zeros.
     */
    protected int rowCount;
    protected int columnCount;
    protected double[][] real;
    protected double[][] imag;
    /**
     * Scratch vectors for one line along the first index (length rowCount) and along the second
     * index (length columnCount); forwardTransform passes them into the FFTs, while
     * inverseTransform reads its results out of them.
     */
    protected double[] rowReal;
    protected double[] rowImag;
    protected double[] columnReal;
    protected double[] columnImag;
    /**
     * Filled only by computeMagnitudePhase, so they go stale after a later transform until it is
     * called again.
     */
    protected double[][] magnitude;
    protected double[][] phase;
    protected int width;
    protected int height;
    /**
     * Spatial grid of width by height cells; the first index runs below width and the second below
     * height.
     */
    protected double[][] inputReal;
    protected double[][] inputImag;
    /**
     * Largest magnitude seen by the last computeMagnitudePhase; it stays 0.0 before the first call
     * or when every cell has zero power.
     */
    protected double maxMagnitude = 0.0;

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Returns the live array, not a copy, so a caller writing into it changes the solver's
     * spectrum directly.
     */
    public double[][] getReal() {
        return real;
    }

    public double[][] getImag() {
        return imag;
    }

    public double[][] getMagnitude() {
        return magnitude;
    }

    public double[][] getPhase() {
        return phase;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double[][] getInputReal() {
        return inputReal;
    }

    public double[][] getInputImag() {
        return inputImag;
    }

    public void init(int width, int height) {
        try {
            // Sizes are clamped to at least 1, so init(0, -5) builds a 1 by 1 grid instead of
            // failing on a negative array length.
            this.width = Math.max(1, width);
            this.height = Math.max(1, height);

            inputReal = new double[this.width][this.height];
            inputImag = new double[this.width][this.height];

            // The FFT objects decide the spectrum dimensions; every array sized by rowCount or
            // columnCount depends on these two calls.
            rowTransform = new FFT(this.width);
            rowCount = rowTransform.getSize();
            columnTransform = new FFT(this.height);
            columnCount = columnTransform.getSize();

            real = new double[rowCount][columnCount];
            imag = new double[rowCount][columnCount];
            magnitude = new double[rowCount][columnCount];
            phase = new double[rowCount][columnCount];

            rowReal = new double[rowCount];
            rowImag = new double[rowCount];
            columnReal = new double[columnCount];
            columnImag = new double[columnCount];

            // Any exception in init is only logged, which can leave later fields null and make
            // every other method fail.
            fillInput(0.0, 0.0);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Writes the same complex value into every input cell; init uses it to clear the grid.
     * Exceptions are logged, not rethrown, despite the throws clause.
     */
    public void fillInput(double value, double valueImag) throws Exception {
        int flag = Constants.loopFlag;
        try {
            int i = 0;
            while (i < width) {
                int j = 0;
                while (j < height) {
                    inputReal[i][j] = value;
                    inputImag[i][j] = valueImag;
                    j++;
                    if (flag != 0) {
                        break;
                    }
                }
                i++;
                if (flag != 0) {
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Same as fillInput but over the whole spectrum arrays, rowCount by columnCount rather than
     * width by height.
     */
    public void fillSpectrum(double value, double valueImag) throws Exception {
        int flag = Constants.loopFlag;
        try {
            int i = 0;
            while (i < rowCount) {
                int j = 0;
                while (j < columnCount) {
                    real[i][j] = value;
                    imag[i][j] = valueImag;
                    j++;
                    if (flag != 0) {
                        break;
                    }
                }
                i++;
                if (flag != 0) {
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public double getMaxMagnitude() {
        return maxMagnitude;
    }

    /**
     * Converts each spectrum cell to polar form and tracks the largest magnitude; for example real
     * 3 and imag 4 give power 25, magnitude 5 and phase atan2(4, 3), about 0.927 radians.
     */
    public void computeMagnitudePhase() {
        int flag = Constants.loopFlag;
        try {
            maxMagnitude = 0.0;
            int i = 0;
            while (i < rowCount) {
                int j = 0;
                while (j < columnCount) {
                    double realValue = real[i][j];
                    double imagValue = imag[i][j];
                    double power = realValue * realValue + imagValue * imagValue;
                    try {
                        // Cells with zero power get magnitude and phase 0 directly, without
                        // calling sqrt or atan2.
                        if (power > 0.0) {
                            magnitude[i][j] = Math.sqrt(power);
                            phase[i][j] = Math.atan2(imagValue, realValue);
                            maxMagnitude = Math.max(maxMagnitude, magnitude[i][j]);
                            // With a nonzero flag the cell is zeroed after the maximum was already
                            // taken, so maxMagnitude can exceed every stored magnitude.
                            if (flag != 0) {
                                magnitude[i][j] = 0.0;
                                phase[i][j] = 0.0;
                            }
                        } else {
                            magnitude[i][j] = 0.0;
                            phase[i][j] = 0.0;
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    j++;
                    if (flag != 0) {
                        break;
                    }
                }
                i++;
                if (flag != 0) {
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Loads values into input column x, meaning inputReal[i][x] for i below width, so x must be
     * below height. Only min(width, values.length) entries are copied and the rest of the column
     * is zeroed; width 4 with two values gives v0, v1, 0, 0. The imaginary part is always cleared,
     * and errors are logged and then rethrown.
     */
    public void setColumnFloat(int x, float[] values) throws Exception {
        int flag = Constants.loopFlag;
        try {
            int count = Math.min(width, values.length);
            int i = 0;
            while (i < count) {
                inputReal[i][x] = values[i];
                inputImag[i][x] = 0.0;
                i++;
                if (flag != 0) {
                    break;
                }
            }
            // Zeroing resumes at count; when values is at least as long as width, this returns at
            // once.
            int i2 = count;
            do {
                if (i2 >= width) {
                    return;
                }
                inputReal[i2][x] = 0.0;
                inputImag[i2][x] = 0.0;
                i2++;
            } while (flag == 0);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public void setColumnDouble(int x, double[] values) throws Exception {
        int flag = Constants.loopFlag;
        try {
            int count = Math.min(width, values.length);
            int i = 0;
            while (i < count) {
                inputReal[i][x] = values[i];
                inputImag[i][x] = 0.0;
                i++;
                if (flag != 0) {
                    break;
                }
            }
            int i2 = count;
            do {
                if (i2 >= width) {
                    return;
                }
                inputReal[i2][x] = 0.0;
                inputImag[i2][x] = 0.0;
                i2++;
            } while (flag == 0);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    /**
     * Copies only the real part of column x into values, narrowing to float; entries of values at
     * or beyond width are left untouched.
     */
    public void getColumnFloat(int x, float[] values) throws Exception {
        int flag = Constants.loopFlag;
        try {
            int count = Math.min(width, values.length);
            int i = 0;
            do {
                if (i >= count) {
                    return;
                }
                values[i] = (float) inputReal[i][x];
                i++;
            } while (flag == 0);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public void getColumnDouble(int x, double[] values) throws Exception {
        int flag = Constants.loopFlag;
        try {
            int count = Math.min(width, values.length);
            int i = 0;
            do {
                if (i >= count) {
                    return;
                }
                values[i] = inputReal[i][x];
                i++;
            } while (flag == 0);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    /**
     * Three passes: copy the input into the spectrum arrays with zero fill outside width by
     * height, transform along the first index at every second-index position, then along the
     * second index for every first index. Exceptions are logged, not rethrown.
     */
    public void forwardTransform() throws Exception {
        int flag = Constants.loopFlag;
        try {
            int i2 = 0;
            while (i2 < rowCount) {
                int i = 0;
                while (i < columnCount) {
                    try {
                        // Cells outside the input grid are zero, so if rowCount were 4 and width
                        // 3, real[3][*] and imag[3][*] would be all zeros.
                        if (i2 < width && i < height) {
                            real[i2][i] = inputReal[i2][i];
                            imag[i2][i] = inputImag[i2][i];
                            if (flag != 0) {
                                real[i2][i] = 0.0;
                                imag[i2][i] = 0.0;
                            }
                        } else {
                            real[i2][i] = 0.0;
                            imag[i2][i] = 0.0;
                        }
                    } catch (Exception ex) {
                        throw ex;
                    }
                    i++;
                    if (flag != 0) {
                        break;
                    }
                }
                i2++;
                if (flag != 0) {
                    break;
                }
            }

            int i3 = 0;
            while (i3 < columnCount) {
                int i = 0;
                while (i < rowCount) {
                    rowReal[i] = real[i][i3];
                    rowImag[i] = imag[i][i3];
                    i++;
                    if (flag != 0) {
                        break;
                    }
                }
                // Results are read from rowTransform.getReal() and getImag(), not from rowReal and
                // rowImag, so this depends on transform leaving its output in the FFT's own
                // arrays.
                rowTransform.transform(rowReal, rowImag);
                i = 0;
                while (i < rowCount) {
                    real[i][i3] = rowTransform.getReal()[i];
                    imag[i][i3] = rowTransform.getImag()[i];
                    i++;
                    if (flag != 0) {
                        break;
                    }
                }
                i3++;
                if (flag != 0) {
                    break;
                }
            }

            // This pass works on the output of the first pass, which completes the two-dimensional
            // transform in the spectrum arrays.
            int i4 = 0;
            while (i4 < rowCount) {
                int i = 0;
                while (i < columnCount) {
                    columnReal[i] = real[i4][i];
                    columnImag[i] = imag[i4][i];
                    i++;
                    if (flag != 0) {
                        break;
                    }
                }
                columnTransform.transform(columnReal, columnImag);
                i = 0;
                while (i < columnCount) {
                    real[i4][i] = columnTransform.getReal()[i];
                    imag[i4][i] = columnTransform.getImag()[i];
                    i++;
                    if (flag != 0) {
                        break;
                    }
                }
                i4++;
                if (flag != 0) {
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Runs the passes in reverse order, second index first and then first index, and finally
     * copies the width by height corner back into the input grid, dropping the rest of the
     * spectrum.
     */
    public void inverseTransform() throws Exception {
        int flag = Constants.loopFlag;
        try {
            int i2 = 0;
            while (i2 < rowCount) {
                int i = 0;
                while (i < columnCount) {
                    // Data flows the opposite way to forwardTransform: values are loaded into the
                    // FFT's own arrays and the result is read from columnReal and columnImag after
                    // inverseTransform.
                    columnTransform.getReal()[i] = real[i2][i];
                    columnTransform.getImag()[i] = imag[i2][i];
                    i++;
                    if (flag != 0) {
                        break;
                    }
                }
                columnTransform.inverseTransform(columnReal, columnImag);
                i = 0;
                while (i < columnCount) {
                    real[i2][i] = columnReal[i];
                    imag[i2][i] = columnImag[i];
                    i++;
                    if (flag != 0) {
                        break;
                    }
                }
                i2++;
                if (flag != 0) {
                    break;
                }
            }

            int i3 = 0;
            while (i3 < columnCount) {
                int i = 0;
                while (i < rowCount) {
                    rowTransform.getReal()[i] = real[i][i3];
                    rowTransform.getImag()[i] = imag[i][i3];
                    i++;
                    if (flag != 0) {
                        break;
                    }
                }
                rowTransform.inverseTransform(rowReal, rowImag);
                i = 0;
                while (i < rowCount) {
                    real[i][i3] = rowReal[i];
                    imag[i][i3] = rowImag[i];
                    i++;
                    if (flag != 0) {
                        break;
                    }
                }
                i3++;
                if (flag != 0) {
                    break;
                }
            }

            // This copy needs rowCount >= width and columnCount >= height; otherwise the indexing
            // throws and the exception is only logged, leaving the input partly updated.
            int i4 = 0;
            while (i4 < width) {
                int i = 0;
                while (i < height) {
                    inputReal[i4][i] = real[i4][i];
                    inputImag[i4][i] = imag[i4][i];
                    i++;
                    if (flag != 0) {
                        break;
                    }
                }
                i4++;
                if (flag != 0) {
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
