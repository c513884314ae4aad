/** A screen that shows the progress of a long task. */
public interface Browsable
{
	/** @param percent from 0 to 100 */
	void setProgress(double percent);
}
