/** Puts each record's RMS amplitude into its Trace RMS header column (added when missing), which SpectrumPanel weights the records by. */
public class Normalizer
{
	public void normalize(DataSet2 set)
	{
		int column = set.getColumns().addColumn(FieldSchema.TRACE, "RMS", ColumnType.Float);
		for (int r = 0; r < set.size(); r++)
		{
			Record record = set.get(r);
			// Sized per record, so records whose signals differ in length each get a full-length
			// buffer.
			float[] samples = new float[record.getSignal().size()];
			record.getSignal().copyTo(samples);
			record.setDouble(column, SampleBuffer.rms(samples, 0, samples.length));
		}
	}
}
