/** Moves the picks of a data set (Pick Time, ms) to the nearest event of the traces. */
public class Detector
{
	public static final String GROUP = "Pick";
	public static final String NAME = "Time";
	/** how far from the shifted pick an event is looked for, ms */
	public static final float WINDOW = 20;

	/** a flag that guards TrackStats' loops; nothing sets it */
	public static boolean enabled;

	/** each pick, shifted by shift ms, moves to the largest (Peak) or smallest (Trough) sample within WINDOW of it */
	public static void detect(DataSet2 set, Extremum type, float shift)
	{
		int pick = set.getColumns().indexOf(GROUP, NAME);
		for (int i = 0; i < set.size(); i++)
		{
			Record r = set.get(i);
			if (r.isMissing(pick))
				continue;
			double time = r.getDouble(pick) + shift;
			SignalBuffer signal = r.getSignal();
			float[] samples = new float[signal.size()];
			signal.copyTo(samples);
			// The window in sample indices, clamped to the trace: start 0, step 2 ms and time 100
			// give indices 40 to 60.
			int from = Math.max(0, (int) Math.floor((time - WINDOW - signal.getStart()) / signal.getStep()));
			int to = Math.min(samples.length - 1, (int) Math.ceil((time + WINDOW - signal.getStart()) / signal.getStep()));
			int best = -1;
			for (int j = from; type != Extremum.NoEvent && j <= to; j++)
				if (best < 0 || (type == Extremum.Peak ? samples[j] > samples[best] : samples[j] < samples[best]))
					best = j;
			// With NoEvent, or no sample in the window, the pick only takes the shift.
			r.setDouble(pick, best < 0 ? time : signal.getStart() + best * signal.getStep());
		}
	}
}
