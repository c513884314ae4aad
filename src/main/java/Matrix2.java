public class Matrix2 {
	public int rows, cols;
	public float[][] data;

	public Matrix2(int _rows, int _cols) {
		rows = _rows;
		cols = _cols;
		data = new float[rows][cols];
	}

	public Matrix2(float[][] matrix) {
		rows = matrix.length;
		cols = matrix[0].length;
		data = new float[rows][cols];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				data[i][j] = matrix[i][j];
			}
		}
	}

	private Matrix2(Matrix2 m) {
		this(m.data);
	}

	// create a matrix with random entries
	public static Matrix2 random(int rows, int cols) {
		Matrix2 a = new Matrix2(rows, cols);
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				a.data[i][j] = (float) Math.random();
			}
		}
		return a;
	}

	// create a matrix with 1's along the diagonal, and 0's elsewhere
	public static Matrix2 identity(int size) {
		Matrix2 m = new Matrix2(size, size);
		for (int i = 0; i < size; i++) {
			m.data[i][i] = 1;
		}
		return m;
	}

	private void swapRows(int a, int b) {
		float[] temp = data[a];
		data[a] = data[b];
		data[b] = temp;
	}

	// return a new matrix that is the transpose of this
	public Matrix2 transpose() {
		Matrix2 a = new Matrix2(cols, rows);
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				a.data[j][i] = this.data[i][j];
			}
		}
		return a;
	}

	// return a new matrix that is this + other
	public Matrix2 add(Matrix2 b) {
		Matrix2 a = this;
		if ((b.rows != a.rows) || (b.cols != a.cols)) {
			throw new RuntimeException(strings[1]);
		}
		Matrix2 c = new Matrix2(a.rows, a.cols);
		for (int i = 0; i < a.rows; i++) {
			for (int j = 0; j < a.cols; j++) {
				c.data[i][j] = a.data[i][j] + b.data[i][j];
			}
		}
		return c;
	}

	public Matrix2 subtract(Matrix2 b) {
		Matrix2 a = this;
		if ((b.rows != a.rows) || (b.cols != a.cols)) {
			throw new RuntimeException(strings[1]);
		}
		Matrix2 c = new Matrix2(a.rows, a.cols);
		for (int i = 0; i < a.rows; i++) {
			for (int j = 0; j < a.cols; j++) {
				c.data[i][j] = a.data[i][j] - b.data[i][j];
			}
		}
		return c;
	}

	// does a = b?
	public boolean isEqualTo(Matrix2 b) {
		Matrix2 a = this;
		if ((b.rows != a.rows) || (b.cols != a.cols)) {
			throw new RuntimeException(strings[1]);
		}
		for (int i = 0; i < a.rows; i++) {
			for (int j = 0; j < a.cols; j++) {
				if (a.data[i][j] != b.data[i][j]) {
					return false;
				}
			}
		}
		return true;
	}

	// return a new matrix that is this * other
	public Matrix2 multiply(Matrix2 b) {
		Matrix2 a = this;
		if (a.cols != b.rows) {
			throw new RuntimeException(strings[1]);
		}
		Matrix2 c = new Matrix2(a.rows, b.cols);
		for (int i = 0; i < c.rows; i++) {
			for (int j = 0; j < c.cols; j++) {
				for (int k = 0; k < a.cols; k++) {
					c.data[i][j] += a.data[i][k] * b.data[k][j];
				}
			}
		}
		return c;
	}

	public Matrix2 solve(Matrix2 b) {
		Matrix2 a = this;
		if ((a.rows != a.cols) || (b.rows != a.cols) || (b.cols != 1)) {
			throw new RuntimeException(strings[1]);
		}

		// copy so don't mutate arguments
		a = new Matrix2(a);
		b = new Matrix2(b);

		for (int i = 0; i < a.cols; i++) {
			// find element with largest absolute value in column i
			int max = i;
			for (int j = i + 1; j < a.cols; j++) {
				if (Math.abs(a.data[j][i]) > Math.abs(a.data[max][i])) {
					max = j;
				}
			}

			// swap row with biggest number up
			// swaps rows i and max in matrix a
			// do that for the b matrix too
			a.swapRows(i, max);
			b.swapRows(i, max);

			// cannot solve if biggest number along column is 0
			if (a.data[i][i] == 0.0) {
				throw new RuntimeException(strings[0]);
			}

			// subtract multiples of row i to make a[j][i] to 0 for j=i+1 ... a.cols-1
			// do that for b too
			// row i is scaled by:
			// a[j][i] / a[i][i] basically "how many row lengths does j need to be
			// subtracted by"
			for (int j = i + 1; j < a.cols; j++) {
				b.data[j][0] -= b.data[i][0] * a.data[j][i] / a.data[i][i];
			}
			for (int j = i + 1; j < a.cols; j++) {
				float factor = a.data[j][i] / a.data[i][i];
				for (int k = i + 1; k < a.cols; k++) {
					a.data[j][k] -= a.data[i][k] * factor;
				}
				a.data[j][i] = 0;
			}
		}

		// back substitution
		Matrix2 x = new Matrix2(a.cols, 1);
		for (int i = a.cols - 1; i >= 0; i--) {
			float sum = 0.0f;
			for (int j = i + 1; j < a.cols; j++) {
				sum += a.data[i][j] * x.data[j][0];
			}
			x.data[i][0] = (b.data[i][0] - sum) / a.data[i][i];
		}
		return x;
	}

	// print matrix to standard output
	public void print() {
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				System.out.printf(strings[2], data[i][j]);
			}
			System.out.println();
		}
	}

	private static final String[] strings;

	static {
		String[] encoded = {
			"\u0015BRL\u0004 \u0003OMM+JHY\u00184BT\u0010", //0
			"\u0011OJ[\n9O\u0006S\u000c,QOFM<JK[\u0003+JIP\u001ev", //1
			"}\u001a\u0008\n\u000bx", //2
		};
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// strings are stored XOR-encoded with a repeating five-value key;
	// the first char is always processed
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ keyAt(i));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	private static int keyAt(int i) {
		switch (i % 5) {
		case 0:
			return 88;
		case 1:
			return 35;
		case 2:
			return 38;
		case 3:
			return 62;
		default:
			return 109;
		}
	}
}
