/** Writes statistics of each trace of a data set to columns of its header (Trace RMS, Peak, Energy, Mean). */
public class TraceAnalyzer
{
	/** the statistics asked for: the RMS, peak (largest magnitude), energy (sum of squares) and mean amplitude */
	public void analyze(DataSet2 set, boolean rms, boolean peak, boolean energy, boolean mean)
	{
		boolean[] wanted = { rms, peak, energy, mean };
		String[] names = { "RMS", "Peak", "Energy", "Mean" };
		for (int i = 0; i < set.size(); i++)
		{
			SignalBuffer signal = set.get(i).getSignal();
			float[] samples = new float[signal.size()];
			signal.copyTo(samples);
			double sum = 0, squares = 0, max = 0;
			for (float sample : samples)
			{
				sum += sample;
				squares += sample * sample;
				max = Math.max(max, Math.abs(sample));
			}
			// At least 1, so an empty trace gives 0 for RMS and mean instead of NaN.
			int n = Math.max(1, samples.length);
			// Same order as names and wanted. For samples 3 and -4: RMS 3.54, peak 4, energy 25,
			// mean -0.5.
			double[] values = { Math.sqrt(squares / n), max, squares, sum / n };
			for (int s = 0; s < names.length; s++)
				if (wanted[s])
					set.get(i).setDouble(set.columns().addColumn(FieldSchema.TRACE, names[s], ColumnType.Double), values[s]);
		}
	}
}
