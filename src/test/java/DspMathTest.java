/*
 * Calls the numeric classes directly and checks each against values derived by hand: FFT bins,
 * FieldSolver's padded 2-D transform and its inverse, the coefficients from QuadraticFitter, and
 * SmoothingPanel against SampleBuffer.smooth.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The calls of the numeric parts: the FFT, FieldSolver's 2-D transform, the quadratic fit, ComparePane's smoothing. */
public class DspMathTest
{
	@Test
	void fftFindsTheSineAndComesBack()
	{
		FFT fft = new FFT(50);
		// A size of 50 is rounded up to the power of two 64.
		assertEquals(64, fft.getSize());
		double[] re = new double[64], im = new double[64];
		for (int i = 0; i < 64; i++)
			re[i] = Math.cos(2 * Math.PI * 5 * i / 64) + 0.5;
		fft.transform(re, im);
		// The forward transform is unscaled: the 0.5 offset gives 0.5 * 64 = 32 at bin 0, the
		// cosine of 5 cycles gives 64 / 2 = 32 at bin 5, and bin 6 is empty.
		assertEquals(32, fft.getReal()[0], 1e-9);
		assertEquals(32, fft.getReal()[5], 1e-9);
		assertEquals(0, fft.getReal()[6], 1e-9);
		double[] backRe = new double[64], backIm = new double[64];
		fft.inverseTransform(backRe, backIm);
		// The inverse scales back by 1/64 and returns the input.
		assertArrayEquals(re, backRe, 1e-9);
		assertArrayEquals(im, backIm, 1e-9);
	}

	/** a 3 x 5 grid (padded to 4 x 8, off the square): magnitude and phase, then the input back */
	@Test
	void fieldSolverTransformsAGridOffTheSquareAndBack() throws Exception
	{
		FieldSolver solver = new FieldSolver();
		solver.init(3, 5);
		assertEquals(4, solver.getRowCount());
		// 3 and 5 are rounded up to 4 and 8.
		assertEquals(8, solver.getColumnCount());
		for (int y = 0; y < 5; y++)
			solver.setColumnDouble(y, new double[] { y, 2 * y + 1, -y });
		solver.forwardTransform();
		solver.computeMagnitudePhase();
		double sum = 0;
		for (int y = 0; y < 5; y++)
			sum += y + 2 * y + 1 - y;
		// Bin [0][0] is the sum of the grid: y + (2y+1) - y = 2y + 1, summed over y from 0 to 4,
		// is 25, which is positive, so the phase is 0.
		assertEquals(sum, solver.getMagnitude()[0][0], 1e-9);
		assertEquals(0, solver.getPhase()[0][0], 1e-9);
		// Rows 0 to 2 give y - (2y+1) - y = -2y - 1 per column, -25 in all, so the phase has
		// magnitude pi.
		assertEquals(Math.PI, Math.abs(solver.getPhase()[2][0]), 1e-9, "alternating rows: 0 - 2y-1 + ... is negative");
		solver.inverseTransform();
		double[] column = new double[3];
		for (int y = 0; y < 5; y++)
		{
			solver.getColumnDouble(y, column);
			assertArrayEquals(new double[] { y, 2 * y + 1, -y }, column, 1e-9);
		}
	}

	@Test
	void quadraticFitGivesTheCoefficientsBack()
	{
		QuadraticFitter fitter = new QuadraticFitter();
		for (int i = 0; i < 40; i++)
		{
			double x = -20 + i;
			// 40 exact samples of 0.5 - 3x + 5x² at x from -20 to 19.
			fitter.addSample(x, 0.5 - 3 * x + 5 * x * x);
		}
		fitter.solve();
		assertTrue(fitter.solved);
		assertEquals(0.5, fitter.constant, 1e-3);
		assertEquals(-3, fitter.linear, 1e-3);
		assertEquals(5, fitter.quadratic, 1e-4);
	}

	/** ComparePane's smoother: setBandwidth, process, getSeries(0) smooth each record over bandwidth / step samples */
	@Test
	void smoothingPanelSmoothsEachRecordOverTheBandwidth() throws Exception
	{
		DataSet2 set = new DataSet2();
		float[] samples = new float[100];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (float) Math.sin(i * 0.7) + i % 3;
		set.newRecord().getSignal().setSamples(samples, samples.length);
		SmoothingPanel smoother = new SmoothingPanel();
		smoother.setBandwidth(40);
		smoother.process(set);
		// process smooths the given set in place and hands it back as series 0.
		assertSame(set, smoother.getSeries(0));
		// A bandwidth of 40 over a step of 4 gives a width of 10 samples.
		new SampleBuffer().smooth(samples, 0, 40 / 4);
		float[] smoothed = new float[100];
		set.get(0).getSignal().copyTo(smoothed);
		assertArrayEquals(samples, smoothed, 1e-6f);
	}
}
