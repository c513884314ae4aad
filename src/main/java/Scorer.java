/** Scores the traces of a data set for PhaseCalibrator: a trace's score is the value of a column of its, the channel. */
public class Scorer
{
	public static final String GROUP = FieldSchema.TRACE;
	public static final String SCORE = "Score";

	/** the column GROUP SCORE of each record: its value of GROUP channel (0 where missing); normalized, over the largest magnitude */
	public void evaluate(DataSet2 set, String channel, boolean normalize)
	{
		int score = set.columns().addColumn(GROUP, SCORE, ColumnType.Double);
		int in = set.columns().indexOf(GROUP, channel);
		double max = 0;
		for (int i = 0; i < set.size(); i++)
		{
			Record r = set.get(i);
			// A missing value scores 0.
			r.setDouble(score, r.isMissing(in) ? 0 : r.getDouble(in));
			max = Math.max(max, Math.abs(r.getDouble(score)));
		}
		// Skipped when every score is 0, so there is no division by zero; scores 2 and -4 become
		// 0.5 and -1.
		for (int i = 0; normalize && max > 0 && i < set.size(); i++)
			set.get(i).setDouble(score, set.get(i).getDouble(score) / max);
	}
}
