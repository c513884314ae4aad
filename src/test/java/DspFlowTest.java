/*
 * Tests the signal steps of a flow. Each test adds a step with the inherited add helper, sets its
 * parameters through the step's panel, slider or text fields, and runs made-up traces through
 * frame.getContext().process. It then checks the output samples against values worked out by hand.
 * sines builds the input traces and amplitude measures one frequency in a trace, so the filter
 * tests can compare 10 Hz and 100 Hz content away from the trace ends. Parameters typed into
 * fields are read back through Settings.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The signal steps, each added to a flow with the add-step button of the launch dialog's Synthetic 2D window. */
public class DspFlowTest extends FlowTestSupport
{
	/** traces of n samples at 4 ms, each a 10 Hz sine of amplitude 1 plus a 100 Hz sine of amplitude high */
	static DataSet2 sines(int traces, int n, double high)
	{
		// Every trace gets the same samples, so any output trace can be checked against the same
		// expected values.
		DataSet2 set = new DataSet2();
		for (int t = 0; t < traces; t++)
		{
			float[] samples = new float[n];
			for (int i = 0; i < n; i++)
				samples[i] = (float) (Math.sin(2 * Math.PI * 10 * i * 0.004) + high * Math.sin(2 * Math.PI * 100 * i * 0.004));
			Record record = set.newRecord();
			record.getSignal().setSamples(samples, n);
			// A step of 4 has to match the 0.004 s used in the formula above, or the steps would
			// see other frequencies than the ones built.
			record.getSignal().setStep(4);
		}
		return set;
	}

	/** the amplitude of the frequency (Hz) in samples from..to of a 4 ms trace */
	static double amplitude(float[] samples, double frequency, int from, int to)
	{
		// re and im are the cosine and sine sums of a discrete Fourier term at the given
		// frequency.
		double re = 0, im = 0;
		for (int i = from; i < to; i++)
		{
			re += samples[i] * Math.cos(2 * Math.PI * frequency * i * 0.004);
			im += samples[i] * Math.sin(2 * Math.PI * frequency * i * 0.004);
		}
		// 2·|sum|/N gives the amplitude of a sine that fills whole cycles. Samples 50 to 200 span
		// 0.6 s, which is 6 cycles at 10 Hz and 60 cycles at 100 Hz, so the other sine's terms
		// cancel and each frequency reads back alone.
		return 2 * Math.hypot(re, im) / (to - from);
	}

	static float[] samples(DataSet2 set, int index)
	{
		// The array is sized to the signal's own length, which can differ from trace to trace.
		float[] samples = new float[set.get(index).getSignal().size()];
		set.get(index).getSignal().copyTo(samples);
		return samples;
	}

	@Test
	void lowPassKeepsTenHertzAndTakesOutAHundred() throws Exception
	{
		Action step = add("Filter", "Low-pass");
		JTextField window = find(step.getPanel(), JTextField.class, f -> f.isEditable());
		// Only the editable text field is typed into. A text that does not parse makes the field
		// show 41 again.
		type(window, "many");
		assertEquals("41", window.getText(), "a bad number falls back to the default");
		ParameterPanel2 lowPass = (ParameterPanel2) step;
		// The sliders are set on the event thread, as Swing needs.
		onEdt(() -> { lowPass.cutoffSlider.setValue(30); lowPass.orderSlider.setValue(4); });
		// The context is committed before the run, ahead of processing.
		frame.getContext().commit();
		DataSet2 out = frame.getContext().process(sines(2, 250, 1));
		// Both traces are the same, so trace 1 alone stands for the output.
		float[] trace = samples(out, 1);
		// The 10 Hz sine of amplitude 1 must pass unchanged, within 0.03.
		assertEquals(1, amplitude(trace, 10, 50, 200), 0.03);
		// The 100 Hz sine of amplitude 1 must be removed.
		assertEquals(0, amplitude(trace, 100, 50, 200), 0.03);
	}

	/** a constant trace stays as it is past the window's reach from the ends: the kernel sums to 1 */
	@Test
	void lowPassHasUnitGain()
	{
		SmoothingFilter filter = new SmoothingFilter();
		ButterworthFilter response = new ButterworthFilter();
		filter.setSource(response);
		// A window of 41 reaches 20 samples to each side. Sample 50 of a 100-sample trace is well
		// clear of both ends, so the whole kernel acts on it.
		filter.setWindowSize(41);
		filter.setSmoothing(4);
		float[] values = new float[100];
		java.util.Arrays.fill(values, 3);
		// The filter works in place on the array it is given.
		filter.filter(values, values.length);
		assertEquals(3, values[50], 1e-4);
	}

	@Test
	void eventEmphasisScalesByWindowOverRunningSum() throws Exception
	{
		add("Amplitude", "Event emphasis");
		DataSet2 set = sines(2, 250, 0.5);
		float[] before = samples(set, 0);
		// Trace 1 is replaced by 20 ones, which is fewer than 2 × 12 = 24 samples.
		set.get(1).getSignal().setSamples(ones(20), 20);
		DataSet2 out = frame.getContext().process(set);
		// The step must not fail on a trace that is this short.
		assertTrue(frame.getContext().getAction(0).ok, "a trace shorter than twice the window");
		float[] after = samples(out, 0);
		// 50 ms at 4 ms gives a window of 12 samples, with integer division.
		int window = 50 / 4;
		// The running sum starts just above zero so the ratio below never divides by zero.
		double running = 1e-40;
		for (int j = 0; j < 250; j++)
		{
			// The first 2 × window samples count as zero in both sums.
			double value = j < 2 * window ? 0 : Math.abs(before[j]);
			running += value;
			// The first window samples are not checked.
			if (j < window)
				continue;
			double sum = 0;
			for (int k = j - window + 1; k <= j; k++)
				sum += k < 2 * window ? 0 : Math.abs(before[k]);
			// The expected gain is the squared ratio of the windowed sum to the running sum, never
			// less than 0.2. For j from 12 to 23 the windowed sum is 0, so the gain is 0.2.
			assertEquals(before[j] * Math.max(Math.pow(sum / running, 2), 0.2), after[j], 1e-4);
		}
		// Sample 15 of the ones trace is past the window and its sum is still zero, so it scales 1
		// to 0.2.
		assertEquals(0.2f, samples(out, 1)[15], 1e-6);
		// Sample 5 is inside the first window and keeps its value.
		assertEquals(1f, samples(out, 1)[5], 1e-6);
	}

	static float[] ones(int n)
	{
		float[] values = new float[n];
		java.util.Arrays.fill(values, 1);
		return values;
	}

	@Test
	void gainControlHandsLengthAndRatioToSampleBuffer() throws Exception
	{
		add("Amplitude", "Gain control");
		DataSet2 set = sines(1, 250, 0.5);
		float[] expected = samples(set, 0);
		// The expected trace comes from SampleBuffer.apply with a ratio of 0.02 and a window of 12
		// samples. The step's output must match it to 1e-6.
		new SampleBuffer().apply(expected, 0.02f, 50 / 4, true, false);
		assertArrayEquals(expected, samples(frame.getContext().process(set), 0), 1e-6f);
	}

	/** FFID 1: seven traces out of offset order, each the square of its offset / 100; FFID 2: three traces */
	@Test
	void neighbourAverageMixesTheSortedTracesOfEachFfid() throws Exception
	{
		add("Filter", "Neighbour average");
		DataSet2 set = new DataSet2();
		FieldSchema schema = set.getSchema();
		// Traces 0 to 6 make up FFID 1 and traces 7 to 9 make up FFID 2. Offsets 100 to 300 appear
		// in both groups.
		int[] offsets = { 300, 100, 700, 200, 500, 400, 600, 100, 200, 300 };
		for (int t = 0; t < offsets.length; t++)
		{
			Record record = set.newRecord();
			record.setDouble(schema.indexOf("FFID"), t < 7 ? 1 : 2);
			record.setDouble(schema.indexOf("Offset"), offsets[t]);
			record.setDouble(schema.indexOf("Trace"), t + 1);
			float[] values = ones(20);
			// Each sample value is (offset/100)². For example, offset 300 gives 9.
			java.util.Arrays.fill(values, (offsets[t] / 100) * (offsets[t] / 100));
			record.getSignal().setSamples(values, 20);
		}
		DataSet2 out = frame.getContext().process(set);
		// Output traces keep their input order, so trace 0 is still offset 300. Its neighbours in
		// offset order are offsets 200 and 400.
		assertEquals((4 + 9 + 16) / 3f, samples(out, 0)[10], 1e-5, "offset 300 between 200 and 400");
		// The smallest offset has one neighbour only: (1 + 4) / 2 = 2.5.
		assertEquals((1 + 4) / 2f, samples(out, 1)[10], 1e-5, "offset 100 at the end");
		assertEquals((36 + 49) / 2f, samples(out, 2)[10], 1e-5);
		// If FFID 2 were averaged, trace 9 (offset 300, the end of its group) would get (4 + 9) /
		// 2. It keeps 9, so groups of three are left unchanged.
		assertEquals(9f, samples(out, 9)[10], 1e-5, "a group of three stays");
	}

	/** five like traces of 2: their noise-weighted mean is 2 again */
	@Test
	void spectrumSmoothingWithNoiseWeightingKeepsTheAmplitude() throws Exception
	{
		// This instance only supplies the category and label that the add-step popup lists.
		SpectrumPanel listed = new SpectrumPanel();
		SpectrumPanel step = (SpectrumPanel) add(listed.category, listed.getLabel());
		// The panel is built before its smooth check box is clicked.
		step.getPanel();
		onEdt(() -> step.smoothCheck.doClick());
		DataSet2 set = new DataSet2();
		for (int t = 0; t < 5; t++)
		{
			float[] values = ones(50);
			java.util.Arrays.fill(values, 2);
			set.newRecord().getSignal().setSamples(values, 50);
		}
		// Five equal traces of 2 with noise weighting must give 2 again at any sample.
		assertEquals(2f, samples(frame.getContext().process(set), 2)[20], 1e-4);
	}

	/** a trace of 100 samples of 9, then four of 50 samples of 1: past sample 50 its short neighbour adds nothing */
	@Test
	void spectrumSmoothingTakesNoSamplesOfALongerTraceIntoAShorterOne() throws Exception
	{
		SpectrumPanel listed = new SpectrumPanel();
		add(listed.category, listed.getLabel());
		DataSet2 set = new DataSet2();
		for (int t = 0; t < 5; t++)
		{
			// Only trace 0 is long. Its 100 samples of 9 are followed by four traces of 50 samples
			// of 1.
			float[] values = ones(t == 0 ? 100 : 50);
			java.util.Arrays.fill(values, t == 0 ? 9 : 1);
			set.newRecord().getSignal().setSamples(values, values.length);
		}
		float[] first = samples(frame.getContext().process(set), 0);
		// Sample 20 mixes 9 with a neighbour's 1: (9 + 1) / 2 = 5.
		assertEquals(5f, first[20], 1e-4);
		// Past sample 50 the short neighbour counts as 0 but still divides: 9 / 2 = 4.5.
		assertEquals(4.5f, first[70], 1e-4);
	}

	@Test
	void bandFilterKeepsItsBandsApartAndRaisesACentre() throws Exception
	{
		SweepParamTask step = (SweepParamTask) add("Filter", "Band filter");
		step.getPanel();
		// The first centre and both widths are set directly with setText.
		onEdt(() -> step.centerFields.get(0).setText("560"));
		onEdt(() -> step.widthFields.get(0).setText("1000"));
		onEdt(() -> step.widthFields.get(1).setText("300"));
		// Typing a centre of 100 below the previous 560 stores 570 instead, 10 above the band
		// before it.
		type(step.centerFields.get(1), "100");
		assertEquals(560, Settings.getDouble("flow.bands.center0", 0), 0);
		assertEquals(1000, Settings.getDouble("flow.bands.width0", 0), 0);
		assertEquals(570, Settings.getDouble("flow.bands.center1", 0), 0, "raised to 10 above the one before");
		assertEquals(300, Settings.getDouble("flow.bands.width1", 0), 0);
		// Text that does not parse gives 100 above the previous centre: 570 + 100 = 670.
		type(step.centerFields.get(2), "abc");
		assertEquals(670, Settings.getDouble("flow.bands.center2", 0), 0, "a bad number: 100 above the one before");
		// With these bands the 100 Hz sine of amplitude 0.5 must pass and the 10 Hz sine must be
		// removed.
		float[] trace = samples(frame.getContext().process(sines(1, 250, 0.5)), 0);
		assertEquals(0.5, amplitude(trace, 100, 50, 200), 0.05, "60 Hz and up kept");
		assertEquals(0, amplitude(trace, 10, 50, 200), 0.05);
	}
}
