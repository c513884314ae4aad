/**
 * What a running job reports, kept for the progress panel: the status fields
 * (message, warning, detail, time), the progress of the current job and the
 * count of jobs.
 */
public class ParentHolder implements StatusReporter
{
	public static final int MESSAGE = 0;
	public static final int WARNING = 1;
	public static final int DETAIL = 2;
	public static final int TIME = 3;

	/**
	 * One record per field, indexed by MESSAGE, WARNING, DETAIL and TIME.
	 */
	protected final StatusRecord[] fields = new StatusRecord[4];
	/**
	 * A fraction from 0 to 1; -1 means nothing has reported progress yet, so hasProgress is false.
	 */
	protected double progress = -1.0;
	protected boolean tableChanged = false;
	protected int current = 0;
	protected int total = 0;
	protected long jobStart = System.currentTimeMillis();

	public ParentHolder()
	{
		for (int i = 0; i < fields.length; i++)
			fields[i] = new StatusRecord(this);
	}

	/** a new job, index of count, begins */
	public synchronized void startJob(int index, int count)
	{
		// Clears every field, restarts the clock and sets progress to 0, so the rate and time text
		// start from this job.
		current = index;
		total = count;
		progress = 0.0;
		jobStart = System.currentTimeMillis();
		for (StatusRecord field : fields)
			field.text = "";
	}

	public synchronized void setField(int index, String text)
	{
		fields[index].text = text == null ? "" : text;
	}

	public synchronized boolean hasField(int index)
	{
		// Needs both the field enabled and non-empty text.
		return fields[index].enabled && !fields[index].text.isEmpty();
	}

	public synchronized String getField(int index)
	{
		return fields[index].text;
	}

	public synchronized boolean hasProgress()
	{
		return progress >= 0.0;
	}

	public synchronized double getProgressPercent()
	{
		return progress * 100.0;
	}

	public synchronized String getRateText()
	{
		double seconds = (System.currentTimeMillis() - jobStart) / 1000.0;
		// Percent per second since the job started, e.g. progress 0.5 after 10 s gives 5.0 %/s;
		// empty before any progress.
		return seconds > 0.0 && progress > 0.0 ? String.format("%.1f %%/s", progress * 100.0 / seconds) : "";
	}

	public synchronized String getTotalText()
	{
		// current is zero-based, so index 0 of 3 shows as job 1 of 3.
		return total > 0 ? String.format("job %d of %d", current + 1, total) : "";
	}

	public synchronized boolean isTableChanged() { return tableChanged; }

	public synchronized void setTableChanged(boolean changed) { tableChanged = changed; }

	public synchronized long getJobMillis() { return System.currentTimeMillis() - jobStart; }

	//-----------------------------------
	// StatusReporter

	@Override
	public synchronized void setProgress(double percent)
	{
		// Stored as a clamped fraction: 150 becomes 1.0 and -5 becomes 0.
		progress = Math.max(0.0, Math.min(1.0, percent / 100.0));
	}

	@Override
	public void setMessage(String msg) { setField(MESSAGE, msg); }

	@Override
	public void showInfo(String msg) { setField(DETAIL, msg); }

	/**
	 * Warnings and errors both fill WARNING, which Owner22 keeps as a job's message when it has no
	 * description, and DETAIL with a prefix.
	 */
	@Override
	public void showWarning(String msg) { setField(WARNING, msg); setField(DETAIL, "Warning: " + msg); }

	@Override
	public void showError(String msg) { setField(WARNING, msg); setField(DETAIL, "Error: " + msg); }

	@Override
	public void finish() { setProgress(100.0); }
}
